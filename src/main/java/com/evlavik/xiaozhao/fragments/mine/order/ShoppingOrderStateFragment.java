/*
 * Shows the status timeline of one goods order. The order id arrives through the arguments bundle
 * set by newInstance, and onCreate reads it and prepares the HTTP helper and an empty status list.
 * onCreateView then binds five fixed rows, one for each of the status codes 0, 1, 2, 3 and 9, and
 * sends a single request. The success callback turns each returned status entry into a StateInfo
 * in dataList, and updateView then makes the matching rows visible and fills in their date and
 * text. Rows whose code never appears in the response keep whatever visibility the layout gives
 * them.
 */
package com.evlavik.xiaozhao.fragments.mine.order;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseObject;
import com.evlavik.model.response.goodsOrders.OrderStatusResponeParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.LinkedList;
import java.util.List;

/**
 * 订单状态
 *
 */
public class ShoppingOrderStateFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    /**
     * Order whose statuses are fetched; it stays null when the fragment has no arguments and is
     * sent as null in that case.
     */
    private String orderId;

    private HttpTool httpTool;
    private ProgressDialog progressDialog;

    /**
     * One row per status code, and the digit in each field name is the flag it displays: a
     * response entry with flag "2" fills state2Bar, date2View and state2View.
     */
    private RelativeLayout state0Bar;
    private RelativeLayout state2Bar;
    private RelativeLayout state3Bar;
    private RelativeLayout state1Bar;
    private RelativeLayout state9Bar;
    private TextView date0View;
    private TextView date2View;
    private TextView date3View;
    private TextView date1View;
    private TextView date9View;
    private TextView state0View;
    private TextView state1View;
    private TextView state2View;
    private TextView state3View;
    private TextView state9View;

    /**
     * Status entries parsed from the response, in response order; the success callback fills it
     * and updateView reads it.
     */
    private List<StateInfo> dataList;

    public ShoppingOrderStateFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param orderId Order
     * @return A new instance of fragment ShoppingOrderStateFragment.
     */
    public static ShoppingOrderStateFragment newInstance(String orderId) {
        // Stores the id under ARG_PARAM1 so that onCreate can read it back, including when the
        // system recreates the fragment from its saved arguments.
        ShoppingOrderStateFragment fragment = new ShoppingOrderStateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getString(ARG_PARAM1);
        }

        // The helper is built from the host activity, so this needs the fragment to be attached,
        // which holds once onCreate runs.
        httpTool = HttpTool.newInstance(getActivity());

        dataList = new LinkedList<StateInfo>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shopping_order_state, container, false);

        // initView must run before loadData, because the callback's updateView writes into the
        // views that initView looks up.
        initView(view);
        // Each call to onCreateView sends a new request, so a rebuilt view fetches the statuses
        // again.
        loadData();

        return view;
    }

    /**
     * Finds the five rows, their date labels and their text labels by id; the layout must contain
     * every one of these ids.
     */
    private void initView(View view) {
        state0Bar = (RelativeLayout) view.findViewById(R.id.state_0_bar);
        state2Bar = (RelativeLayout) view.findViewById(R.id.state_2_bar);
        state3Bar = (RelativeLayout) view.findViewById(R.id.state_3_bar);
        state1Bar = (RelativeLayout) view.findViewById(R.id.state_1_bar);
        state9Bar = (RelativeLayout) view.findViewById(R.id.state_9_bar);
        date0View = (TextView) view.findViewById(R.id.state_date_0);
        date2View = (TextView) view.findViewById(R.id.state_date_2);
        date3View = (TextView) view.findViewById(R.id.state_date_3);
        date1View = (TextView) view.findViewById(R.id.state_date_1);
        date9View = (TextView) view.findViewById(R.id.state_date_9);
        state0View = (TextView) view.findViewById(R.id.state_0);
        state1View = (TextView) view.findViewById(R.id.state_1);
        state2View = (TextView) view.findViewById(R.id.state_2);
        state3View = (TextView) view.findViewById(R.id.state_3);
        state9View = (TextView) view.findViewById(R.id.state_9);
    }

    private void loadData() {
        GoodsOrderInfoRequestObject requestObject = new GoodsOrderInfoRequestObject();
        GoodsOrderInfoRequestParam requestParam = new GoodsOrderInfoRequestParam();
        // The request carries only the order id; the status list comes back inside the response
        // record.
        requestParam.setOrderid(orderId);
        requestObject.setParam(requestParam);
        // The dialog opens before the post and is closed in both the success and the error
        // callback.
        showProgressDialog("正在加载..");
        httpTool.post(requestObject,
                "http://203.0.113.10:8080/xiaozhao_interface/do?c=1065",
                new HttpTool.HttpCallBack<GoodsOrderInfoResponseObject>() {
                    @Override
                    public void onSuccess(GoodsOrderInfoResponseObject response) {
                        dismissProgressDialog();
                        // Walks the status list in order and skips any entry whose flag is not one
                        // of 0, 1, 2, 3 or 9. For example, flags "0", "1" and "5" produce two
                        // StateInfo entries with states 0 and 1.
                        for (OrderStatusResponeParam param : response.getRecord().getStatusList()) {
                            String flag = param.getFlag();
                            // TextUtils.equals accepts null, so an entry with a null flag matches
                            // no branch and is skipped.
                            if (TextUtils.equals("0", flag)) {
                                StateInfo info = new StateInfo();
                                info.state = 0;
                                info.date = param.getHappenDate();
                                info.info = param.getInfo();
                                dataList.add(info);
                            } else if (TextUtils.equals("1", flag)) {
                                StateInfo info = new StateInfo();
                                info.state = 1;
                                info.date = param.getHappenDate();
                                info.info = param.getInfo();
                                dataList.add(info);
                            } else if (TextUtils.equals("2", flag)) {
                                StateInfo info = new StateInfo();
                                info.state = 2;
                                info.date = param.getHappenDate();
                                info.info = param.getInfo();
                                dataList.add(info);
                            } else if (TextUtils.equals("3", flag)) {
                                StateInfo info = new StateInfo();
                                info.state = 3;
                                info.date = param.getHappenDate();
                                info.info = param.getInfo();
                                dataList.add(info);
                            } else if (TextUtils.equals("9", flag)) {
                                StateInfo info = new StateInfo();
                                info.state = 9;
                                info.date = param.getHappenDate();
                                info.info = param.getInfo();
                                dataList.add(info);
                            }
                        }
                        // The views are updated only after the whole list has been parsed.
                        updateView();
                    }

                    @Override
                    public void onError(GoodsOrderInfoResponseObject error) {
                        // On failure the dialog closes and the server's error message is shown as
                        // a toast; no row is changed.
                        dismissProgressDialog();
                        ToastView.show(error.getErrorMsg());
                    }
                });
    }

    /**
     * ProgressDialog.show creates and displays the dialog with an empty title, and the field keeps
     * it so that dismissProgressDialog can close it later.
     */
    protected void showProgressDialog(String msg) {
        progressDialog = ProgressDialog .show(getActivity(), "", msg);
        // A cancelable dialog lets the user close it with the back key before the reply arrives.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        // The null check covers the case where no dialog has been shown yet.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    /**
     * Applies the entries in list order; if two entries share a code, the later one's date and
     * text overwrite the earlier one's in the same row.
     */
    private void updateView() {
        for (int i=0; i<dataList.size(); i++) {
            StateInfo info = dataList.get(i);
            switch (info.state) {
                case 0:
                    state0Bar.setVisibility(View.VISIBLE);
                    date0View.setText(info.date);
                    state0View.setText(info.info);
                    break;
                case 1:
                    state1Bar.setVisibility(View.VISIBLE);
                    date1View.setText(info.date);
                    state1View.setText(info.info);
                    break;
                case 2:
                    state2Bar.setVisibility(View.VISIBLE);
                    date2View.setText(info.date);
                    state2View.setText(info.info);
                    break;
                case 3:
                    state3Bar.setVisibility(View.VISIBLE);
                    date3View.setText(info.date);
                    state3View.setText(info.info);
                    break;
                case 9:
                    state9Bar.setVisibility(View.VISIBLE);
                    date9View.setText(info.date);
                    state9View.setText(info.info);
                    break;
            }
        }
    }

    /**
     * One parsed status: the flag converted to an int, plus the date and text strings exactly as
     * received.
     */
    private class StateInfo {
        int state;
        String date;
        String info;
    }
}
