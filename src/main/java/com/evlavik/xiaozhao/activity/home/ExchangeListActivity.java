/*
 * Shows the current member's goods orders of order type "3" as a vertical list that loads one page
 * at a time. initData builds an adapter over the shared invitations list, connects the load-more
 * callback to requestData and makes the first request. Each successful response appends orders to
 * that list, moves pageObj forward and refreshes the adapter. pageObj is sent with every request,
 * so its page number and first-query time carry over from one load to the next. Each row shows its
 * order's first product: tapping the row opens the product details, and tapping the code view
 * opens a dialog with the pick-up code.
 */
package com.evlavik.xiaozhao.activity.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestParam;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.BasicRecyclerAdapter;
import com.evlavik.xiaozhao.adapter.RecyclerViewHolder;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.view.LoadMoreRecyclerView;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListActivity extends BaseActivity {
    private LoadMoreRecyclerView invitationList;
    private BasicRecyclerAdapter<GoodsOrderListResponseParam> mAdapter;
    /**
     * Backing list of mAdapter; requestData only appends to it, so pages pile up in order and
     * nothing here clears it.
     */
    private List<GoodsOrderListResponseParam> invitations;
    /**
     * Paging state reused by every request: page starts at 1 with 10 rows, and after each success
     * the response's first-query time is copied back into it.
     */
    private PaginationBaseObject pageObj;
    /**
     * Holds at most one pick-up code dialog; showPayDialog dismisses any earlier one before it
     * builds a new one.
     */
    private Dialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_shopping);
        initView();
        initData();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText(getString(R.string.exchange_list));
        invitationList = (LoadMoreRecyclerView) findViewById(R.id.fi_grid_view);


    }

    private void initData() {
        invitations = new ArrayList<>();
        mAdapter = new BasicRecyclerAdapter<GoodsOrderListResponseParam>(invitations, R.layout.adapter_exchange) {
            @Override
            protected void render(RecyclerViewHolder holder, final GoodsOrderListResponseParam item, int position) {
                // Index 0 is always present because requestData only adds orders whose goods list
                // is non-empty; an order with several products is shown by its first one only.
                final GoodsDetailsResponeParam goods = item.getGoodsList().get(0);
                ImageView shop_img = (ImageView) holder.getSubView(R.id.shop_img);
                // Each branch below sets R.id.shop_img again, so a reused row shows either this
                // product's image or the default one.
                holder.setCircleImage(R.id.shop_img, R.mipmap.img_default_2);
                if (TextUtils.isEmpty(goods.getProimg())) {
                    holder.setImage(R.id.shop_img, R.mipmap.img_default_2);
                } else {
                    holder.setImage(R.id.shop_img, goods.getProimg());
                }

                holder.setText(R.id.shop_name, goods.getProname());
                holder.setText(R.id.time, "兑换时间：" + item.getCreateDate());
                holder.setText(R.id.address, "" + item.getAddr());
                holder.setText(R.id.price, "" + item.getTotalPrice());

                holder.onClickItem(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The details screen gets the same first product the row shows, together
                        // with the order's pick-up code.
                        bundle.putString("goodsId", item.getGoodsList().get(0).getProid());
                        bundle.putString("codeId", item.getPickCode());
                        go(IntegralProductsDetailsActivity.class, bundle);
                    }
                });

                holder.getSubView(R.id.item_code_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPayDialog(item.getPickCode());
                    }
                });
            }
        };
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        invitationList.setLayoutManager(mLayoutManager);
        invitationList.setAdapter(mAdapter);
        invitationList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData();
            }
        });
        // The first page is requested at once; later pages are requested only when the list fires
        // onLoadMore.
        pageObj = new PaginationBaseObject();
        pageObj.setRows(10);
        pageObj.setPage(1);
        requestData();
    }

    private void showPayDialog(String message) {
        // Dropping the old dialog first means a second tap on a code leaves only one dialog on
        // screen.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.item_code_dialog, null);
        TextView yes = (TextView) view.findViewById(R.id.yes);
        TextView tv = (TextView) view.findViewById(R.id.tv_content);

        tv.setText("" + message);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is built as non-cancelable, so this button is the only way to close
                // it; clearing the field lets the next showPayDialog start fresh.
                alertDialog.dismiss();
                alertDialog = null;
            }
        });
        builder.setView(view);
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();

    }

    private void requestData() {
        GoodsOrderListRequestObject requestObj = new GoodsOrderListRequestObject();
        requestObj.setPagination(pageObj);
        GoodsOrderListRequestParam param = new GoodsOrderListRequestParam();
        // The member id comes from the stored user info, so only that member's orders are
        // requested.
        param.setMemberid(SaveObjectTool.openUserInfoResponseParam().getMemberId());
        param.setOrdertype("3");
        requestObj.setParam(param);
        httpTool.post(requestObj, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1066", new HttpTool.HttpCallBack<GoodsOrderListResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderListResponseObject data) {
                // The loading state ends on both success and error, so the list can fire the next
                // load-more.
                invitationList.onLoadMoreComplete();
                // An empty or missing order list leaves the page number unchanged, so the next
                // load-more asks for the same page again. For example, after pages 1 and 2 return
                // orders, page stays 3 until a response contains orders.
                if (data.getOrderList() != null && data.getOrderList().size() > 0) {
                    List<GoodsOrderListResponseParam> datas = new ArrayList<>();
                    datas.addAll(data.getOrderList());
                    // only orders that contain at least one product are shown
                    for (GoodsOrderListResponseParam responseParam : datas) {
                        if (responseParam.getGoodsList() != null && responseParam.getGoodsList().size() > 0)
                            invitations.add(responseParam);
                    }
                    // Advanced once for each non-empty response, even if every order in it was
                    // filtered out for having no products.
                    pageObj.setPage(pageObj.getPage() + 1);
                    mAdapter.notifyDataSetChanged();
                }
                // Stored after every success, empty ones included, so later page requests send
                // back the time the server returned.
                pageObj.setFirstQueryTime(data.getFirstQueryTime());
            }

            @Override
            public void onError(GoodsOrderListResponseObject data) {
                ToastView.show(data.getErrorMsg());
                invitationList.onLoadMoreComplete();
            }
        });
    }


}
