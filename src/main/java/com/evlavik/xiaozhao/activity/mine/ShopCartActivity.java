/*
 * Shows the signed-in user's shopping cart as one flat list, lets the user pick goods, change
 * quantities or empty the cart, and hands the picked goods on to the order screen. A refresh posts
 * a list request, flattens the reply into dataList as a shop header row followed by that shop's
 * goods rows, then selects every goods row. delList holds the picked goods rows; the row
 * checkboxes, the select-all box, the total label and submit all read or change it. Each quantity
 * change or delete posts to the server and then reloads the whole list, which selects everything
 * again.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shopcart.ShopcartDelRequestObject;
import com.evlavik.model.request.shopcart.ShopcartDelRequestParam;
import com.evlavik.model.request.shopcart.ShopcartEditRequestObject;
import com.evlavik.model.request.shopcart.ShopcartEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.shopcart.ShopcartListResponseObject;
import com.evlavik.model.response.shopcart.ShopcartListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.shop.DownShopOrderActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Must have initAdapter run before initView, because initView hands the adapter to the list view
 * and its select-all listener reads dataList.
 */
public class ShopCartActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
    /**
     * Binds every row of dataList; a row's checkbox state comes from delList, so the adapter must
     * be notified after any change to either list.
     */
    private CustomBaseAdapter<ShopCart> adapter;
    /**
     * Flattened cart: each shop header row (type 0) comes just before its goods rows (type 1), in
     * the order the server returned them.
     */
    private ArrayList<ShopCart> dataList;
    /**
     * Despite its name, it holds the goods rows currently picked for purchase; only type 1 rows
     * are added, and membership is checked with contains, which matches by identity since ShopCart
     * does not override equals.
     */
    private LinkedList<ShopCart> delList;
    private RefreshLayout refreshLayout;
    private Button delButton;
    private CheckBox allAction;
    private Button submitButton;
    private TextView totalView;
    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
        delList = new LinkedList<>();
        initAdapter();
        initView();
        // Loads the cart as soon as the views exist; onRefresh needs refreshLayout, so it must
        // come after initView.
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        // The title-bar action button becomes the clear-cart control, handled by the R.id.action
        // case in onClick.
        actionButton.setText("清空");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);
        titleView.setText("购物车");
        allAction = (CheckBox) findViewById(R.id.all_action);
        delButton = (Button) findViewById(R.id.del_action);
        delButton.setVisibility(View.GONE);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        totalView = (TextView) findViewById(R.id.total_money);
        submitButton = (Button) findViewById(R.id.submit);
        refreshLayout.setOnRefreshListener(this);
        allAction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clearing first means unchecking removes every pick, and checking rebuilds the
                // picks from scratch without duplicates.
                delList.clear();
                if(isChecked){
                    for(ShopCart t : dataList){
                        // Only goods rows are added, so shop header rows never enter delList and
                        // never reach the total or submit.
                        if(t.type == 1){
                            delList.add(t);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                updateMoney();
            }
        });
        delButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        // Each row layout holds both a shop checkbox and a goods block; bindView shows one or the
        // other by row type.
        adapter = new CustomBaseAdapter<ShopCart>(dataList, R.layout.activity_shop_cart_item) {
            @Override
            public void bindView(ViewHolder holder, final ShopCart obj) {
                CheckBox shopCheck = (CheckBox) holder.getView(R.id.shop_name);
                RelativeLayout goodsInfoBar = (RelativeLayout) holder.getView(R.id.goods_info_bar);
                CheckBox goodsCheck = (CheckBox) holder.getView(R.id.check_goods);
                ImageView goodsImg = (ImageView) holder.getView(R.id.goods_img);
                TextView goodsName = (TextView) holder.getView(R.id.goods_name);
                TextView goodsInfo = (TextView) holder.getView(R.id.goods_info);
                TextView goodsSale = (TextView) holder.getView(R.id.goods_sale);
                TextView goodsPrice = (TextView) holder.getView(R.id.goods_price);
                TextView move = (TextView) holder.getView(R.id.move);
                TextView num = (TextView) holder.getView(R.id.num);
                TextView add = (TextView) holder.getView(R.id.add);
                // Every optional view is hidden first and then shown again only as needed, because
                // list rows are recycled and would otherwise keep the previous row's visibility.
                shopCheck.setVisibility(View.GONE);
                goodsInfoBar.setVisibility(View.GONE);
                move.setVisibility(View.GONE);
                // Listeners are removed before setChecked below; otherwise a recycled row's old
                // listener would fire and add or remove the previous row's item in delList.
                shopCheck.setOnCheckedChangeListener(null);
                goodsCheck.setOnCheckedChangeListener(null);
                // Resets to the default bitmap before any load, so a recycled row never shows the
                // previous row's image while the new one loads or when this row has no image.
                goodsImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if(!TextUtils.isEmpty(obj.goodsImg)){
                    ImageLoader.getInstance().displayImage(obj.goodsImg, goodsImg);
                }
                if(obj.type == 0){
                    //店铺
                    boolean isCheck = false;
                    // A shop box shows checked when at least one of that shop's goods is picked,
                    // not only when all of them are.
                    for(ShopCart t : delList){
                        if(TextUtils.equals(t.shopId, obj.shopId)){
                            isCheck = true;
                            break;
                        }
                    }
                    if(isCheck){
                        shopCheck.setChecked(true);
                    }else{
                        shopCheck.setChecked(false);
                    }
                    shopCheck.setVisibility(View.VISIBLE);
                    shopCheck.setText(obj.shopName);
                }else{

                    //商品
                    if(delList.contains(obj)){
                        goodsCheck.setChecked(true);
                    }else{
                        goodsCheck.setChecked(false);
                    }

                    goodsInfoBar.setVisibility(View.VISIBLE);
                }
                // Header rows are built without a num, so it stays 0 and the decrease control
                // stays hidden for them.
                if(obj.num >= 1){
                    move.setVisibility(View.VISIBLE);
                }
                goodsName.setText(obj.goodsName);
                goodsInfo.setText(obj.goodsInfo);
                goodsSale.setText("销量"+obj.goodsSale);
                goodsPrice.setText("¥"+obj.goodsPrice);
                num.setText(obj.num+"");
                // Attached only after setChecked above, so setting the initial state here does not
                // trigger a pick change.
                goodsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            delList.add(obj);
                        }else{
                            delList.remove(obj);
                        }
                        updateMoney();
                        adapter.notifyDataSetChanged();
                    }
                });
                move.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At quantity 1 a decrease would reach zero, so the cart entry is deleted
                        // instead; for example num 3 sends a decrease by 1, and num 1 sends a
                        // delete.
                        if(obj.num == 1){
                            delShopCart(obj.cartId);
                        }else{
                            moveShopCart(obj.cartId);
                        }
                    }
                });
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addShopCart(obj.cartId);
                    }
                });
                // Checking a shop picks all of its goods rows; unchecking drops every picked row
                // with the same shopId.
                shopCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            for(ShopCart t : dataList){
                                // The contains check is needed because LinkedList allows
                                // duplicates, and a duplicate would be counted twice in
                                // updateMoney.
                                if(TextUtils.equals(t.shopId, obj.shopId) && t.type == 1 && !delList.contains(t)){
                                    delList.add(t);
                                }
                            }
                        }else{
                            // Matches are collected first and removed afterwards, because removing
                            // from delList while iterating over it would throw
                            // ConcurrentModificationException.
                            LinkedList<ShopCart> tempList = new LinkedList<>();
                            for(ShopCart t : delList){
                                if(TextUtils.equals(t.shopId, obj.shopId)){
                                    tempList.add(t);
                                }
                            }
                            delList.removeAll(tempList);
                        }
                        updateMoney();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
    }

    /**
     * The total covers only the picked goods rows; for example picks of 2 × 3.5 and 1 × 10 give 7
     * + 10 = 17, which is then passed through NumberFormatTool.floatFormat.
     */
    private void updateMoney() {
        float money = 0;
        for(ShopCart t : delList){
            money += t.num * t.goodsPrice;
        }
        totalView.setText("合计：¥"+ NumberFormatTool.floatFormat(money));
    }

    @Override
    public void onClick(View v) {
        // Only the clear and submit cases do any work.
        switch (v.getId()){
            case R.id.action:{
                clearCart();
                break;
            }
            case R.id.del_action:{
                break;
            }
            case R.id.submit:{
                submit();
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Both lists are emptied before the reload, because the reply creates new row objects and
        // old picks could never match them by identity.
        dataList.clear();
        delList.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(true);
        loadShopCartList();
    }

    private void loadShopCartList(){
        RequestBaseObject param = new RequestBaseObject();

        // The list request carries no parameters beyond the base request object.
        httpTool.post(param, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1073", new HttpTool.HttpCallBack<ShopcartListResponseObject>() {
            @Override
            public void onSuccess(ShopcartListResponseObject data) {
                for(ShopcartListResponseParam t : data.getRecordList()){
                    //组装店铺数据
                    ShopCart cart = new ShopCart();
                    cart.shopName = t.getShopName();
                    // Header rows get empty goods text and default price and num, so they add
                    // nothing to any sum; the shop's fees are set on the header row and also on
                    // each goods row.
                    cart.type = 0;
                    cart.goodsSale = "";
                    cart.goodsName = "";
                    cart.goodsInfo = "";
                    cart.freeMoney = t.getFreeMoney();
                    cart.shopMoney = t.getPostMoney();
                    cart.startMoney = t.getStartMoney();
                    cart.shopId = t.getShopId();
                    dataList.add(cart);
                    for(GoodsDetailsResponeParam tt : t.getItemList()){
                        //组装商品数据
                        ShopCart goodsCart = new ShopCart();
                        goodsCart.shopName = tt.getShopName();
                        goodsCart.goodsId = tt.getProid();
                        goodsCart.type = 1;
                        goodsCart.shopId = tt.getShopId();
                        goodsCart.goodsName = tt.getProname();
                        goodsCart.goodsPrice = tt.getPrice();
                        goodsCart.goodsInfo = tt.getInfo();
                        goodsCart.cartId = tt.getShopcartid();
                        goodsCart.num = tt.getNum();
                        goodsCart.goodsImg = tt.getProimg();
                        goodsCart.goodsSale = ""+tt.getSaleNum();
                        // Every goods row copies its shop's fees, so submit can read the minimum
                        // order amount from any goods row of that shop.
                        goodsCart.freeMoney = t.getFreeMoney();
                        goodsCart.shopMoney = t.getPostMoney();
                        goodsCart.startMoney = t.getStartMoney();
                        dataList.add(goodsCart);
                    }
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                //选择全部的商品
                for (ShopCart t : dataList) {
                    if (t.type == 1) {
                        delList.add(t);
                    }
                }
                updateMoney();
            }

            @Override
            public void onError(ShopcartListResponseObject error) {
                refreshLayout.setRefreshing(false);
                ToastView.show(error.getErrorMsg());
            }
        });
    }

    private void clearCart() {
        // An empty list skips the request and only shows a toast.
        if(dataList.isEmpty()){
            ToastView.show("购物车已经清空");
            return;
        }
        showProgressDialog("正在清空购物车..");
        RequestBaseObject param = new RequestBaseObject();
        httpTool.post(param, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1072", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                dismissProgressDialog();
                // On success the local lists are cleared directly instead of reloading, and
                // updateMoney resets the total to zero.
                dataList.clear();
                delList.clear();
                adapter.notifyDataSetChanged();
                updateMoney();
            }

            @Override
            public void onError(ResponseBaseObject error) {
                dismissProgressDialog();
                ToastView.show(error.getErrorMsg());
            }
        });
    }

    /**
     * Removes one cart entry by its cart id and reloads the list on success, which also resets the
     * picks to all goods.
     */
    private void delShopCart(String id) {
        showProgressDialog("正在删除..");
        ShopcartDelRequestObject param = new ShopcartDelRequestObject();
        ShopcartDelRequestParam tempParam = new ShopcartDelRequestParam();
        tempParam.setShopcartId(id);
        param.setParam(tempParam);
        httpTool.post(param, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1071", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                dismissProgressDialog();
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject error) {
                dismissProgressDialog();
                ToastView.show(error.getErrorMsg());
            }
        });
    }

    /**
     * Raises the entry's quantity by exactly 1 on the server; the new number is shown only after
     * the reload that follows success.
     */
    private void addShopCart(String id) {
        showProgressDialog("正在操作..");
        ShopcartEditRequestObject param = new ShopcartEditRequestObject();
        ShopcartEditRequestParam tempParam = new ShopcartEditRequestParam();
        tempParam.setShopcartId(id);
        tempParam.setNum(1);
        tempParam.setActionType(ShopcartEditRequestParam.ACTION_TYPE_ADD);
        param.setParam(tempParam);
        httpTool.post(param, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1070", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                dismissProgressDialog();
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject error) {
                dismissProgressDialog();
                ToastView.show(error.getErrorMsg());
            }
        });
    }

    /**
     * Lowers the entry's quantity by 1; the remove control sends this only while num is above 1
     * and calls delShopCart at 1.
     */
    private void moveShopCart(String cartId) {
        showProgressDialog("正在操作..");
        ShopcartEditRequestObject param = new ShopcartEditRequestObject();
        ShopcartEditRequestParam tempParam = new ShopcartEditRequestParam();
        tempParam.setShopcartId(cartId);
        tempParam.setNum(1);
        tempParam.setActionType(ShopcartEditRequestParam.ACTION_TYPE_DECREASE);
        param.setParam(tempParam);
        httpTool.post(param, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1070", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                dismissProgressDialog();
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject error) {
                dismissProgressDialog();
                ToastView.show(error.getErrorMsg());
            }
        });
    }

    /**
     * Groups the picked goods by shop in the application-wide cart map, then checks each shop's
     * subtotal against its minimum order amount before opening the order screen.
     */
    private void submit() {
        if(delList.isEmpty()){
            ToastView.show("请选择购买商品");
            return;
        }
        //保存信息
        for(ShopCart t : delList){
            String shopId = t.shopId;
            List<ShopCart> tempList = (List<ShopCart>) CustomApplication.getShopCart().get(shopId);
            if(tempList == null){
                tempList = new LinkedList<>();
                CustomApplication.getShopCart().put(shopId, tempList);
            }
            tempList.add(t);
        }

        //check start money
        HashMap<String, Object> shopCart = CustomApplication.getShopCart();
        // Each map key is one shop; its subtotal is the sum of price × num over its goods rows.
        for(String key : shopCart.keySet()){
            List<ShopCart> tempList = (List<ShopCart>) shopCart.get(key);
            float money = 0;
            String shopName = "";
            // Holds the minimum from the last goods row seen; all goods rows of one shop carry the
            // same value copied from the shop's record.
            float StartMoney = 0;
            for(ShopCart t : tempList){
                if(t.type == 1){
                    shopName = t.shopName;
                    StartMoney = t.startMoney;
                    money += t.goodsPrice * t.num;
                }
            }
            // For example a minimum of 20 with picks of 2 × 8 gives 16 < 20, so the order is
            // refused.
            if(money < StartMoney){
                //商品总金额未达到起送价
                ToastView.show("商家"+shopName+"商品总额未达到起送价:￥"+StartMoney);
                // The whole map is emptied, not just this shop's entry; the return right after it
                // also ends the key loop, so clearing during iteration does not throw.
                shopCart.clear();
                return;
            }
        }
        // Reached only when every shop in the map meets its minimum.
        startActivity(new Intent(this, DownShopOrderActivity.class));
    }

    /**
     * One row of the flattened cart list, either a shop header or a goods line, told apart by
     * type.
     */
    public static class ShopCart{
        /**
         * Private, yet the enclosing activity still reads it directly, since Java lets an outer
         * class reach a nested class's private members.
         */
        private String cartId;
        public String goodsId;
        public String goodsImg;
        public String goodsName;
        public String goodsInfo;
        public String goodsSale;
        public String shopId;
        public String shopName;
        public float goodsPrice;
        public int type;//0:店铺 1:商品
        /**
         * Quantity of this goods line; header rows leave it at 0.
         */
        public int num;
        public float startMoney;//起送价
        public float freeMoney;//免运费价格
        public float shopMoney;//配送费
    }
}
