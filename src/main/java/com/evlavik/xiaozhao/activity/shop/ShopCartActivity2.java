/*
 * Shows the user's shopping cart as a list of shops, each with a nested list of its items, and
 * lets the user select items, change quantities, delete, clear the cart and check out. Selection
 * is kept in step across four places: each item's choose flag, each shop's chooseChild count, the
 * activity-wide chooseCount of fully selected shops, and the chooseGoods list of selected items
 * from which the total price is computed. onCreate binds views, builds the adapter over an
 * initially empty goods list, then requests the cart, whose response fills goods. After a delete
 * or clear succeeds, or an order screen returns with a zero result, local selection state is
 * reset, goods is cleared and the cart is fetched again.
 */
package com.evlavik.xiaozhao.activity.shop;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.model.request.shopcart.ShopcartBatchDelRequestObject;
import com.evlavik.model.request.shopcart.ShopcartDelRequestObject;
import com.evlavik.model.request.shopcart.ShopcartDelRequestParam;
import com.evlavik.model.request.shopcart.ShopcartEditRequestObject;
import com.evlavik.model.request.shopcart.ShopcartEditRequestParam;
import com.evlavik.model.request.shopcart.ShopcartListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.model.GoodsDetailsRP2;
import com.evlavik.xiaozhao.model.ShopcartListRO2;
import com.evlavik.xiaozhao.model.ShopcartListRP2;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ListTurnString;
import com.evlavik.xiaozhao.view.MyListView;
import com.evlavik.xiaozhao.view.ToastView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**购物车页
 */
public class ShopCartActivity2 extends BaseActivity implements View.OnClickListener{

    private ImageButton backImg;
    private TextView clearTxt;
    private LinearLayout chooseAllLyt;
    private TextView deleteTxt;
    private ListView storeList,offlineList;
    private TextView allPriceTxt,buyTxt;
    private LinearLayout bottomLyt;
    private RelativeLayout topLyt;
    private ImageView chooseAllImg;
    /**
     * Number of shops counted as fully selected; it is compared with goods.size() to decide
     * whether the select-all icon is shown as checked.
     */
    private int chooseCount;
    private CustomBaseAdapter<ShopcartListRP2> goodAdapter;
    /**
     * Shop groups displayed by storeList; only requestShopCartList adds to it, and every reload
     * path clears it first because that method appends rather than replaces.
     */
    private List<ShopcartListRP2> goods;
    /**
     * Items currently selected across all shops; it drives the total price, the delete request and
     * checkout grouping. contains and remove rely on GoodsDetailsRP2 equality, so the same objects
     * shown in the rows must be the ones stored here.
     */
    private ArrayList<GoodsDetailsRP2> chooseGoods;
    private ImageView emptyImg;
    private String type;
    /**
     * Holds whichever confirmation dialog was created last; its button listeners dismiss it
     * through this field, which is assigned before the dialog is shown.
     */
    private AlertDialog cleared;
    private ProgressDialog progressDialog;
    private LinearLayout ll_top;
    /**
     * Starts the cart screen with no extras; all of its data comes from the list request made in
     * onCreate.
     */
    public static void startShopCartActivity2(Context context){
        context.startActivity(new Intent(context, ShopCartActivity2.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // findView must run before initData because initData attaches the adapter to storeList.
        // The list request goes last so its callback finds the adapter and layouts ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart2);
        findView();
        initData();
        requestShopCartList();
    }


    /**
     * Looks up every view used later and routes the top-level buttons to this activity's onClick
     * switch.
     */
    private void findView(){
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        backImg = (ImageButton) findViewById(R.id.asc_back_img);
        clearTxt = (TextView) findViewById(R.id.asc_clear_txt);
        chooseAllLyt = (LinearLayout) findViewById(R.id.asc_choose_all_lyt);
        deleteTxt = (TextView) findViewById(R.id.asc_delete_txt);
        storeList = (ListView) findViewById(R.id.asc_good_list);
        offlineList = (ListView) findViewById(R.id.asc_offline_good_list);
        allPriceTxt = (TextView) findViewById(R.id.asc_all_price_txt);
        buyTxt = (TextView) findViewById(R.id.asc_buy_txt);
        chooseAllImg= (ImageView) findViewById(R.id.asc_choose_all_img);
        bottomLyt = (LinearLayout) findViewById(R.id.asc_bottom_lyt);
        topLyt = (RelativeLayout) findViewById(R.id.asc_top_lyt);
        emptyImg= (ImageView) findViewById(R.id.asc_empty_img);

        // The ll_top bar is hidden as soon as the views are bound; nothing else in this class
        // makes it visible.
        ll_top.setVisibility(View.GONE);
        backImg.setOnClickListener(this);
        clearTxt.setOnClickListener(this);
        chooseAllLyt.setOnClickListener(this);
        deleteTxt.setOnClickListener(this);
        buyTxt.setOnClickListener(this);
    }

    private void initData() {
        chooseGoods = new ArrayList<>();

        goods = new ArrayList<>();
        // Outer adapter with one row per shop. It builds a fresh child adapter on every bind over
        // that shop's own itemList, so the item objects the child rows change are the same ones
        // held in goods and chooseGoods.
        goodAdapter = new CustomBaseAdapter<ShopcartListRP2>(goods, R.layout.item_shop_cart_new) {
            @Override
            public void bindView(ViewHolder holder, final ShopcartListRP2 obj) {
                final RelativeLayout chooseLyt = (RelativeLayout) holder.getView(R.id.isc_choose_lyt);
                final ImageView chooseImg= (ImageView) holder.getView(R.id.isc_choose_img);
                final TextView shopNameTxt = (TextView) holder.getView(R.id.isc_shop_name_tv);
                final MyListView childList = (MyListView) holder.getView(R.id.isc_child_list);

                // The shop box is checked only when every item is selected. For example, with 3
                // items and chooseChild of 2 it stays unchecked.
                if(obj.getChooseChild() == obj.getItemList().size()){
                    chooseImg.setImageResource(R.drawable.ic_checkbox_sel);
                }else{
                    chooseImg.setImageResource(R.drawable.ic_checkbox);
                }
                shopNameTxt.setText(StringUtils.avoidNull(obj.getShopName()));
                shopNameTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // Binds one item row. The click handlers below capture both the item (child) and
                // its shop (obj), so they update counts on the right shop.
                childList.setAdapter(new CustomBaseAdapter<GoodsDetailsRP2>(obj.getItemList(),R.layout.item_shop_cart_child2) {
                    @Override
                    public void bindView(ViewHolder holder, final GoodsDetailsRP2 child) {

                        final ImageView goodImg= (ImageView) holder.getView(R.id.icc_good_img);
                        final TextView nameTxt = (TextView) holder.getView(R.id.icc_name_txt);
                        final TextView priceTxt= (TextView) holder.getView(R.id.icc_price_txt);
                        final ImageView deleteImg = (ImageView) holder.getView(R.id.icc_j_img);
                        final ImageView addImg = (ImageView) holder.getView(R.id.icc_add_img);
                        final TextView numTxt = (TextView) holder.getView(R.id.icc_num_txt);
                        final ImageView childChooseImg = (ImageView) holder.getView(R.id.icc_choose_img);
                        final RelativeLayout childChooseLyt= (RelativeLayout) holder.getView(R.id.icc_choose_lyt);

                        if(child.isChoose()){
                            childChooseImg.setImageResource(R.drawable.ic_checkbox_sel);
                        }else{
                            childChooseImg.setImageResource(R.drawable.ic_checkbox);
                        }

                        // The product image falls back to the default mipmap while loading or when
                        // none is available.
                        GlideUtils.showImg(goodImg,child.getProimg(),R.mipmap.img_default);
                        nameTxt.setText(StringUtils.avoidNull(child.getProname()));
                        // The price is converted to float before formatting and prefixed with the
                        // yuan sign; the quantity is shown as plain text.
                        priceTxt.setText("￥"+ NumberFormatTool.numberFormat(child.getPrice().floatValue()));
                        numTxt.setText(child.getNum()+"");

                        // Toggles one item and keeps the counters in step. Example: a shop with 3
                        // items and 2 selected; selecting the third raises chooseChild to 3, which
                        // meets the size, so chooseCount goes up, and the select-all icon is
                        // checked if that now equals the number of shops. Deselecting any item
                        // always unchecks the select-all icon. Afterwards the total is recomputed
                        // and the whole outer list is refreshed so the shop box updates.
                        childChooseLyt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(child.isChoose()){
                                    child.setChoose(false);
                                    obj.setChooseChild(obj.getChooseChild() -1);
                                    // After the decrement, a count of size minus one means the
                                    // shop was fully selected just before this click, so it no
                                    // longer counts toward chooseCount. For example, 3 items going
                                    // from 3 to 2 selected.
                                    if(obj.getChooseChild() == obj.getItemList().size()-1){
                                        chooseCount--;
                                    }
                                    chooseGoods.remove(child);
                                    chooseAllImg.setBackgroundResource(R.drawable.ic_checkbox);
                                }else{
                                    child.setChoose(true);
                                    obj.setChooseChild(obj.getChooseChild() +1);
                                    if(obj.getChooseChild() >= obj.getItemList().size()){
                                        chooseCount++;
                                    }
                                    chooseGoods.add(child);
                                    if(chooseCount == goods.size()){
                                        chooseAllImg.setBackgroundResource(R.drawable.ic_checkbox_sel);
                                    }
                                }
                                allPriceTxt.setText(calculateTotalPrice());
                                goodAdapter.notifyDataSetChanged();
                            }
                        });

                        // Minus button. At a quantity of 1 or less it does nothing, so the shown
                        // count does not drop below 1. The button is disabled until the server
                        // answers so that repeated taps do not send overlapping requests. The
                        // local count drops by one only on success, which keeps it matching the
                        // server.
                        deleteImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(child.getNum() <=1){return;}
                                deleteImg.setClickable(false);
                                ShopcartEditRequestParam param = new ShopcartEditRequestParam();
                                param.setShopcartId(child.getShopcartid());
                                param.setNum(1);
                                // Each edit request changes the quantity by 1; the action type
                                // selects the direction, "1" here and "0" for the plus button.
                                param.setActionType("1");//减商品
                                ShopcartEditRequestObject object = new ShopcartEditRequestObject();
                                object.setParam(param);
                                httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1070", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                                    @Override
                                    public void onSuccess(ResponseBaseObject object) {
                                        deleteImg.setClickable(true);
                                        child.setNum(child.getNum()-1);
                                        allPriceTxt.setText(calculateTotalPrice());
                                        // Because chooseGoods holds the same object, the new
                                        // quantity is picked up by the recomputed total if this
                                        // item is selected.
                                        goodAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(ResponseBaseObject object) {
                                        // The button is re-enabled on both outcomes. A response
                                        // whose error code matches the one checked below ends
                                        // without a toast; any other error shows the server's
                                        // message.
                                        deleteImg.setClickable(true);
                                        if(TextUtils.equals(object.getErrorCode(),"00022")){
                                            return;
                                        }
                                        ToastView.show(object.getErrorMsg());
                                    }
                                });
                            }
                        });

                        // Plus button. It follows the same flow as the minus button but has no
                        // local upper limit; any limit comes from the server's reply.
                        addImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addImg.setClickable(false);
                                ShopcartEditRequestParam param = new ShopcartEditRequestParam();
                                param.setShopcartId(child.getShopcartid());
                                param.setNum(1);
                                param.setActionType("0");//加商品
                                ShopcartEditRequestObject object = new ShopcartEditRequestObject();
                                object.setParam(param);
                                httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1070", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                                    @Override
                                    public void onSuccess(ResponseBaseObject object) {
                                        addImg.setClickable(true);
                                        // The count is raised locally only after the server
                                        // accepts the change.
                                        child.setNum(child.getNum()+1);
                                        allPriceTxt.setText(calculateTotalPrice());
                                        goodAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(ResponseBaseObject object) {
                                        addImg.setClickable(true);
                                        if(TextUtils.equals(object.getErrorCode(),"00022")){
                                            return;
                                        }
                                        ToastView.show(object.getErrorMsg());
                                    }
                                });
                            }
                        });

                    }
                });

                // Shop checkbox. If not every item is selected, it selects all of them and adds to
                // chooseGoods only items not already present, so an item picked earlier is not
                // counted twice in the total. Otherwise it deselects all of the shop's items and
                // removes them. chooseChild is set to the full size or to 0, and chooseCount moves
                // by one in the matching direction.
                chooseLyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(obj.getChooseChild() < obj.getItemList().size()){
                            for(GoodsDetailsRP2 rp2:obj.getItemList()){
                                rp2.setChoose(true);
                                if(!chooseGoods.contains(rp2)) {
                                    chooseGoods.add(rp2);
                                }
                            }
                            obj.setChooseChild(obj.getItemList().size());
                            chooseCount++;
                            // The select-all icon is checked once every shop counts as fully
                            // selected; for example, 2 shops and chooseCount of 2.
                            if(chooseCount == goods.size()){
                                chooseAllImg.setBackgroundResource(R.drawable.ic_checkbox_sel);
                            }
                            allPriceTxt.setText(calculateTotalPrice());
                            goodAdapter.notifyDataSetChanged();
                        }else{
                            for(GoodsDetailsRP2 rp2:obj.getItemList()){
                                rp2.setChoose(false);
                                chooseGoods.remove(rp2);
                            }
                            obj.setChooseChild(0);
                            chooseCount--;
                            // Unselecting a whole shop always means not everything is selected, so
                            // the select-all icon is unchecked without comparing counts.
                            chooseAllImg.setBackgroundResource(R.drawable.ic_checkbox);
                            allPriceTxt.setText(calculateTotalPrice());
                            goodAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        };
        storeList.setAdapter(goodAdapter);
    }

    /**
     * Posts a list request with no parameters. On success it appends the returned shops to goods;
     * an empty or missing record list switches the screen to its empty state instead.
     */
    private void requestShopCartList(){
        ShopcartListRequestObject object  = new ShopcartListRequestObject();
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1073", new HttpTool.HttpCallBack<ShopcartListRO2>() {
            @Override
            public void onSuccess(final ShopcartListRO2 object) {
                if(object.getRecordList() !=null && object.getRecordList().size()>0){
                    for(ShopcartListRP2 rp2:object.getRecordList()){
                        // Copies the shop's id, name and send type onto each item, so an item
                        // found in chooseGoods still knows its shop when checkout groups the items
                        // by shop. The loop direction does not matter because it only sets fields.
                        for(int i=rp2.getItemList().size() -1;i>=0;i--){

                            rp2.getItemList().get(i).setShopId(rp2.getShopId());
                            rp2.getItemList().get(i).setShopName(rp2.getShopName());
                            rp2.getItemList().get(i).setShopSendType(rp2.getShopSendType());

                        }

                        // Shops with no items are skipped. For such a shop the row check 0 == 0
                        // would show the shop as selected, and it would add nothing to the list.
                        if(rp2.getItemList().size() >0){
                            goods.add(rp2);
                        }

                    }
                    goodAdapter.notifyDataSetChanged();
                    bottomLyt.setVisibility(View.VISIBLE);
                    topLyt.setVisibility(View.VISIBLE);
                }else {
                    // Empty cart: shows the empty image and hides both the action bar and the
                    // bottom total bar.
                    emptyImg.setVisibility(View.VISIBLE);
                    bottomLyt.setVisibility(View.GONE);
                    topLyt.setVisibility(View.GONE);
                }
            }

            // A failed list request leaves the screen as it was, with no message and no empty
            // state.
            @Override
            public void onError(ShopcartListRO2 object) {
            }
        });
    }

    /**
     * Deletes the given cart items. Their shopcart ids are joined into one parameter by
     * ListTurnString; a null list sends an empty id list. The ids are read before the request is
     * sent, so clearing chooseGoods in the success callback does not affect them.
     */
    private void cleared(List<GoodsDetailsRP2> goodChoosed) {
        //请求
        ShopcartDelRequestObject object = new ShopcartDelRequestObject();
        ShopcartDelRequestParam param = new ShopcartDelRequestParam();
        List<String> idList = new ArrayList<>();
        if(goodChoosed!=null){
            for(GoodsDetailsRP2 rp2:goodChoosed){
                idList.add(rp2.getShopcartid());
            }
        }
        param.setShopcartId(ListTurnString.listToString(idList));
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1071", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject object) {
                // On success the buttons are re-enabled and all selection state, counters and the
                // total text are reset before the cart is fetched again. Otherwise stale shop
                // objects and counts would sit alongside the reloaded ones.
                dismissProgressDialog();
                deleteTxt.setClickable(true);
                clearTxt.setClickable(true);
                //清空集合
                chooseGoods.clear();
                goods.clear();
                chooseCount=0;
                allPriceTxt.setText("0.00");
                goodAdapter.notifyDataSetChanged();
                requestShopCartList();
            }
            @Override
            public void onError(ResponseBaseObject object) {
                // On failure only the progress dialog is closed and the server message is shown;
                // the selection stays as it was.
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    /**
     * Empties the whole cart with a batch request object on which no parameter is set. Both the
     * delete and clear buttons are disabled while it is in flight and re-enabled in either
     * callback.
     */
    private void clearShopCart(final List<GoodsDetailsRP2> goodChoosed){
        //请求
        ShopcartBatchDelRequestObject object = new ShopcartBatchDelRequestObject();
        // dismissProgressDialog checks for null, so it is harmless in callbacks where no dialog
        // was shown.
        showProgressDialog("正在删除");
        deleteTxt.setClickable(false);
        clearTxt.setClickable(false);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1072", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject object) {
                dismissProgressDialog();
                deleteTxt.setClickable(true);
                clearTxt.setClickable(true);
                //清空集合
                chooseGoods.clear();
                goods.clear();
                chooseCount=0;
                allPriceTxt.setText("0.00");
                goodAdapter.notifyDataSetChanged();
                // Reload after the local reset, the same sequence used after a selective delete.
                requestShopCartList();

            }
            @Override
            public void onError(ResponseBaseObject object) {
                deleteTxt.setClickable(true);
                clearTxt.setClickable(true);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 计算商品总金额
     */
    private String calculateTotalPrice(){
        // Sums price times quantity over the selected items only. Example: one item at 12.5 with
        // quantity 2 plus one at 3 with quantity 1 gives 28, shown with the yuan sign. An item
        // listed twice in chooseGoods would be counted twice, which is why the selection handlers
        // avoid duplicates.
        double price = 0;
        for(GoodsDetailsRP2 rp2:chooseGoods){
            price+= rp2.getPrice()*rp2.getNum();
        }
        return "￥"+ NumberFormatTool.numberFormat(price);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // Single handler for the top and bottom bar buttons registered in findView.
        switch (v.getId()){
            case R.id.asc_back_img://返回
                finish();
                break;
            case R.id.asc_buy_txt:// 结算按钮
                // Checkout needs at least one selected item; otherwise it shows a prompt and
                // stops.
                if(chooseGoods.size() <=0){
                    ToastView.show("请选择商品");
                    return;
                }

                //按店铺整理选中的商品
                Map<String, ShopcartListRP2> goodMap = new HashMap<>();
                for(GoodsDetailsRP2 goods:chooseGoods){
                    if(goodMap.containsKey(goods.getShopId())){
                        goodMap.get(goods.getShopId()).getItemList().add(goods);
                    }else{
                        ShopcartListRP2 tempGoods = new ShopcartListRP2();
                        tempGoods.setShopId(goods.getShopId());
                        tempGoods.setShopName(goods.getShopName());
                        tempGoods.setFreeMoney(goods.getFreeMoney());
                        tempGoods.setPostMoney(goods.getPostMoney());
                        tempGoods.setShopSendType(goods.getShopSendType());

                        List<GoodsDetailsRP2> itemList = new ArrayList<>();
                        itemList.add(goods);
                        tempGoods.setItemList(itemList);
                        goodMap.put(tempGoods.getShopId(),tempGoods);
                    }
                }

                List<ShopcartListRP2> goodChoosed = new ArrayList<>();
                Set<String> set = goodMap.keySet();

                for(String key :set){
                    goodChoosed.add(goodMap.get(key));
                }

                Intent intent = new Intent(ShopCartActivity2.this, SubmitOrderActivity2.class);
                Bundle bundle = new Bundle();
                // ArrayList is Serializable, so the grouped list can travel in the bundle under
                // the key "list"; request code 17 is the one onActivityResult checks.
                bundle.putSerializable("list",( Serializable ) goodChoosed);
                intent.putExtras(bundle);
                startActivityForResult(intent, 17);
                break;
            case R.id.asc_choose_all_lyt://全选按钮
                // Select-all toggle. If every shop counts as fully selected, it clears all flags
                // and counts. Otherwise it marks every item in every shop and rebuilds chooseGoods
                // from scratch, so items selected earlier are not added twice.
                if(chooseCount == goods.size()){
                    chooseCount = 0;
                    chooseGoods.clear();
                    for(ShopcartListRP2 rp2:goods){
                        rp2.setChooseChild(0);
                        for(GoodsDetailsRP2 goodsRP2:rp2.getItemList()){
                            goodsRP2.setChoose(false);
                        }
                    }
                    chooseAllImg.setBackgroundResource(R.drawable.ic_checkbox);
                }else{
                    chooseCount = goods.size();
                    chooseGoods.clear();
                    for(ShopcartListRP2 rp2:goods){
                        rp2.setChooseChild(rp2.getItemList().size());
                        chooseGoods.addAll(rp2.getItemList());
                        for(GoodsDetailsRP2 goodsRP2:rp2.getItemList()){
                            goodsRP2.setChoose(true);
                        }
                    }
                    chooseAllImg.setBackgroundResource(R.drawable.ic_checkbox_sel);
                }
                allPriceTxt.setText(calculateTotalPrice());
                goodAdapter.notifyDataSetChanged();
                break;
            case R.id.asc_clear_txt://清空按钮
                // Clearing an empty cart does nothing. The dialog cannot be cancelled, so only its
                // two buttons close it.
                if(goods.size() <= 0){return;}
                type ="0";
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("您确认要清空购物车？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cleared.dismiss();
                        // The confirmed clear goes through the batch request, which shows the
                        // progress dialog itself.
                        clearShopCart(null);//请求
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cleared.dismiss();
                    }
                });
                builder.setCancelable(false);
                cleared = builder.create();
                cleared.show();
                // AlertDialog creates its buttons only when shown, so their text colour is set
                // after show(); getButton would return null before that.
                Button aPositiveButton = cleared.getButton(AlertDialog.BUTTON_POSITIVE);
                Button bNegativeButton = cleared.getButton(AlertDialog.BUTTON_NEGATIVE);
                aPositiveButton.setTextColor(ContextCompat.getColor(this,R.color.black));
                bNegativeButton.setTextColor(ContextCompat.getColor(this,R.color.black));
                break;
            case R.id.asc_delete_txt://删除按钮
                // Deleting needs a selection. The confirmed action passes chooseGoods itself, so
                // the ids sent are the items selected at the moment of confirmation.
                if(chooseGoods.size() <=0){
                    ToastView.show("请选择商品");
                    return;
                }
                type ="1";
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("温馨提示");
                builder2.setMessage("您确认要删除商品？");
                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cleared.dismiss();
                        cleared(chooseGoods);
                    }
                });
                builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cleared.dismiss();
                    }
                });
                builder2.setCancelable(false);
                cleared = builder2.create();
                cleared.show();
                // As with the clear dialog, the buttons exist only after show(), so they are
                // coloured here.
                Button aPositiveButton2 = cleared.getButton(AlertDialog.BUTTON_POSITIVE);
                Button bNegativeButton2 = cleared.getButton(AlertDialog.BUTTON_NEGATIVE);
                aPositiveButton2.setTextColor(ContextCompat.getColor(this,R.color.black));
                bNegativeButton2.setTextColor(ContextCompat.getColor(this,R.color.black));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 17 is handled. An extra "data" of 0, or no such extra
        // since 0 is the default, resets selection and reloads the cart; any other value leaves
        // the screen as it was.
        if(resultCode == RESULT_OK){
            if(requestCode == 17){
               if(data.getIntExtra("data",0) ==0 ){
                    //清空集合
                    chooseCount = 0;
                    chooseGoods.clear();
                    chooseAllImg.setBackgroundResource(R.mipmap.wxz);
                    goods.clear();
                    // goods is cleared and the adapter refreshed before the reload, because
                    // requestShopCartList appends to the list.
                    goodAdapter.notifyDataSetChanged();
                    requestShopCartList();
                    allPriceTxt.setText("0.00");
                }
            }

        }
    }

    @Override
    public void showProgressDialog(String msg) {
        // ProgressDialog.show already displays the dialog and returns it. The field is replaced on
        // each call, so dismissProgressDialog closes only the latest one; being cancelable lets
        // the back key close it.
        progressDialog = ProgressDialog.show(this, "", msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // Guards against being called before any progress dialog has been created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
