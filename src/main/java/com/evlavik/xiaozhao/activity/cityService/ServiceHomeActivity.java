/*
 * Shows the top-level city-service categories for the stored city in a grid. Tapping one copies
 * its subcategories into the application-wide service-item list and opens ServiceListActivity with
 * the category id. Two bundled icons are decoded once in onCreate, before the adapter is built,
 * and then reused on every bind. Categories whose id is "0" or "1" use those icons, while all
 * others show the default bitmap until ImageLoader fills in their remote icon.
 */
package com.evlavik.xiaozhao.activity.cityService;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.model.request.cityServiceCate.CityServiceTypeListRequestObject;
import com.evlavik.model.request.cityServiceCate.CityServiceTypeListRequestParam;
import com.evlavik.model.response.cityServiceCate.CityServiceCateListResponseObject;
import com.evlavik.model.response.cityServiceCate.CityServiceCateListResponseParam;
import com.evlavik.model.response.cityServiceCate.CityServiceTwoCateResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城服务
 */
public class ServiceHomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private ArrayList<Type> dataList;
    private CustomBaseAdapter<Type> adapter;
    /**
     * Decoded once and shared by every grid cell bound to category "0" or "1".
     */
    private Bitmap telBitmap,sqfwBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_home);
        sqfwBitmap = BitmapFactory.decodeResource(
                this.getResources(), R.mipmap.dd);
        telBitmap=BitmapFactory.decodeResource(
                this.getResources(), R.mipmap.cz);
        initAdapter();
        initView();
        loadData();
    }

    private void initView(){
        initDefaultTitleBar();
        titleView.setText("同城服务");
        gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    private void initAdapter(){
        dataList = new ArrayList<Type>();
        adapter = new CustomBaseAdapter<Type>( dataList,R.layout.activity_service_home_item) {
            @Override
            public void bindView(ViewHolder holder, Type obj) {
                ImageView menu_img = (ImageView) holder.getView(R.id.menu_img);
                TextView menu_txt = (TextView) holder.getView(R.id.menu_txt);
                menu_txt.setText(obj.name);
                // The icon is chosen by category id. For other ids the default bitmap is set
                // first, so the cell shows a placeholder while ImageLoader fetches the URL; if the
                // URL is empty, the placeholder stays.
                if(TextUtils.equals("0",obj.id)){
                    menu_img.setImageBitmap(sqfwBitmap);
                }else if(TextUtils.equals("1",obj.id)){
                    menu_img.setImageBitmap(telBitmap);
                }else{
                    menu_img.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                    if(!TextUtils.isEmpty(obj.img)){
                        ImageLoader.getInstance().displayImage(obj.img,menu_img);
                    }
                }
            }
        };
    }

    private void loadData(){
        String citycode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        showProgressDialog("正在加载..");
        CityServiceTypeListRequestObject requetObject = new CityServiceTypeListRequestObject();
        CityServiceTypeListRequestParam request = new CityServiceTypeListRequestParam();
        request.setCitycode(citycode);
        requetObject.setParam(request);
        httpTool.post(requetObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1081", new HttpTool.HttpCallBack<CityServiceCateListResponseObject>() {
            @Override
            public void onSuccess(CityServiceCateListResponseObject object) {
                dismissProgressDialog();
                List<CityServiceCateListResponseParam> params = object.getRecordList();
                // One Type is created per record, in server order, and keeps that record's child
                // list as received, including null or empty.
                for(CityServiceCateListResponseParam param : params){
                    List<CityServiceTwoCateResponseParam> childList = param.getChildList();
                    dataList.add(new Type(param.getServiceid(),param.getName(),param.getIcon(),childList));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(CityServiceCateListResponseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes dataList directly, because the adapter displays dataList in the
        // same order.
        Type type = dataList.get(position);
        // The shared list is cleared before the empty check, so a category without children does
        // not leave the previous category's children behind.
        CustomApplication.getServerItem().clear();
        List<CityServiceTwoCateResponseParam> childList = type.childList;
        if(childList  == null || childList.isEmpty()){
            ToastView.show("该功能正在升级，请稍后再试..");
            return;
        }
        // The shared list must be filled before ServiceListActivity starts; that activity clears
        // it again in onDestroy.
        CustomApplication.getServerItem().addAll(childList);
        ServiceListActivity.startServiceListActivity(this,type.id);
    }

    /**
     * A grid entry: category id, display name, icon URL and its subcategories.
     */
    private class Type{
        String id;
        String name;
        String img;
        List<CityServiceTwoCateResponseParam> childList;

        Type(String id,String name,String img,List<CityServiceTwoCateResponseParam> childList){
            this.id = id;
            this.name = name;
            this.img = img;
            this.childList =childList;
        }
    }

}
