/*
 * Shows the user's points history as a paged list and opens the points-to-red-packet screen from
 * the action bar. onRefresh resets page and firstQueryTime and empties dataList, and onLoad
 * advances page. Each successful loadJFData turns the records into Info rows appended to the list
 * the adapter reads. initAdapter must run before initView, because initView attaches the adapter,
 * and onRefresh needs the refreshLayout that initView assigns.
 */
package com.evlavik.xiaozhao.fragments.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.integralrecord.IntegralrecordListRequestObject;
import com.evlavik.model.request.integralrecord.IntegralrecordListRequestParam;
import com.evlavik.model.response.integralrecord.IntegralrecordListResponseObject;
import com.evlavik.model.response.integralrecord.IntegralrecordListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.IntegralToRedPacketActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分管理
 */
public class IntegralFragment extends Fragment implements View.OnClickListener,RefreshLayout.ILoadListener,SwipeRefreshLayout.OnRefreshListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private HttpTool httpTool;
    private TextView actionBarView;
    private  RefreshLayout refreshLayout;
    private ListView listView;
    private CustomBaseAdapter<Info> adapter;
    private String firstQueryTime;
    /**
     * One-based page index; onRefresh resets it to 1 and onLoad increments it.
     */
    private int page = 1;
    /**
     * Backing list of the adapter, created in initAdapter and cleared only by onRefresh.
     */
    private ArrayList<Info> dataList;

    public IntegralFragment() {
        // Required empty public constructor
    }

    public static IntegralFragment newInstance(String param1, String param2) {
        IntegralFragment fragment = new IntegralFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        httpTool = HttpTool.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_red, container, false);
         // Order matters: the adapter must exist before initView attaches it, and onRefresh uses
         // the refreshLayout that initView assigns.
         initAdapter();
        initView(view);
        onRefresh();
        return view;
    }
    private void initView(View view) {
        actionBarView = (TextView)view.findViewById(R.id.action_bar);
        refreshLayout = (RefreshLayout)view.findViewById(R.id.refresh);
        listView =(ListView)view.findViewById(R.id.list_view);

        // The action bar is shown and clickable here; its click is handled by onClick.
        actionBarView.setVisibility(View.VISIBLE);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        actionBarView.setOnClickListener(this);
        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<Info>(dataList,R.layout.activity_mine_red_packet_item) {
            @Override
            public void bindView(ViewHolder holder, Info obj) {
                final  TextView labelTitleView = (TextView) holder.getView(R.id.label_title);
                final  TextView labelValueView = (TextView) holder.getView(R.id.label_value);
                final  TextView labelDateView = (TextView) holder.getView(R.id.label_date);

                // A type of 0 is shown as a deduction and any other type as a gain. Example: value
                // "5" with type 0 shows "-5".
                String value = obj.type ==0?"-"+obj.value : "+"+obj.value;
                labelTitleView.setText(obj.label);
                labelValueView.setText(value);
                labelDateView.setText(obj.date);
            }
        };

    }

    @Override
    public void onClick(View v) {
        // The request code is not checked in onActivityResult, so only the OK result matters.
        startActivityForResult(new Intent(getActivity(),IntegralToRedPacketActivity.class),1001);
    }
    @Override
    public void onRefresh() {

        // Clears the list and notifies before loading, so old rows disappear at once.
        refreshLayout.setRefreshing(true);
        firstQueryTime =  "";
        page = 1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadJFData();
    }

    private void loadJFData() {
        final IntegralrecordListRequestObject object = new IntegralrecordListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        object.setPagination(paginationBaseObject);
        // No filter fields are set on the param; only the pagination block varies between calls.
        IntegralrecordListRequestParam requestParam = new IntegralrecordListRequestParam();

        object.setParam(requestParam);

        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1034", new HttpTool.HttpCallBack<IntegralrecordListResponseObject>() {
            @Override
            public void onSuccess(IntegralrecordListResponseObject object) {
                // Stored so that the next page request carries the server's first-query time.
                firstQueryTime =  object.getFirstQueryTime();


                List<IntegralrecordListResponseParam> list = object.getRecordList();
                for(IntegralrecordListResponseParam param : list){
                    // The flag must be a numeric string, or Integer.parseInt throws
                    // NumberFormatException; getIntegral must be non-null for floatValue.
                    String type =param.getFlag();
                    dataList.add(new Info(param.getIntegralId(),param.getInfo(),
                            NumberFormatTool.floatFormat(param.getIntegral().floatValue()),
                            param.getDatetime(),Integer.parseInt(type)));
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

            }

            @Override
            public void onError(IntegralrecordListResponseObject object) {
                // Undoes the increment from onLoad, so the failed page is requested again on the
                // next load.
                if (page > 1) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    @Override
    public void onLoad() {
        page++;
        loadJFData();
    }
    /**
     * Display model for one record: value is already formatted as a string, and type holds the
     * parsed flag that chooses the sign.
     */
    private  class Info {
        String id ;
        String label;
        String value ;
        String date ;
        int type;
        Info(String id ,String  label,String value,String date ,int type){
            this.id = id;
            this.label =label;
            this.value = value ;
            this.date =date;
            this.type =type;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning OK, for example from the red-packet screen, reloads the history from page one.
        if(resultCode == Activity.RESULT_OK){
            onRefresh();
        }
    }
}
