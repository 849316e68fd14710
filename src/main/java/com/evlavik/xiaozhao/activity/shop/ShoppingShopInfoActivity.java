/*
 * Shows one shop's detail screen and hosts a ShoppingListFragment that lists that shop's goods.
 * loadData fills the header (image, name, rating, sales, address) and stores the result in
 * shopData, and loadTypeList fills the category popup. Each goods reload passes two shared fields,
 * typeId (set from the popup) and flag (set by the sort tabs), so a change to either keeps the
 * other. The action button adds or removes the shop as a favourite based on shopData's collect
 * state and needs a login. In onCreate, initAdapter must run before initPopupWindow (the popup
 * list takes the adapter) and before the category callback appends to dataList.
 */
package com.evlavik.xiaozhao.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.model.request.collects.CollectsAddRequestObject;
import com.evlavik.model.request.collects.CollectsAddRequestParam;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestParam;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestObject;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestParam;
import com.evlavik.model.request.shopImg.ShopImgListRequestObject;
import com.evlavik.model.request.shopImg.ShopImgListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTYpeListResponseObject;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTypeListResponseParam;
import com.evlavik.model.response.shopImg.ShopImgListResponseObject;
import com.evlavik.model.response.shopImg.ShopImgListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.PhotoActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.fragments.shop.ShoppingListFragment;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品店铺详情
 */
public class ShoppingShopInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sort flags passed to the fragment: RQ_* are set by tab2, XL_* by tab3 and JG_* by tab4, the
     * _G value when the tab ends up checked and the _D value when it ends up unchecked.
     */
    private static final String RQ_G = "1";
    private static final String RQ_D = "2";
    private static final String XL_G = "3";
    private static final String XL_D = "4";
    private static final String JG_G = "5";
    private static final String JG_D = "6";
    private ListView listView;
    private ImageView shopImgView;
    private TextView imgNumView;
    private TextView shopNameView;
    private RatingBar ratingBar;
    private TextView saleNumView;
    private TextView shopAddressView;
    private CheckBox tab1;
    private CheckBox tab2;
    private CheckBox tab3;
    private CheckBox tab4;
    /**
     * Image URLs for the header counter and the photo viewer, appended by loadData and
     * loadImgList.
     */
    private ArrayList<String> imgList;
    private PopupWindow popupWindow;
    /**
     * Rows backing the category popup, created in initAdapter and filled by loadTypeList.
     */
    private ArrayList<TypeInfo> dataList;
    private CustomBaseAdapter<TypeInfo> adapter;
    /**
     * Stays null until a category is picked, so sort-tab reloads before that pass a null category.
     */
    private String typeId;//商品分类Id
    /**
     * Stays null until a sort tab is clicked, so a category pick before that reloads with a null
     * sort flag.
     */
    private String flag;
    private ShoppingListFragment shoppingListFragment;
    private String shopId;
    private int grey;
    private int colorPrimary;
    /**
     * Null until loadData succeeds, and the action-button branch of onClick returns early while it
     * is null. collectShop and cancelCollect take the shop id from it and update its collect
     * state, so it also tracks the current favourite state.
     */
    private FoodShopInfoResponseParam shopData;

    /**
     * The shop id travels as the "shopId" extra, which onCreate reads back into shopId.
     */
    public static void startShoppingShopInfoActivity(Context context,String shopId) {
        Intent intent=new Intent(context,ShoppingShopInfoActivity.class);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_shop_info);
        shopId=getIntent().getStringExtra("shopId");
        imgList=new ArrayList<>();
        // The fragment gets an empty first argument and the shop id, and is later reloaded through
        // loadData(typeId, flag).
        shoppingListFragment=ShoppingListFragment.newInstance("",shopId);
        initView();
        grey = ContextCompat.getColor(this, R.color.gray);
        colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary);
        initAdapter();
        initView();
        initPopupWindow();
        loadData();
        loadTypeList();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("商家详情");
        actionButton.setText("收藏");
        actionButton.setVisibility(View.VISIBLE);

        tab1= (CheckBox) findViewById(R.id.tab_1);
        tab2= (CheckBox) findViewById(R.id.tab_2);
        tab3= (CheckBox) findViewById(R.id.tab_3);
        tab4= (CheckBox) findViewById(R.id.tab_4);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        shopImgView= (ImageView) findViewById(R.id.shop_img);
        imgNumView= (TextView) findViewById(R.id.image_num);
        shopNameView= (TextView) findViewById(R.id.shop_name);
        ratingBar= (RatingBar) findViewById(R.id.rating_bar);
        saleNumView= (TextView) findViewById(R.id.sale_num);
        shopAddressView= (TextView) findViewById(R.id.shop_address);
        getSupportFragmentManager().beginTransaction().replace(R.id.content,shoppingListFragment).commit();
        shopImgView.setOnClickListener(this);

    }

    /**
     * Shows a progress dialog and posts the shop id. On success it stores the response in shopData
     * and fills the header. On error it closes the dialog and shows the server message.
     */
    private void loadData() {
        showProgressDialog("正在加载..");
        FoodShopInfoRequestObject requestObject = new FoodShopInfoRequestObject();
        FoodShopInfoRequestParam param=new FoodShopInfoRequestParam();
        param.setShopid(shopId);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1024",
                new HttpTool.HttpCallBack<FoodShopInfoResponseObject>() {
                    @Override
                    public void onSuccess(FoodShopInfoResponseObject responseObject) {
                        dismissProgressDialog();
                        FoodShopInfoResponseParam data = responseObject.getParam();
                        shopData=data;
                        String img=data.getImg();
                        ImageLoader.getInstance().displayImage(img,shopImgView);
                        // A null image list is skipped, so the counter then reads "1/0". With
                        // three URLs it reads "1/3".
                        if(data.getImgList()!=null)
                        imgList.addAll(data.getImgList());
                        // Only a value of 1 switches the button to the collected label. Any other
                        // value leaves the "收藏" text set in initView.
                        if(data.getIscollect()==1){
                            actionButton.setText("已收藏");
                        }
                        imgNumView.setText("1/"+imgList.size());
                        shopNameView.setText(data.getShopName());
                        ratingBar.setRating((float) data.getScore());
                        saleNumView.setText("销量"+data.getSalenum());
                        // The city, town and street parts are joined with no separator between
                        // them.
                        shopAddressView.setText(data.getCityName()+data.getTownName()+data.getShopAddress());
                    }
                    @Override
                    public void onError(FoodShopInfoResponseObject responseObject) {
                        dismissProgressDialog();
                        ToastView.show(responseObject.getErrorMsg());
                    }
                });
    }

    /**
     * Appends one URL per record to imgList. Because it appends, URLs already added by loadData
     * stay in front. The counter is only rewritten when the list is non-empty.
     */
    private void loadImgList() {
        showProgressDialog("正在加载..");
        ShopImgListRequestObject requestObject = new ShopImgListRequestObject();
        ShopImgListRequestParam param=new ShopImgListRequestParam();
        param.setObjectid(shopId);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1049",
                new HttpTool.HttpCallBack<ShopImgListResponseObject>() {
                    @Override
                    public void onSuccess(ShopImgListResponseObject responseObject) {
                        dismissProgressDialog();
                        for(ShopImgListResponseParam data:responseObject.getRecordList()){
                            imgList.add(data.getImg());
                        }
                        if(!imgList.isEmpty())
                        imgNumView.setText("1/"+imgList.size());
                    }
                    @Override
                    public void onError(ShopImgListResponseObject responseObject) {
                        dismissProgressDialog();
                        ToastView.show(responseObject.getErrorMsg());
                    }
                });
    }

    /**
     * Requests the shop's goods categories with type "2". No progress dialog is shown for this
     * request.
     */
    private void loadTypeList() {
        ShopGoodsTypeRequestObject requestObject = new ShopGoodsTypeRequestObject();
        ShopGoodsTypeRequestParam param=new ShopGoodsTypeRequestParam();
        param.setShopid(shopId);
        param.setType("2");//商品分类
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1025",
                new HttpTool.HttpCallBack<ShopGoodsTYpeListResponseObject>() {
                    @Override
                    public void onSuccess(ShopGoodsTYpeListResponseObject responseObject) {
                        List<ShopGoodsTypeListResponseParam> recordList = responseObject.getRecordList();
                        // A "全部" entry with id "0" is added before the server categories, so
                        // picking it reloads the fragment with typeId "0".
                        dataList.add(new TypeInfo("0","全部"));
                        for(ShopGoodsTypeListResponseParam data:recordList){
                            dataList.add(new TypeInfo(data.getCateid(),data.getName()));
                        }
                        adapter.notifyDataSetChanged();

                    }
                    @Override
                    public void onError(ShopGoodsTYpeListResponseObject responseObject) {
                        dismissProgressDialog();
                        ToastView.show(responseObject.getErrorMsg());
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The button is made unclickable until the request returns, so a second tap can't post a
     * duplicate. Both callbacks make it clickable again.
     */
    private void collectShop() {
        actionButton.setClickable(false);
        CollectsAddRequestObject requestObject=new CollectsAddRequestObject();
        CollectsAddRequestParam param=new CollectsAddRequestParam();
        param.setType("1");
        param.setObjectid(shopData.getShopId());
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1011",
                new HttpTool.HttpCallBack<ResponseBaseObject>() {
                    @Override
                    public void onSuccess(ResponseBaseObject responseObject) {
                        actionButton.setClickable(true);
                        actionButton.setText("已收藏");
                        // Setting the collect state to 1 makes the next tap in onClick call
                        // cancelCollect.
                        shopData.setIscollect(1);
                    }
                    @Override
                    public void onError(ResponseBaseObject responseObject) {
                        actionButton.setClickable(true);
                        ToastView.show(responseObject.getErrorMsg());
                    }
                });
    }
    /**
     * Mirrors collectShop for removal. A successful response resets the label and sets the collect
     * state to 0, so the next tap adds the shop again.
     */
    private void cancelCollect() {
        actionButton.setClickable(false);
        CollectsDelRequestObject requestObject=new CollectsDelRequestObject();
        CollectsDelRequestParam param=new CollectsDelRequestParam();
        param.setObjectid(shopData.getShopId());
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1012",
                new HttpTool.HttpCallBack<ResponseBaseObject>() {
                    @Override
                    public void onSuccess(ResponseBaseObject responseObject) {
                        actionButton.setClickable(true);
                        actionButton.setText("收藏");
                        shopData.setIscollect(0);
                    }
                    @Override
                    public void onError(ResponseBaseObject responseObject) {
                        actionButton.setClickable(true);
                        ToastView.show(responseObject.getErrorMsg());
                    }
                });
    }
    @Override
    public void onClick(View v) {
        // All four tabs are greyed first and only the clicked tab is recoloured, so at most one
        // tab is highlighted after a tab click.
        tab1.setTextColor(grey);
        tab2.setTextColor(grey);
        tab3.setTextColor(grey);
        tab4.setTextColor(grey);
        switch (v.getId()) {
            case R.id.shop_img:
                // The photo viewer opens on the first URL with the whole list, and does nothing
                // while no URLs are loaded.
                if(!imgList.isEmpty())
                PhotoActivity.startPhotoActivity(this,imgList.get(0),imgList);
                break;
            case R.id.tab_1:
                tab1.setTextColor(colorPrimary);
                // tab1 only opens the category popup. The reload happens later, in updateView,
                // when a row is picked.
                popupWindow.showAsDropDown(tab1);
                break;
            case R.id.tab_2:
                tab2.setTextColor(colorPrimary);
                // A CheckBox flips its checked state before the click listener runs, so this reads
                // the new state. For example, the first tap checks tab2, showing "人气↓" with RQ_G,
                // and the second tap unchecks it, showing "人气↑" with RQ_D.
                if (tab2.isChecked()) {
                    tab2.setText("人气↓");
                    flag = RQ_G;
                } else {
                    tab2.setText("人气↑");
                    flag = RQ_D;
                }
                // Keeps the current typeId, so the sort applies inside the selected category.
                shoppingListFragment.loadData(typeId, flag);
                break;
            case R.id.tab_3:
                tab3.setTextColor(colorPrimary);
                if (tab3.isChecked()) {
                    tab3.setText("销量↓");
                    flag = XL_G;
                } else {
                    tab3.setText("销量↑");
                    flag = XL_D;
                }
                shoppingListFragment.loadData(typeId, flag);
                break;
            case R.id.tab_4:
                tab4.setTextColor(colorPrimary);
                if (tab4.isChecked()) {
                    tab4.setText("价格↓");
                    flag = JG_G;
                } else {
                    tab4.setText("价格↑");
                    flag = JG_D;
                }
                shoppingListFragment.loadData(typeId, flag);
                break;
            case R.id.action:
                if(shopData==null){
                    return;
                }
                // Logged-in users toggle based on the stored collect state. Others are sent to the
                // login screen with request code 2001.
                if(CustomApplication.isLogin()){
                    if(shopData.getIscollect()==1){
                        //取消收藏
                        cancelCollect();
                    }else{
                        //添加收藏
                        collectShop();
                    }
                }else{
                    LoginActivity.startAutoLoginActivity(this,2001);
                }
                break;
        }
    }

    /**
     * One popup row: id becomes typeId when picked, and name is shown on tab1.
     */
    private class TypeInfo {
        String id;
        String name;

        TypeInfo(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Each row's RadioButton carries the category id in its tag. A click passes the id and name to
     * updateView, which uses the tag to mark the selection.
     */
    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<TypeInfo>(dataList,
                R.layout.shopping_type_pop_item) {
            @Override
            public void bindView(ViewHolder holder, final TypeInfo info) {
                RadioButton text = (RadioButton) holder.getView(R.id.tab_1);
                text.setText(info.name);
                text.setTag(info.id);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateView(info.id, info.name);
                    }
                });
            }
        };
    }

    /**
     * Rows are separate list items, not a RadioGroup, so single selection is done by hand: every
     * visible row's button is cleared and only the one whose tag equals the picked id is checked.
     * Only rows currently attached to the ListView are visited. The fragment is then reloaded with
     * the new category and the current flag.
     */
    private void updateView(String id, String name) {
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = listView.getChildAt(i);
            RadioButton radioButton = (RadioButton) view
                    .findViewById(R.id.tab_1);
            radioButton.setChecked(false);
            if (TextUtils.equals(id, (String) radioButton.getTag())) {
                radioButton.setChecked(true);
            }
        }
        typeId = id;
        shoppingListFragment.loadData(typeId, flag); //重新加载商品列表
        // Dismissing triggers the dismiss listener set in initPopupWindow, which unchecks tab1.
        popupWindow.dismiss();
        tab1.setText(name); //改变商品分类名称
    }

    /**
     * Builds a full-screen, focusable popup around the category list and a close button.
     */
    private void initPopupWindow() {
        View pop = View.inflate(this, R.layout.shopping_type_pop, null);
        listView = (ListView) pop.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        TextView closeBtn=(TextView)pop.findViewById(R.id.close_button);
        popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false means the interceptor consumes nothing, so touches reach the
                // popup's own views.
                return false;
            }
        });

        popupWindow.setTouchable(true);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // tab1 is a CheckBox that toggles on each tap, so unchecking it here resets it
                // whichever way the popup closes: a row pick, the close button or an outside
                // dismissal.
                tab1.setChecked(false);
            }
        });
    }
}
