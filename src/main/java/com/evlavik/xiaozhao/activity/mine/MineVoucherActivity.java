/*
 * Lists the user's coupons page by page, optionally limited to one shop through the "shopId"
 * extra, and doubles as a picker when the "order" extra equals "999". onRefresh clears the list
 * and loads page 1, onLoad appends the next page, and each success stores firstQueryTime for the
 * next request and toggles the empty-state layout. In picker mode, tapping a coupon returns its
 * amount and record id with result code 1208 and closes the screen; in any other mode rows ignore
 * taps. The last row's link and the not view both open MineVoucherTempActivity.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.qcCoupons.QcCouponsListRequestObject;
import com.evlavik.model.request.qcCoupons.QcCouponsListRequestParam;
import com.evlavik.model.response.qcCoupons.QcCouponsListResponseObject;
import com.evlavik.model.response.qcCoupons.QcCouponsListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.MyListView;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

//我的优惠券
public class MineVoucherActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener, View.OnClickListener {
    private RefreshLayout vouFresh;
    private MyListView vouLv;
    private LinearLayout ouMaoLl;
    /**
     * Shared with the adapter. onRefresh clears it and successful loads append to it.
     */
    private List<QcCouponsListResponseParam> recor = new ArrayList<>();
    private CustomBaseAdapter<QcCouponsListResponseParam> adapter;
    /**
     * 1-based after onRefresh; onLoad raises it and onError lowers it again.
     */
    private int page;
    private String firstQueryTime;
    /**
     * Stays null unless the launcher sent "order"; it is only compared against "999" when a row is
     * tapped.
     */
    private String orde;
    private TextView not;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_voucher_act);
        // Both extras are optional, so the bundle is checked for null and for the key before
        // reading.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("order")) {
            orde = getIntent().getExtras().getString("order");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("shopId")) {
            shopId = getIntent().getExtras().getString("shopId");
        }
        initView();
        initAdapter();
        onRefresh();

    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("我的优惠券");
        vouFresh = (RefreshLayout) findViewById(R.id.vou_fresh);
        vouLv = (MyListView) findViewById(R.id.vou_lv);
        vouFresh.setOnLoadListener(this);
        vouFresh.setOnRefreshListener(this);
        ouMaoLl = (LinearLayout) findViewById(R.id.ou_mao_ll);
        not = (TextView) findViewById(R.id.not);
        not.setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new CustomBaseAdapter<QcCouponsListResponseParam>(recor, R.layout.vou_item_lay) {
            @Override
            public void bindView(ViewHolder holder, final QcCouponsListResponseParam obj) {

                RelativeLayout vou_imf_rl = (RelativeLayout) holder.getView(R.id.vou_imf_rl);
                TextView ouv_item_tvom = (TextView) holder.getView(R.id.ouv_item_tvom);
                TextView ouv_item_tvit = (TextView) holder.getView(R.id.ouv_item_tvit);
                TextView vou_item_tvout = (TextView) holder.getView(R.id.vou_item_tvout);
                LinearLayout vou_imo = (LinearLayout) holder.getView(R.id.vou_imo);
                TextView to_null_tv = (TextView) holder.getView(R.id.to_null_tv);
                if (recor.size() > 0) {
                    // The float amount is cast to int, which drops the decimals, so 12.9 shows as
                    // "￥12".
                    ouv_item_tvom.setText("￥" + String.valueOf((int) obj.getMoney().floatValue()));
                    ouv_item_tvit.setText(obj.getShopName());
                    // Only the first ten characters of each date string are kept for the validity
                    // range.
                    vou_item_tvout.setText("使用期限：" + obj.getCreateDate().substring(0,10) + "~" + obj.getEnddate().substring(0,10));
                    vou_imf_rl.setVisibility(View.VISIBLE);
                } else {
                    vou_imf_rl.setVisibility(View.GONE);
                }

                // Only the final row shows the footer block and its link, so the block moves down
                // as pages are appended.
                if (holder.getItemPosition() == recor.size() - 1) {
                    vou_imo.setVisibility(View.VISIBLE);
                    to_null_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getApplication(), MineVoucherTempActivity.class));
                        }
                    });
                } else {
                    vou_imo.setVisibility(View.GONE);
                }

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picker mode only; any other order value leaves the tap with no effect.
                        if (StringUtils.avoidNull(orde).equals("999")) {
                            Intent intent=new Intent();
                            // Returns the amount formatted by numberFormat together with the
                            // coupon's record id, under the extra keys the caller reads.
                            intent.putExtra("resulr", NumberFormatTool.numberFormat(obj.getMoney().floatValue()));
                            intent.putExtra("recoderid",obj.getRecordId());
                            setResult(1208,intent);
                            finish();
                        }
                    }
                });

            }
        };
        vouLv.setAdapter(adapter);
    }

    private void initLoad() {
        QcCouponsListRequestObject qcCouponsListRequestObject = new QcCouponsListRequestObject();
        QcCouponsListRequestParam param = new QcCouponsListRequestParam();
        // Always sends isOut "0"; the shop filter is added only when shopId is non-empty.
        param.setIsOut("0");
        if (!TextUtils.isEmpty(shopId)) {
            param.setShopid(shopId);
        }
        qcCouponsListRequestObject.setParam(param);
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setRows(10);
        qcCouponsListRequestObject.setPagination(paginationBaseObject);
        httpTool.post(qcCouponsListRequestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1141", new HttpTool.HttpCallBack<QcCouponsListResponseObject>() {
            @Override
            public void onSuccess(QcCouponsListResponseObject response) {
                vouFresh.setRefreshing(false);
                vouFresh.setLoading(false);
                firstQueryTime = response.getFirstQueryTime();
                // Appends, so a refresh relies on onRefresh having emptied the list first.
                recor.addAll(response.getRecordList());
                adapter.notifyDataSetChanged();
                // The empty-state layout shows only when no coupons exist after a successful load;
                // errors leave it unchanged.
                if (recor.size() > 0) {
                    ouMaoLl.setVisibility(View.GONE);
                } else {
                    ouMaoLl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(QcCouponsListResponseObject response) {
                // Undoes the increment from onLoad so the next scroll retries that page.
                if (page > 1) page--;
                ToastView.show(response.getErrorMsg());
                vouFresh.setRefreshing(false);
                vouFresh.setLoading(false);
            }
        });

    }


    @Override
    public void onRefresh() {
        recor.clear();
        adapter.notifyDataSetChanged();
        vouFresh.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        initLoad();
    }

    @Override
    public void onLoad() {
        page++;
        initLoad();
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent(MineVoucherActivity.this,MineVoucherTempActivity.class);
        // Passes shopId on even when it is null, keeping the same shop scope in the next screen.
        intent.putExtra("shopId",shopId);
        startActivity(intent);
    }
}
