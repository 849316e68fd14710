/*
 * Shows a two-level product category browser: a list of top-level categories on one side and a
 * grid of the child categories of the selected one. On create, loadType fetches the top-level
 * categories into dataList and, while the first row is selected, chains loadMenuData with that
 * row's id to fill typeMenuList. Tapping a list row records selectIndex and parentId, then reloads
 * the grid. Tapping a grid cell opens ShopMarketXZActivity with that child's id. Pull-to-refresh
 * reruns the same two requests, which share one endpoint and differ only in the parent id they
 * send.
 */
package com.evlavik.xiaozhao.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.model.request.foodCategory.FoodCategoryListRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryListRequestParam;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseObject;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.home.SearchFoodListActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter2;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;

public class ProductClassifyActivity extends BaseActivity implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {

    private CustomBaseAdapter2<FoodCategoryListResponseParam> adapter;
    private CustomBaseAdapter2<FoodCategoryListResponseParam> typeMenuAdapter;

    /**
     * Reset to 1 by onRefresh and advanced by onLoad.
     */
    private int page = 1;//当前页数，默认为1
    private String firstQueryTime;
    private RefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Position of the highlighted row in the category list. It starts at 0, so the first category
     * is highlighted and its children load as soon as loadType succeeds.
     */
    private int selectIndex;
    private GridView typeGridView;

  /**
   * Launches this screen from any Context with no extras.
   */
  public static   void  startProductClassifyActivity(Context context){
        Intent intent  = new Intent(context,ProductClassifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_classify);
        initview();
        loadType();
    }

    private void initview() {
        initDefaultTitleBar();
        actionImageButton.setVisibility(View.VISIBLE);
        actionImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProductClassifyActivity.this,SearchFoodListActivity.class));
            }
        });
        titleView.setText("商品分类");
        refreshLayout =  findViewById(R.id.refresh);
        listView= findViewById(R.id.list_view);
        typeGridView= findViewById(R.id.gv_view);
        refreshLayout.setLoading(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnLoadListener(this);
        // The selected row gets accent text, the content background and an accent marker view.
        // Every other row gets the plain text colour, the white oval background and a white
        // marker. The choice is remade on each bind, so a redraw through notifyDataSetChanged is
        // enough to move the highlight.
        adapter = new CustomBaseAdapter2<FoodCategoryListResponseParam>(dataList, R.layout.adapter_one_product_classify) {
            @Override
            public void bindView(ViewHolder holder, final FoodCategoryListResponseParam obj, final int index) {
                TextView  nameTXt = (TextView) holder.getView(R.id.igc_name_txt);
                RelativeLayout lyt= (RelativeLayout) holder.getView(R.id.igc_lyt);
                View view = holder.getView(R.id.igc_view);
                if(index==selectIndex){
                    nameTXt.setTextColor(getResources().getColor(R.color.colorAccent));
                    lyt.setBackgroundColor(getResources().getColor(R.color.colorContentBg));
                    view.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }else{
                    nameTXt.setTextColor(getResources().getColor(R.color.colorText));
                    lyt.setBackgroundResource(R.drawable.bg_oval_white2);
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                }
                nameTXt.setText(obj.getCateName());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectIndex must change before notifyDataSetChanged so that bindView sees the
                // new selection. parentId is saved here so that a later refresh reloads this
                // category's children.
                selectIndex=position;
                adapter.notifyDataSetChanged();
                parentId=dataList.get(position).getCateId();
                loadMenuData(dataList.get(position).getCateId());
            }

        });
        typeMenuAdapter = new CustomBaseAdapter2<FoodCategoryListResponseParam>(typeMenuList, R.layout.adapter_two_product_classify) {
            @Override
            public void bindView(ViewHolder holder, final FoodCategoryListResponseParam obj, final int index) {
                TextView name_txt = (TextView) holder.getView(R.id.ifc_name_txt);
                ImageView ifc_pic_img = (ImageView) holder.getView(R.id.ifc_pic_img);

                GlideUtils.showImg(ifc_pic_img,obj.getImg(),R.mipmap.img_default);
                name_txt.setText(StringUtils.avoidNull(obj.getCateName()));
            }
        };
        typeGridView.setAdapter(typeMenuAdapter);
        typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped child category's id on to the next screen.
                ShopMarketXZActivity.startSearchActivity(ProductClassifyActivity.this,typeMenuList.get(position).getCateId());
            }
        });
    }

    @Override
    public void onRefresh() {
        page =1;
        firstQueryTime= "";
        refreshLayout.setRefreshing(true);
        // When categories are already loaded, only the grid is reloaded. Row 0 uses its id
        // straight from dataList because parentId is set only by a tap and is still null before
        // the first one. For example, after tapping row 2, parentId holds row 2's id and a refresh
        // reloads that row's children. With an empty list, the top-level categories are fetched
        // again.
        if(dataList.size()>0){
            if(selectIndex==0)
                loadMenuData(dataList.get(0).getCateId());
            else
                loadMenuData(parentId);
        } else {
            loadType();
        }


    }

    @Override
    public void onLoad() {
        page++;
        refreshLayout.setLoading(true);
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    /**
     * Top-level categories shown in the list; it is also the backing list of adapter.
     */
    private ArrayList<FoodCategoryListResponseParam> dataList = new ArrayList<>();
    private void loadType(){
        FoodCategoryListRequestObject object = new FoodCategoryListRequestObject();
        FoodCategoryListRequestParam param = new FoodCategoryListRequestParam();
        // An empty parent id asks the endpoint for the top-level categories.
        param.setShopid("");
        param.setParentId("");
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1033", new HttpTool.HttpCallBack<FoodCategoryListResponseObject>() {
            @Override
            public void onSuccess(final FoodCategoryListResponseObject object) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // A null response or a null record list leaves the current list as it was, apart
                // from stopping the refresh indicators above.
                if(object!=null&&object.getRecordList()!=null){
                    dataList.clear();
                    dataList.addAll(object.getRecordList());
                    adapter.notifyDataSetChanged();
                    // Children are fetched automatically only when the first row is the selection.
                    // If another row is selected, the grid keeps whatever it already shows.
                    if(object.getRecordList().size()>0&&selectIndex==0){
                        loadMenuData(object.getRecordList().get(0).getCateId());
                        
                    }
                }
            }
            @Override
            public void onError(FoodCategoryListResponseObject object) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Every error shows its message except code 00022, which stays silent.
                if(!TextUtils.equals(object.getErrorCode(), "00022")){
                    ToastView.show(object.getErrorMsg());
                }
            }
        });
    }


    private int selectIndex2=-1;
    private ArrayList<FoodCategoryListResponseParam> typeMenuList=new ArrayList<>();
    /**
     * Id of the last tapped top-level category, null until the first tap. Inside loadMenuData the
     * parameter of the same name hides this field, so the request uses the id passed in.
     */
    String parentId;
    /**
     * Fetches the children of the given category into typeMenuList, which backs the grid.
     */
    private void loadMenuData(String parentId){
        FoodCategoryListRequestObject object = new FoodCategoryListRequestObject();
        FoodCategoryListRequestParam param = new FoodCategoryListRequestParam();
        param.setShopid("");
        param.setParentId(parentId);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1033", new HttpTool.HttpCallBack<FoodCategoryListResponseObject>() {
            @Override
            public void onSuccess(final FoodCategoryListResponseObject object) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                // The list is cleared before the null check. A response with no records therefore
                // empties the grid instead of leaving the previous category's children on screen.
                typeMenuList.clear();
                if(object!=null&&object.getRecordList()!=null){
                    typeMenuList.addAll(object.getRecordList());
                }
                typeMenuAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(FoodCategoryListResponseObject object) {
                // On error the grid keeps its previous contents and only the refresh indicators
                // are stopped.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
}
