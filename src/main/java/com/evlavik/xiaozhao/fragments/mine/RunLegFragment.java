/*
 * Shows, page by page, the legwork orders with status "1" in the user's stored city, in a list
 * with pull-to-refresh and load-more, and lets the user accept an order. onCreateView builds the
 * views and the adapter, then calls onRefresh to fetch page 1; onLoad appends the next page. The
 * fields page and firstQueryTime are shared by refresh, load-more and the accept callback: a
 * page-1 request sends an empty query time, and each successful response stores the server's value
 * for the next page request to send back. Accepting posts status "2" for the order, then reloads
 * from page 1.
 */
package com.evlavik.xiaozhao.fragments.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestParam;
import com.evlavik.model.response.legworkOrder.LegworkOrderListResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkOrderListResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.order.LocalOrderInfoActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.Dialog;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;

/**
 * Registered with RefreshLayout for both callbacks: a pull-down calls onRefresh and a load-more
 * request calls onLoad.
 */
public class RunLegFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

    private HttpTool httpTool;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private CustomBaseAdapter<LegworkOrderListResponseParam> adapter;
    /**
     * The adapter is built on this same list instance, so clearing or adding here and then calling
     * notifyDataSetChanged updates the rows; the item click handler also reads orders from it by
     * position.
     */
    private ArrayList<LegworkOrderListResponseParam> dataList;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Empty for a page-1 request; replaced by the server's value after each successful response
     * and sent with the next page request.
     */
    private String firstQueryTime;
    /**
     * 1-based page number, reset to 1 on refresh and after a successful accept.
     */
    private int page = 1;

    /**
     * @param param1 参数1.
     * @param param2 参数2.
     */
    public static RunLegFragment newInstance(String param1, String param2) {
        RunLegFragment fragment = new RunLegFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RunLegFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView, so the client exists when
        // onCreateView fires the first request.
        httpTool = HttpTool.newInstance(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_run_leg, container, false);
        initView(view);
        // initView must run first because initAdapter attaches the adapter to listView, and
        // onRefresh then needs refreshLayout, dataList and adapter to all exist.
        initAdapter();
        onRefresh();
        return view;
    }

    private void initView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<LegworkOrderListResponseParam>(dataList, R.layout.fragment_run_leg_item) {
            @Override
            public void bindView(ViewHolder holder, LegworkOrderListResponseParam obj) {
                TextView tv_order_type = holder.getView(R.id.tv_order_type);
                TextView tv_keyword = holder.getView(R.id.tv_keyword);
                TextView tv_status_name = holder.getView(R.id.tv_status_name);
                TextView tv_shop_name = holder.getView(R.id.tv_shop_name);
                TextView tv_shop_address = holder.getView(R.id.tv_shop_address);
                ImageView ivNavigation = holder.getView(R.id.iv_navigation);
                TextView tv_designated = holder.getView(R.id.tv_designated);
                TextView tv_user_name = holder.getView(R.id.tv_user_name);
                TextView tv_user_address = holder.getView(R.id.tv_user_address);

                TextView tv_totalprice = holder.getView(R.id.tv_totalprice);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_confirm = holder.getView(R.id.tv_confirm);

                // The ordertype "0" branch shows the navigation icon and the shop address, hides
                // the designated label and blanks the shop name; every branch sets these
                // visibilities explicitly, so a row's look depends only on its own order.
                if (StringUtils.avoidNull(obj.getOrdertype()).equals("0")) {
                    //取送件
                    tv_order_type.setText("取送件");
                    ivNavigation.setVisibility(View.VISIBLE);
                    tv_designated.setVisibility(View.GONE);

                    tv_shop_address.setVisibility(View.VISIBLE);
                    tv_shop_name.setText("");
                    tv_keyword.setText(StringUtils.avoidNull(obj.getKeyword()));
                }else {
                    // 代购
                    if (StringUtils.avoidNull(obj.getUselegworkaddr()).equals("0")) {
                        ivNavigation.setVisibility(View.VISIBLE);
                        tv_designated.setVisibility(View.VISIBLE);
                        tv_shop_address.setVisibility(View.VISIBLE);
                        tv_shop_name.setText("");
                    } else {
                        tv_shop_name.setText("就近购买");
                        ivNavigation.setVisibility(View.GONE);
                        tv_designated.setVisibility(View.GONE);
                        tv_shop_address.setVisibility(View.GONE);
                    }
                    tv_order_type.setText("代 购");
                    try {
                        // Weight is parsed as a double: "3.2" gives keyword + "/" + the fixed
                        // under-5 kg label, and "8" gives keyword + "/8kg".
                        if (Double.valueOf(obj.getWeight()) <5){
                            tv_keyword.setText(StringUtils.avoidNull(obj.getKeyword()) + "/" + "小于5kg" );
                        }else
                            tv_keyword.setText(StringUtils.avoidNull(obj.getKeyword()) + "/" + StringUtils.avoidNull(obj.getWeight()) + "kg");
                    }catch (NumberFormatException e){
                        // An unparsable weight such as "abc" falls back to the raw text, giving
                        // keyword + "/abckg".
                        e.printStackTrace();
                        tv_keyword.setText(StringUtils.avoidNull(obj.getKeyword()) + "/" + StringUtils.avoidNull(obj.getWeight()) + "kg");
                    }
                }
                // The address text is set on every row, even when the branch above has hidden that
                // view.
                tv_shop_address.setText(StringUtils.avoidNull(obj.getLegworkaddr()));
                tv_user_name.setText(StringUtils.avoidNull(obj.getMemberName()) + "  " + StringUtils.avoidNull(obj.getMemberphone()));
                tv_user_address.setText(StringUtils.avoidNull(obj.getMemberaddr()));

                tv_status_name.setText(StringUtils.avoidNull(obj.getStatusName()));
                tv_time.setText(StringUtils.avoidNull(obj.getCreatedate()));
                // String concatenation turns totalprice into text, whatever its type.
                tv_totalprice.setText("" + obj.getTotalprice());

                // A new listener is set on each bind, so the button acts on the order currently
                // shown in this row.
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAcceptConfirm(obj.getOrderId());
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the detail screen for the order at the tapped position, passing the fixed
                // flag "1".
                LocalOrderInfoActivity.startLocalOrderInfoActivity(getActivity(),
                        dataList.get(i).getOrderId(), "1");
            }
        });


    }

    @Override
    public void onRefresh() {
        // Clears the list before the request so page 1 replaces the old rows instead of adding to
        // them, and resets page and query time so paging starts over.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    @Override
    public void onLoad() {
        // The page is raised before the request; onError lowers it again, so the next load-more
        // asks for the same page.
        page++;
        loadData();
    }

    private void loadData() {
        // The city code comes from shared preferences and defaults to an empty string.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        // The stored user info supplies the member id and legwork id for the filter.
        final UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();

        LegworkOrderListRequestObject requestObject = new LegworkOrderListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        // Ten rows per page, so page 3 asks for the third batch of ten.
        pagination.setRows(10);
        requestObject.setPagination(pagination);

        LegworkOrderListRequestParam param = new LegworkOrderListRequestParam();
        param.setMemberid(userInfoResponseParam.getMemberId());
        param.setAreaid(cityCode);
        // The filter takes only status "1" and sends an empty order type.
        param.setStatus("1");
        param.setLegworkid(userInfoResponseParam.getLegworkId());
        param.setOrdertype("");

        param.setLegworkid(userInfoResponseParam.getLegworkId());
        requestObject.setParam(param);

        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1160", new HttpTool.HttpCallBack<LegworkOrderListResponseObject>() {
            @Override
            public void onSuccess(LegworkOrderListResponseObject result) {
                firstQueryTime = result.getFirstQueryTime();
                // Records are appended, not replaced; refresh and accept clear the list before
                // loading page 1.
                dataList.addAll(result.getRecordList());
                adapter.notifyDataSetChanged();
                // Both indicators are stopped because this callback serves refresh and load-more
                // alike.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(LegworkOrderListResponseObject error) {
                // Rolls back the increment from onLoad, but never below 1, so a failed page-1 load
                // leaves page at 1.
                if (page > 1) {
                    page--;
                }
                ToastView.show(error.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });

    }


    /**
     * Asks for confirmation; the accept request runs only from the confirm button, after which the
     * dialog is dismissed.
     */
    private void showAcceptConfirm(final String orderId) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage("确认接单");
        dialog.setConfirmText("确定");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                edit(orderId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts status "2" with the order id and the user's legwork id. On success it restarts paging
     * and reloads page 1 directly rather than through onRefresh, so the refresh indicator is not
     * turned on. On error it only shows the message and leaves the list as it is.
     */
    private void edit(String orderId) {
        final UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();

        LegworkOrderEditRequestObject requestObject = new LegworkOrderEditRequestObject();

        LegworkOrderEditRequestParam param = new LegworkOrderEditRequestParam();
        param.setOrderId(orderId);
        param.setStatus("2");
        param.setLegworkid(userInfoResponseParam.getLegworkId());
        requestObject.setParam(param);

        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1161", new HttpTool.HttpCallBack<LegworkOrderListResponseObject>() {
            @Override
            public void onSuccess(LegworkOrderListResponseObject result) {
                page = 1;
                firstQueryTime = "";
                dataList.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void onError(LegworkOrderListResponseObject error) {
                ToastView.show(error.getErrorMsg());
            }
        });

    }

}
