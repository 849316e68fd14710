/*
 * Lists one shop's goods for management in pages of ten, and lets the owner edit, delete, or list
 * and delist each item. shopType selects one of two parallel model families: 0 uses the food-goods
 * request and response classes, and any other value uses the product classes, for both loading and
 * the row actions. Rows accumulate in the shared dataList that the adapter reads. onRefresh resets
 * page, firstQueryTime and the list, onLoad advances page, and each successful response appends
 * its records and stops both refresh indicators. Delete and listing toggles reload from page one
 * on success, and so do a GoodsEvent of type 0 and an OK activity result.
 */
package com.evlavik.xiaozhao.fragments.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.foodGoods.FoodGoodsDelRequestObject;
import com.evlavik.model.request.foodGoods.FoodGoodsDelRequestParam;
import com.evlavik.model.request.foodGoods.FoodGoodsListRequestObject;
import com.evlavik.model.request.foodGoods.FoodGoodsListRequestParam;
import com.evlavik.model.request.product.ProductDelRequestObject;
import com.evlavik.model.request.product.ProductDelRequestParam;
import com.evlavik.model.request.product.ProductListRequestObject;
import com.evlavik.model.request.product.ProductListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodGoods.FoodGoodsListResponseObject;
import com.evlavik.model.response.foodGoods.FoodGoodsListResponseParam;
import com.evlavik.model.response.product.ProductListResponseObject;
import com.evlavik.model.response.product.ProductListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.AddGoodsActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.fragments.BaseFragment;
import com.evlavik.xiaozhao.model.event.GoodsEvent;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own pull-to-refresh and load-more listener for the RefreshLayout, so both
 * gestures end up in onRefresh and onLoad below.
 */
public class GoodsManagerFragment extends BaseFragment implements RefreshLayout.ILoadListener,SwipeRefreshLayout.OnRefreshListener{

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String SHOP_ID = "shopId";
    private static final String SHOP_TYPE = "shopType";
    private static final String STATE = "state";
    private String shopId;
    private int shopType;
    /**
     * Listing-state filter sent with every list request; rows also read it to choose the toggle
     * label, where 2 means rows offer listing (上架) instead of delisting.
     */
    private int state;
    /**
     * Both colors are resolved once in onCreate and reused by every bound row for the audit label.
     */
    private int colorC;
    private int colorRed;
    /**
     * Shared by all four row actions: each call replaces it, and each callback dismisses whatever
     * dialog the field holds when the response arrives.
     */
    ProgressDialog progressDialog;

    private HttpTool httpTool;

    private ListView listView;
    private RefreshLayout refreshLayout;
    /**
     * Typed as Serializable because rows are either FoodGoodsListResponseParam or
     * ProductListResponseParam, depending on shopType.
     */
    private CustomBaseAdapter<Serializable> adapter;
    /**
     * One-based page index sent in the pagination block.
     */
    private int page;
    /**
     * Empty on a fresh query, then taken from each response and sent with the next page request.
     */
    private String firstQueryTime;
    /**
     * Backing list shared with the adapter; it is cleared only by onRefresh and grows with each
     * successful page.
     */
    private ArrayList<Serializable> dataList;
    @Subscribe(threadMode = ThreadMode.MAIN)  //指定此方法运行的线程 在事件分发后会唤醒观察者运行方法
            public void refreshUI(GoodsEvent e){
        if(e.getType()==0){
            onRefresh();
        }
    }
    public GoodsManagerFragment() {
        super();
    }

    /**
     * param1 is the shop id and param2 the shop type (0 for food goods, anything else for
     * products). The values go into the arguments Bundle so that onCreate can read them back.
     */
    public static GoodsManagerFragment newInstance(String param1, int param2, int state) {
        GoodsManagerFragment fragment = new GoodsManagerFragment();
        Bundle args = new Bundle();
        args.putString(SHOP_ID, param1);
        args.putInt(SHOP_TYPE, param2);
        args.putInt(STATE, state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: a null shopId, shopType 0 (food path)
        // and state 0.
        if (getArguments() != null) {
            shopId = getArguments().getString(SHOP_ID);
            shopType = getArguments().getInt(SHOP_TYPE);
            state=getArguments().getInt(STATE);
        }
        httpTool = HttpTool.newInstance(getActivity());
        colorC = ContextCompat.getColor(getActivity(), R.color.colorAccent);
        colorRed = ContextCompat.getColor(getActivity(),R.color.red);
         // The adapter and dataList are built here, before onCreateView, so that the list view can
         // attach the adapter and onRefresh can clear the list.
         initAdapter();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;   //是否和EventBus有关
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_manager, container, false);
        refreshLayout = view.findViewById(R.id.refresh);
        listView= view.findViewById(R.id.list_view);
        // Listeners and the adapter are set before onRefresh below, because onRefresh drives
        // refreshLayout and notifies the adapter.
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        onRefresh();
        return view;
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<Serializable>(dataList, R.layout.fragment_goods_manager_item) {
            @Override
            public void bindView(ViewHolder holder, Serializable obj) {
                String img;
                String name;
                int goodsNum,saleNum;
                float price;
                String auditstate ;
                final String goodsid ;
                // The cast matches the loader chosen by the same shopType, because dataList is
                // only filled by that loader.
                if(shopType==0){
                    FoodGoodsListResponseParam param  = (FoodGoodsListResponseParam)obj;
                    img = param.getImg();
                    name = param.getName();
                    goodsNum = param.getGoodsnum();
                    saleNum = param.getSalenum();
                    price = param.getPrice();
                    auditstate =  param.getAuditstate();
                    goodsid =  param.getGoodsid();
                }else{
                    ProductListResponseParam param  = (ProductListResponseParam)obj;
                    img = param.getImg();
                    name = param.getName();
                    goodsNum = param.getGoodsnum();
                    saleNum = param.getSalenum();
                    price = param.getPrice();
                    auditstate =  param.getAuditstate();
                    goodsid =  param.getGoodsid();
                }
                ImageView goodsImg = (ImageView) holder.getView(R.id.goods_img);
                TextView goodsName = (TextView) holder.getView(R.id.goods_name);
                TextView goodsQu = (TextView) holder.getView(R.id.goods_num);
                TextView goodsSale = (TextView) holder.getView(R.id.goods_sale);
                TextView editAction = (TextView) holder.getView(R.id.edit_action);
                TextView delAction = (TextView) holder.getView(R.id.del_action);
                TextView downAction = (TextView) holder.getView(R.id.down_action);
                TextView goodsPrice = (TextView) holder.getView(R.id.goods_price);
                TextView state = (TextView) holder.getView(R.id.state);
                // Resets to the default bitmap first, so a row whose img is empty shows the
                // default image rather than whatever the reused view last displayed.
                goodsImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if(!TextUtils.isEmpty(img)) {
                    ImageLoader.getInstance().displayImage(img, goodsImg);
                }
                // Needs the qualified this because the local TextView named state shadows the
                // field.
                if(GoodsManagerFragment.this.state==2){
                    downAction.setText("上架");
                }else{
                    downAction.setText("下架");
                }
                // An auditstate outside "0", "1" and "2", including null, leaves the label's text
                // and color as they were.
                if(TextUtils.equals("0",auditstate)){//审核状态 0 未审核 1已审核 2 未通过
                    state.setText("审核中");
                    state.setTextColor(colorC);
                }else  if(TextUtils.equals("1",auditstate)){//审核状态 0 未审核 1已审核 2 未通过
                    state.setText("已审核");
                    state.setTextColor(colorC);
                }else  if(TextUtils.equals("2",auditstate)){//审核状态 0 未审核 1已审核 2 未通过
                    state.setText("未通过");
                    state.setTextColor(colorRed);
                }

                goodsName.setText(name);
                goodsQu.setText("库存"+goodsNum);
                goodsSale.setText("销量"+saleNum);
                goodsPrice.setText("¥"+ NumberFormatTool.floatFormat(price));
                // The edit screen receives the shop id and this goods id under the keys "shopId"
                // and "goodsId".
                final String finalGoodsId = goodsid;
                editAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId",shopId);
                        bundle.putString("goodsId",finalGoodsId);
                        go(AddGoodsActivity.class,bundle);
                    }
                });

                // Delete and toggle cast obj again and read getGoodsid, which is the same id as
                // goodsid, then go to the food or product request by shopType.
                delAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(shopType==0){
                            FoodGoodsListResponseParam param  = (FoodGoodsListResponseParam)obj;
                            final String  id = param.getGoodsid();
                            delFoodData(id);

                        }else{
                            ProductListResponseParam param  = (ProductListResponseParam)obj;
                            final String  id = param.getGoodsid();
                            delShoppingData(id );
                        }
                    }
                });
                downAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(shopType==0){
                            FoodGoodsListResponseParam param  = (FoodGoodsListResponseParam)obj;
                            final String  id = param.getGoodsid();
                            updateFoodData(id );

                        }else{
                            ProductListResponseParam param  = (ProductListResponseParam)obj;
                            final String  id = param.getGoodsid();
                            updateShoppingData(id );
                        }
                    }
                });

            }

        };
    }
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        dataList.clear();
        adapter.notifyDataSetChanged();
        if(shopType==0){
            loadFoodData();

        }else{
            loadShoppingData();
        }
    }
    @Override
    public void onLoad() {
        page++;

        if(shopType==0){
            loadFoodData();
        }else{
            loadShoppingData();
        }
    }
    /**
     * 加载外卖数据
     */
    private void loadFoodData() {

        // Request for the food list: the shop id, the state filter, isManage "1" and an empty
        // category, paged at ten rows.
        FoodGoodsListRequestObject object = new FoodGoodsListRequestObject();
        FoodGoodsListRequestParam requestParam = new FoodGoodsListRequestParam();
        requestParam.setShopid(shopId);
        requestParam.setState(state+"");
        requestParam.setIsManage("1");
        requestParam.setCateid("");
        PaginationBaseObject paginationBaseObject1 = new PaginationBaseObject();
        paginationBaseObject1.setFirstQueryTime(firstQueryTime);
        paginationBaseObject1.setRows(10);
        paginationBaseObject1.setPage(page);

        object.setParam(requestParam);
        object.setPagination(paginationBaseObject1);

       httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1032", new HttpTool.HttpCallBack<FoodGoodsListResponseObject>() {
           @Override
           public void onSuccess(FoodGoodsListResponseObject response) {
                // Keeps the server's firstQueryTime so that later pages send it back.
                firstQueryTime = response.getFirstQueryTime();
               List<FoodGoodsListResponseParam> list = response.getRecordList();
               // Appends instead of replacing; refresh relies on onRefresh having cleared the list
               // beforehand.
               dataList.addAll(list);
               adapter.notifyDataSetChanged();
               refreshLayout.setRefreshing(false);
               refreshLayout.setLoading(false);
           }

           @Override
           public void onError(FoodGoodsListResponseObject object) {
               // Rolls back the increment made by onLoad, so a failed page is requested again;
               // page never drops below 1 here.
               if (page > 1) {
                   page--;
               }
               refreshLayout.setRefreshing(false);
               refreshLayout.setLoading(false);
               ToastView.show(object.getErrorMsg());
           }
       });

    }

    /**
     * 删除外卖商品
     * @param id
     */
    private void delFoodData(final String id) {
        // ProgressDialog.show already displays the dialog. Making it cancelable only hides the
        // dialog; it does not stop the request posted below.
        progressDialog  = ProgressDialog.show(getActivity(), "", "正在删除..");
        progressDialog.setCancelable(true);
        progressDialog.show();
        FoodGoodsDelRequestObject object = new FoodGoodsDelRequestObject();
        FoodGoodsDelRequestParam requestparam = new FoodGoodsDelRequestParam();
        requestparam.setState("0");//状态 0删除 1上架 2 下架
        requestparam.setFoodGoodId(id);
        object.setParam(requestparam);
        // On success the list reloads from page one, so the deleted row disappears.
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1042", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject response) {
                progressDialog.dismiss();
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject response) {
                progressDialog.dismiss();
                ToastView.show(response.getErrorMsg());
            }
        });
    }

    /***
     * 修改美食状态
     * @param id
     */
    private void updateFoodData(final String id) {
        progressDialog  = ProgressDialog.show(getActivity(), "", "正在操作..");
        progressDialog.setCancelable(true);
        progressDialog.show();
        FoodGoodsDelRequestObject object = new FoodGoodsDelRequestObject();
        FoodGoodsDelRequestParam requestparam = new FoodGoodsDelRequestParam();
        // Example: with state 2 the request sends "1" (list), and with any other state it sends
        // "2" (delist), matching the label chosen in bindView.
        requestparam.setState(state==2?"1":"2");//状态 0删除 1上架 2 下架
        requestparam.setFoodGoodId(id);
        object.setParam(requestparam);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1042", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject response) {
                progressDialog.dismiss();
                onRefresh();
            }
            @Override
            public void onError(ResponseBaseObject response) {
                progressDialog.dismiss();
                ToastView.show(response.getErrorMsg());
            }
        });
    }

    /**
     * 加载超市数据
     */
    private void loadShoppingData() {
        ProductListRequestObject object = new ProductListRequestObject();

        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);

        object.setPagination(paginationBaseObject);

        ProductListRequestParam requestParam = new ProductListRequestParam();
        requestParam.setShopid(shopId);
        requestParam.setState(state+"");
        requestParam.setIsManage("1");
        requestParam.setQueryType(ProductListRequestParam.QUERY_TYPE_MY);//1043 按 queryType 列出本人（含未审核）的商品
        object.setParam(requestParam);

        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1043", new HttpTool.HttpCallBack<ProductListResponseObject>() {
            @Override
            public void onSuccess(ProductListResponseObject object) {
                firstQueryTime = object.getFirstQueryTime();
                List<ProductListResponseParam> list = object.getRecordList();
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(ProductListResponseObject object) {
                // The same page rollback as the food loader, so a failed load-more is retried on
                // the same page.
                if (page > 1) {
                    page--;
                }
                ToastView.show(object.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    /**
     * 删除超市商品
     * @param id
     */
    private void delShoppingData(final String id) {
        // Uses the product delete models, keyed by goodsid instead of foodGoodId, and posts to the
        // same endpoint as the food actions.
        progressDialog  = ProgressDialog.show(getActivity(), "", "正在删除..");
        progressDialog.setCancelable(true);
        progressDialog.show();
        ProductDelRequestObject object = new ProductDelRequestObject();
        ProductDelRequestParam requestparam = new ProductDelRequestParam();
        requestparam.setState("0");//状态 0删除 1上架 2 下架
        requestparam.setGoodsid(id);
        object.setParam(requestparam);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1042", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject response) {
                progressDialog.dismiss();
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject object) {
                progressDialog.dismiss();
                ToastView.show(object.getErrorMsg());
            }
        });
    }
    /**
     * 修改超市商品
     * @param id
     */
    private void updateShoppingData(final String id) {
        progressDialog  = ProgressDialog.show(getActivity(), "", "正在操作..");
        progressDialog.setCancelable(true);
        progressDialog.show();
        ProductDelRequestObject object = new ProductDelRequestObject();
        ProductDelRequestParam requestparam = new ProductDelRequestParam();
        // The same toggle as updateFoodData: state 2 sends "1", and anything else sends "2".
        requestparam.setState(state==2?"1":"2");//状态 0删除 1上架 2 下架
        requestparam.setGoodsid(id);
        object.setParam(requestparam);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1042", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject response) {
                progressDialog.dismiss();
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject object) {
                progressDialog.dismiss();
                ToastView.show(object.getErrorMsg());
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            onRefresh();
        }
    }
}
