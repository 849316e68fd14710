/*
 * Shows a courier's own orders in one list that switches between two kinds: delivery orders (type
 * 0) loaded into dataListDriverOrder and errand orders (type 1) loaded into dataListPT. The radio
 * buttons rebuild the matching adapter on the shared ListView, set type, and call onRefresh.
 * onRefresh and onLoad then branch on type to pick a loader, which posts a paged request through
 * httpTool and fills the list from the response. Row buttons either open a confirmation Dialog,
 * which sends a status change and reloads the list on success, or open the phone dialer. The
 * fields page and firstQueryTime hold the paging state that every load sends; onRefresh, onLoad
 * and the loader callbacks update them.
 */
package com.evlavik.xiaozhao.fragments.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkDriverOrderListRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkDriverOrderListRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.legworkOrder.LegworkDriverOrderListResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkDriverOrderListResponseParam;
import com.evlavik.model.response.legworkOrder.LegworkOrderListResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkOrderListResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.RunLegActivity;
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
 * The fragment is its own click, swipe-refresh and load-more listener, so initView registers this
 * instance for all three.
 */
public class DistributorMineOrderFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    // ************************************* 常规定义[开始] ****************************************

    private String firstQueryTime;
    /**
     * 控件
     */
    private ImageView back;
    private ListView listView;
    private Button actionButton;
    private RefreshLayout refreshLayout;
    private TextView titleView;
    private RadioButton rb_distribution;
    private RadioButton rb_run_leg;
    /**
     * 网络请求
     */
    private HttpTool httpTool;
    /**
     * 变量
     */
    private CustomBaseAdapter<LegworkDriverOrderListResponseParam> adapterDriverOrder;
    /**
     * This list is created once and reused. Each call to initAdapterDriverOrder wraps the same
     * instance, and the loader and item click handler fill and read it through this field.
     */
    private ArrayList<LegworkDriverOrderListResponseParam> dataListDriverOrder = new ArrayList<LegworkDriverOrderListResponseParam>();
    private CustomBaseAdapter<LegworkOrderListResponseParam> adapterPT;
    /**
     * initAdapterPT replaces this with a new empty list. loadDataPT and the item click handler
     * therefore read the field each time rather than keeping their own copy.
     */
    private ArrayList<LegworkOrderListResponseParam> dataListPT = new ArrayList<LegworkOrderListResponseParam>();
    /**
     * This is the one-based page number sent with each list request. onRefresh resets it to 1,
     * onLoad raises it before loading, and a failed load above page 1 lowers it again.
     */
    private int page = 1;
    /**
     * It starts at 1, so the first load from onCreateView fetches errand orders into the errand
     * adapter that onCreateView installs.
     */
    private int type = 1;//0:配送订单，1:跑腿订单

    // 参数 同:newInstance(String param1,String param2)
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * 可选 - 工厂方法(有参构造)
     */
    public static DistributorMineOrderFragment newInstance(String param1, String param2) {
        // Both strings go into the arguments bundle under ARG_PARAM1 and ARG_PARAM2. The framework
        // keeps this bundle when it recreates the fragment, which a constructor parameter would
        // not survive.
        DistributorMineOrderFragment fragment = new DistributorMineOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    // ************************************* 常规定义[结束] ****************************************

    // ************************************* 生命周期[开始] ****************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // httpTool is built here, before onCreateView, because onCreateView ends by calling
        // onRefresh, which posts a request through it.
        super.onCreate(savedInstanceState);
        // 网络请求
        httpTool = HttpTool.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributor_mine_order, container, false);
        // initView must run first: initAdapterPT sets its adapter on listView, and onRefresh
        // switches refreshLayout on. Both are looked up in initView.
        initView(view);
        initAdapterPT();
        firstQueryTime = "";
        // This loads page 1 for the default type 1, filling the errand list whose adapter was just
        // installed.
        onRefresh();
        return view;
    }

    // ************************************* 生命周期[结束] ****************************************

    // ************************************* 初始化基础方法[开始] ****************************************
    /**
     * 初始化控件
     */
    private void initView(View view) {
        // 初始化View [必要]
        back = (ImageView) view.findViewById(R.id.back);
        titleView = (TextView) view.findViewById(R.id.title);
        actionButton = (Button) view.findViewById(R.id.action);
        rb_distribution = (RadioButton) view.findViewById(R.id.rb_distribution);
        rb_run_leg = (RadioButton) view.findViewById(R.id.rb_run_leg);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);

        // 标题
        titleView.setText("我的订单");
        actionButton.setTextColor(Color.RED);
        back.setVisibility(View.GONE);

        // 设置监听
        actionButton.setOnClickListener(this);
        rb_distribution.setOnClickListener(this);
        rb_run_leg.setOnClickListener(this);

        // 刷新
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Both indicators start off. onRefresh and onLoad switch one on, and each loader's success
        // and error callbacks switch both off again.
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        /** 刷新方法：onRefresh() */

    }


    /**
     * 初始化适配器
     */
    private void initAdapterDriverOrder() {
        // Each call builds a new adapter over the same dataListDriverOrder. It then replaces both
        // the ListView adapter and the item click listener, so whichever init method ran last
        // decides what the list shows and what a tap opens.
        adapterDriverOrder = new CustomBaseAdapter<LegworkDriverOrderListResponseParam>(dataListDriverOrder, R.layout.fragment_distributor_mine_order_item) {
            @Override
            public void bindView(ViewHolder holder, final LegworkDriverOrderListResponseParam order) {
                TextView tv_order_code = (TextView) holder.getView(R.id.tv_order_code);
                TextView tv_statis = (TextView) holder.getView(R.id.tv_statis);
                LinearLayout ll_take_part_address = (LinearLayout) holder.getView(R.id.ll_take_part_address);
                LinearLayout ll_delivery_address = (LinearLayout) holder.getView(R.id.ll_delivery_address);
                TextView tv_shop_name = (TextView) holder.getView(R.id.tv_shop_name);
                TextView tv_shop_address = (TextView) holder.getView(R.id.tv_shop_address);
                TextView tv_user_name = (TextView) holder.getView(R.id.tv_user_name);
                TextView tv_user_address = (TextView) holder.getView(R.id.tv_user_address);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                LinearLayout ll_function = (LinearLayout) holder.getView(R.id.ll_function);
                TextView contact_user = (TextView) holder.getView(R.id.contact_user);
                TextView contact_shopping = (TextView) holder.getView(R.id.contact_shopping);
                TextView tv_distribution = (TextView) holder.getView(R.id.tv_distribution);
                TextView tv_confirm = (TextView) holder.getView(R.id.tv_confirm);
                tv_order_code.setText(StringUtils.avoidNull(order.getOrderId()));
                tv_shop_name.setText(StringUtils.avoidNull(order.getShopName()));
                tv_shop_address.setText(StringUtils.avoidNull(order.getShopAddr()));
                tv_user_name.setText(StringUtils.avoidNull(order.getMemberName() + "  " + order.getMemberPhone()));
                tv_user_address.setText(StringUtils.avoidNull(order.getMemberAddr()));
                // Only statuses 3, 7, 8 and 9 set views here. Any other status falls to the empty
                // default branch, which leaves the label, time and button row untouched. Status 7
                // shows only the start-delivery button, and 8 shows only the confirm-delivered
                // button.
                switch (order.getStatus()) {
                    case "3":
                        tv_statis.setText("已完成");
                        tv_time.setVisibility(View.VISIBLE);
                        ll_function.setVisibility(View.GONE);
                        // A completed row (3) shows its completion date, and a cancelled row (9)
                        // shows its status date.
                        tv_time.setText(StringUtils.avoidNull(order.getCompleteDate()));
                        break;
                    case "7":
                        tv_statis.setText("取货中");
                        tv_time.setVisibility(View.GONE);
                        ll_function.setVisibility(View.VISIBLE);
                        tv_distribution.setVisibility(View.VISIBLE);
                        tv_confirm.setVisibility(View.GONE);
                        break;
                    case "8":
                        tv_statis.setText("配送中");
                        tv_time.setVisibility(View.GONE);
                        ll_function.setVisibility(View.VISIBLE);
                        tv_distribution.setVisibility(View.GONE);
                        tv_confirm.setVisibility(View.VISIBLE);
                        break;
                    case "9":
                        tv_statis.setText("已取消");
                        tv_time.setVisibility(View.VISIBLE);
                        ll_function.setVisibility(View.GONE);
                        tv_time.setText(StringUtils.avoidNull(order.getStatusDate()));
                        break;

                    default:
                        break;
                }
                // The listeners are set again on every bind. Each button therefore captures the
                // order most recently bound to its row.
                contact_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dhDriverOrder(order.getMemberPhone());
                    }
                });
                contact_shopping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dhDriverOrder(order.getShopPhone());
                    }
                });
                // These two buttons move the status forward: from 7 the first asks for state 8,
                // and from 8 the second asks for state 3. jdDriverOrder sends the request only
                // after the user confirms.
                tv_distribution.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jdDriverOrder("8", "确定开始配送？", order.getOrderId());
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jdDriverOrder("3", "确认送达", order.getOrderId());
                    }
                });
            }
        };
        listView.setAdapter(adapterDriverOrder);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes dataListDriverOrder, the list this adapter wraps. The last
                // argument "1" is passed to LocalOrderInfoActivity as given.
                LocalOrderInfoActivity.startLocalOrderInfoActivity(getActivity(), dataListDriverOrder.get(i).getOrderId(), "1");
            }
        });

    }

    private void initAdapterPT() {
        // A new empty list is made on every call, so returning to the errand tab starts with no
        // rows until the refresh that follows fills it.
        dataListPT = new ArrayList<LegworkOrderListResponseParam>();
        adapterPT = new CustomBaseAdapter<LegworkOrderListResponseParam>(dataListPT, R.layout.fragment_distributor_mine_order_run_leg_item) {
            @Override
            public void bindView(ViewHolder holder, final LegworkOrderListResponseParam order) {
                TextView tv_order_type = (TextView) holder.getView(R.id.tv_order_type);
                TextView tv_keyword = (TextView) holder.getView(R.id.tv_keyword);
                TextView tv_status_name = (TextView) holder.getView(R.id.tv_status_name);
                TextView tv_shop_name = (TextView) holder.getView(R.id.tv_shop_name);
                TextView tv_shop_address = (TextView) holder.getView(R.id.tv_shop_address);
                ImageView iv_navigation = (ImageView) holder.getView(R.id.iv_navigation);
                TextView tv_designated = (TextView) holder.getView(R.id.tv_designated);
                TextView tv_user_name = (TextView) holder.getView(R.id.tv_user_name);
                TextView tv_user_address = (TextView) holder.getView(R.id.tv_user_address);
                TextView tv_totalprice = (TextView) holder.getView(R.id.tv_totalprice);
                LinearLayout ll_function = (LinearLayout) holder.getView(R.id.ll_function);
                TextView tv_contact_buyer = (TextView) holder.getView(R.id.tv_contact_buyer);
                TextView tv_confirm = (TextView) holder.getView(R.id.tv_confirm);
                // Ordertype "0" is shown as 取送件 with the shop address visible. Any other ordertype
                // is shown as 代 购. Within that case, uselegworkaddr "0" shows the named shop with
                // its designated tag and address, and any other value shows 就近购买 with both hidden.
                if (StringUtils.avoidNull(order.getOrdertype()).equals("0")) {
                    tv_order_type.setText("取送件");
                    tv_designated.setVisibility(View.GONE);
                    tv_shop_address.setVisibility(View.VISIBLE);
                    tv_shop_name.setText(StringUtils.avoidNull(order.getLegworkAddrName()));
                    tv_order_type.setBackgroundResource(R.drawable.button_theme_bg_yuanjiao_20);
                } else {
                    if (StringUtils.avoidNull(order.getUselegworkaddr()).equals("0")) {
                        tv_designated.setVisibility(View.VISIBLE);
                        tv_shop_address.setVisibility(View.VISIBLE);
                        tv_shop_name.setText(StringUtils.avoidNull(order.getLegworkAddrName()));
                    } else {
                        tv_shop_name.setText("就近购买");
                        tv_designated.setVisibility(View.GONE);
                        tv_shop_address.setVisibility(View.GONE);
                    }
                    tv_order_type.setText("代 购");
                    tv_order_type.setBackgroundResource(R.drawable.bg_oval_app_green);
                }
                // Statuses 1, 5, 2 and 3 show the action row, with a confirm label for the next
                // step. Statuses 4 and 9 hide the row. Other values leave the row as it was.
                switch (order.getStatus()) {
                    case "1":
                        tv_status_name.setText("待接单");
                        ll_function.setVisibility(View.VISIBLE);
                        tv_contact_buyer.setVisibility(View.VISIBLE);
                        tv_confirm.setVisibility(View.VISIBLE);
                        tv_confirm.setText("确认接单");
                        break;
                    case "5":
                        tv_status_name.setText("购买中");
                        ll_function.setVisibility(View.VISIBLE);
                        tv_confirm.setVisibility(View.VISIBLE);
                        tv_contact_buyer.setVisibility(View.VISIBLE);
                        tv_confirm.setVisibility(View.VISIBLE);
                        tv_confirm.setText("购买完成");
                        break;
                    case "2":
                        tv_status_name.setText("取货中");
                        ll_function.setVisibility(View.VISIBLE);
                        tv_contact_buyer.setVisibility(View.VISIBLE);
                        tv_confirm.setVisibility(View.VISIBLE);
                        tv_confirm.setText("确认取件");
                        break;
                    case "3":
                        tv_status_name.setText("配送中");
                        ll_function.setVisibility(View.VISIBLE);
                        tv_contact_buyer.setVisibility(View.VISIBLE);
                        tv_confirm.setVisibility(View.VISIBLE);
                        tv_confirm.setText("确认送达");
                        break;
                    case "4":
                        tv_status_name.setText("已取消");
                        ll_function.setVisibility(View.GONE);
                        break;
                    case "9":
                        tv_status_name.setText("已取消");
                        ll_function.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                tv_shop_address.setText(StringUtils.avoidNull(order.getLegworkaddr()));
                tv_user_name.setText(StringUtils.avoidNull(order.getMemberName()) + "  " + StringUtils.avoidNull(order.getMemberphone()));
                tv_user_address.setText(StringUtils.avoidNull(order.getMemberaddr()));
                // The weight decides the keyword suffix. An empty value or "0.0" adds nothing. A
                // parsable value below 5 adds /小于5kg, so "3.2" gives "keyword/小于5kg". A larger
                // value is appended as written, so "12" gives "keyword/12kg". A value Double
                // cannot parse, such as "abc", is caught and appended the same way as a large
                // weight.
                if (StringUtils.avoidNull(order.getWeight()).equals("") || StringUtils.avoidNull(order.getWeight()).equals("0.0")) {
                    tv_keyword.setText(StringUtils.avoidNull(order.getKeyword()));
                } else {
                    try {
                        if (Double.valueOf(order.getWeight()) < 5) {
                            tv_keyword.setText(StringUtils.avoidNull(order.getKeyword()) + "/小于5kg");
                        } else {
                            tv_keyword.setText(StringUtils.avoidNull(order.getKeyword()) + "/" + StringUtils.avoidNull(order.getWeight()) + "kg");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        tv_keyword.setText(StringUtils.avoidNull(order.getKeyword()) + "/" + StringUtils.avoidNull(order.getWeight()) + "kg");
                    }
                }
                // This replaces the label chosen in the status switch above. The visible text is
                // the record's own status name, while the switch still decides which buttons show.
                tv_status_name.setText(StringUtils.avoidNull(order.getStatusName()));
                tv_totalprice.setText(order.getTotalprice() + "");
                tv_contact_buyer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the member phone is empty after avoidNull, the tap does nothing.
                        if (!StringUtils.avoidNull(order.getMemberphone()).equals("")) {
                            showCallDialog(StringUtils.avoidNull(order.getMemberphone()));
                        }
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This maps the current status to the one requested. Status 1 becomes 2
                        // when ordertype is "0" and 5 otherwise; 2 and 5 both become 3; and 3
                        // becomes 4. For example, a purchase order at status 1 sends 5, then after
                        // 购买完成 sends 3, then after 确认送达 sends 4. Statuses with no branch, such as
                        // 4 or 9, send nothing.
                        if (order.getStatus().equals("1")) {
                            if (StringUtils.avoidNull(order.getOrdertype()).equals("0")) {
                                showPtStatusDialog(order.getOrderId(), 2, "确认接单");
                            } else {
                                showPtStatusDialog(order.getOrderId(), 5, "确认接单");
                            }
                        } else if (order.getStatus().equals("2")) {
                            showPtStatusDialog(order.getOrderId(), 3, "确认取件");
                        } else if (order.getStatus().equals("5")) {
                            showPtStatusDialog(order.getOrderId(), 3, "购买完成");
                        } else if (order.getStatus().equals("3")) {
                            showPtStatusDialog(order.getOrderId(), 4, "确认送达");
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapterPT);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's id and ordertype are read from dataListPT at position i, the
                // list adapterPT wraps.
                RunLegActivity.startRunLegActivity(getActivity(), dataListPT.get(i).getOrderId(),dataListPT.get(i).getOrdertype());
            }
        });
    }

    // ************************************* 初始化基础方法[结束] ****************************************

    // ************************************* 点击事件[开始] ****************************************
    @Override
    public void onClick(View v) {
        // Each tab rebuilds its adapter before refreshing. The loader's success callback calls
        // notifyDataSetChanged on that adapter, and adapterDriverOrder stays null until the
        // delivery tab is first chosen. type is then switched, so this refresh and later onLoad
        // calls pick the matching loader.
        switch (v.getId()) {
            case R.id.rb_distribution:
                initAdapterDriverOrder();
                type = 0;
                onRefresh();
                break;
            case R.id.rb_run_leg:
                initAdapterPT();
                type = 1;
                onRefresh();
                break;
            case R.id.action:
                break;
            default:
                break;
        }
    }

    // ************************************* 点击事件[结束] ****************************************

    // ************************************* 网络请求[开始] ****************************************

    @Override
    public void onRefresh() {
        // A refresh starts a new listing with page 1 and an empty firstQueryTime. It also clears
        // the current list at once, so old rows disappear before the response arrives. The null
        // checks cover a type whose adapter has not been built yet.
        refreshLayout.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        if (type == 0) {
            dataListDriverOrder.clear();
            if (adapterDriverOrder != null) {
                adapterDriverOrder.notifyDataSetChanged();
            }
            loadDataDriverOrder();
        } else {
            dataListPT.clear();
            if (adapterPT != null) {
                adapterPT.notifyDataSetChanged();
            }
            loadDataPT();
        }
    }

    @Override
    public void onLoad() {
        // page is raised before the request, so the loader asks for the next page. If that load
        // fails, onError lowers it again: a failed page 3 leaves page at 2, and the next onLoad
        // asks for 3 again.
        refreshLayout.setLoading(true);
        page++;
        if (type == 0) {
            loadDataDriverOrder();
        } else {
            loadDataPT();
        }
    }

    private void loadDataDriverOrder() {
        // The stored user's legworkId is sent with the query, limiting the list to this courier's
        // orders.
        final UserInfoResponseParam userInfo = SaveObjectTool.openUserInfoResponseParam();
        LegworkDriverOrderListRequestObject obj = new LegworkDriverOrderListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        // Ten rows are asked for per page. firstQueryTime is empty for page 1; after that it
        // carries the value from the previous response back to the server.
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        obj.setPagination(pagination);
        LegworkDriverOrderListRequestParam param = new LegworkDriverOrderListRequestParam();
        //7 待取货
        //8 配送中
        //3 已完成
        //9 已取消
        param.setState("3,9,7,8");
        param.setLegworkid(userInfo.getLegworkId());
        obj.setParam(param);
        httpTool.post(obj, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1162", new HttpTool.HttpCallBack<LegworkDriverOrderListResponseObject>() {
            @Override
            public void onSuccess(LegworkDriverOrderListResponseObject object) {
                // A page-1 response replaces the list contents, and any later page is appended
                // after the rows already shown.
                if (page == 1) {
                    dataListDriverOrder.clear();
                }
                // This value is kept for the next page request; onRefresh clears it again.
                firstQueryTime = object.getFirstQueryTime();
                dataListDriverOrder.addAll(object.getRecordList());
                adapterDriverOrder.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(LegworkDriverOrderListResponseObject object) {
                // page is never lowered below 1, so a failed first page still leaves a valid page
                // number.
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
     * The dialog shows the given message, and nothing is sent until its 确定 button is pressed. On
     * that press, the status and order id go to editDriverOrder and the dialog is dismissed.
     */
    private void jdDriverOrder(final String status, String message, final String orderId) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(message);
        dialog.setConfirmText("确定");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                editDriverOrder(status, orderId);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    private void editDriverOrder(final String status, String orderId) {
        final UserInfoResponseParam userInfo = SaveObjectTool.openUserInfoResponseParam();
        GoodsOrderEditRequestObject obj = new GoodsOrderEditRequestObject();
        GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
        // orderId must be a numeric string, because Long.valueOf throws NumberFormatException
        // before any request is built otherwise.
        param.setOrderId(Long.valueOf(orderId));
        param.setState(status);
        // The current courier's legworkId is sent as the delivery man for the status change.
        param.setDeliveryMan(userInfo.getLegworkId());
        obj.setParam(param);
        httpTool.post(obj, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject response) {
                // Only state 3, the confirm-delivered step, shows the completion toast. Every
                // success then reloads from page 1, so the row appears with its new status.
                if (status.equals("3")) {
                    ToastView.show("恭喜您订单已完成");
                }
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject response) {
                // On failure the list is not reloaded, so rows keep showing their previous status.
                ToastView.show(response.getErrorMsg());
            }
        });
    }

    private void dhDriverOrder(final String phone) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(phone);
        dialog.setConfirmText("呼叫");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call. FLAG_ACTIVITY_NEW_TASK starts the dialer as its own task.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void loadDataPT() {
        final UserInfoResponseParam userInfo = SaveObjectTool.openUserInfoResponseParam();
        LegworkOrderListRequestObject obj = new LegworkOrderListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        obj.setPagination(pagination);
        LegworkOrderListRequestParam param = new LegworkOrderListRequestParam();
        // memberid and areaid are sent empty. The list is narrowed by the status set below and
        // this courier's legworkId.
        param.setMemberid("");
        param.setAreaid("");
        param.setStatus("2,5,3,4,9");
        param.setLegworkid(userInfo.getLegworkId());
        param.setLegworkid(userInfo.getLegworkId());
        obj.setParam(param);
        httpTool.post(obj, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1160", new HttpTool.HttpCallBack<LegworkOrderListResponseObject>() {
            @Override
            public void onSuccess(LegworkOrderListResponseObject object) {
                // As with the delivery list, page 1 replaces the rows and later pages append to
                // them.
                if (page == 1) {
                    dataListPT.clear();
                }
                // The value returned here is sent with the next onLoad request, until onRefresh
                // clears it.
                firstQueryTime = object.getFirstQueryTime();
                dataListPT.addAll(object.getRecordList());
                adapterPT.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(LegworkOrderListResponseObject object) {
                // Only pages above 1 are stepped back, so a retry by onLoad asks for the same page
                // again.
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
     * This dialog works like jdDriverOrder but is used for errand orders. The int status is handed
     * to editPT only when 确定 is pressed.
     */
    private void showPtStatusDialog(final String orderId, final int status, String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(message);
        dialog.setConfirmText("确定");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                editPT(orderId, status);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    private void editPT(final String orderId, final int status) {
        final UserInfoResponseParam userInfo = SaveObjectTool.openUserInfoResponseParam();
        LegworkOrderEditRequestObject obj = new LegworkOrderEditRequestObject();
        LegworkOrderEditRequestParam param = new LegworkOrderEditRequestParam();
        param.setOrderId(orderId);
        // The numeric status is sent as text, so 4 goes out as "4".
        param.setStatus(status + "");
        param.setLegworkid(userInfo.getLegworkId());
        obj.setParam(param);
        httpTool.post(obj, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1161", new HttpTool.HttpCallBack<LegworkOrderListResponseObject>() {
            @Override
            public void onSuccess(LegworkOrderListResponseObject response) {
                // Status 4 is the confirm-delivered step sent from the row button, so only it
                // shows the completion toast. Every success reloads the list from page 1.
                if (status == 4) {
                    ToastView.show("恭喜您订单已完成");
                }
                onRefresh();
            }

            @Override
            public void onError(LegworkOrderListResponseObject response) {
                ToastView.show(response.getErrorMsg());
            }
        });
    }

    /**
     * This follows the same dialer flow as dhDriverOrder. The errand rows call it only with a
     * non-empty phone number.
     */
    private void showCallDialog(final String phone) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(phone);
        dialog.setConfirmText("呼叫");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // ************************************* 网络请求[结束] ****************************************
}
