/*
 * Lists the user's red-packet records as a paged list with pull-to-refresh and load-more, 10 rows
 * per page. onRefresh resets paging and clears rows, onLoad moves to the next page, and both call
 * loadRedPacket. Its callback turns each record into an Info row and stores the firstQueryTime
 * returned for later pages. A click opens IntegralToRedPacketActivity for a result, and RESULT_OK
 * reloads the list.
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
import com.evlavik.model.request.redPacket.ReceiveRedPacketListRequestObject;
import com.evlavik.model.request.redPacket.ReceiveRedPacketListRequestParam;
import com.evlavik.model.response.redPacket.ReceiveRedPacketListResponseObject;
import com.evlavik.model.response.redPacket.ReceiveRedPacketListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.IntegralToRedPacketActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;

public class RedPackageFragment extends Fragment implements View.OnClickListener, RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private ListView listView;
    private RefreshLayout refreshLayout;
    /**
     * The adapter wraps this list. The callbacks change it and then notify the adapter.
     */
    private ArrayList<Info> dataList;
    private CustomBaseAdapter<Info> adapter;
    /**
     * 1-based page number. A failed load above page 1 lowers it back.
     */
    private int page = 1;
    /**
     * Set to "" on refresh. After that it holds the value the server returned, which is sent back
     * with the next page request.
     */
    private String firstQueryTime;
    private HttpTool httpTool;


    public RedPackageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RedPackageFragment.
     */
    public static RedPackageFragment newInstance(String param1, String param2) {
        RedPackageFragment fragment = new RedPackageFragment();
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
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_integral_red, container, false);
        // Order matters. The adapter must exist before initView attaches it, and onRefresh needs
        // the refreshLayout set up in initView.
        initAdapter();
        initView(rootView);
        onRefresh();
        return rootView;
    }

    private void initView(View view){
        refreshLayout = view.findViewById(R.id.refresh);
        listView = view.findViewById(R.id.list_view);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    private void initAdapter(){
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<Info>(dataList, R.layout.activity_mine_red_packet_item) {
            @Override
            public void bindView(ViewHolder holder, Info t) {
                TextView labelTitle = (TextView) holder.getView(R.id.label_title);
                TextView labelValue = (TextView) holder.getView(R.id.label_value);
                TextView labelDate = (TextView) holder.getView(R.id.label_date);

                // Type 0 marks the amount as negative, and any other type as positive. For
                // example, value "12" with type 1 shows "+12", and with type 0 shows "-12".
                String flag = t.type == 0?"-":"+";
                String value = flag + t.value;

                labelTitle.setText(t.label);
                labelValue.setText(value);
                labelDate.setText(t.date);

            }
        };
    }



    /**
     * Opens the conversion screen with request code 1001. Its result is handled in
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), IntegralToRedPacketActivity.class);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onRefresh() {
        // Clears the rows and goes back to page 1 with an empty firstQueryTime before loading.
        refreshLayout.setRefreshing(true);
        firstQueryTime = "";
        page = 1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadRedPacket();
    }

    @Override
    public void onLoad() {
        // Raises the page before the request. For example, going from page 1 to 2 asks for records
        // 11–20.
        page++;
        loadRedPacket();
    }

    /**
     * One record row. type comes from the record's flag, and value is the money amount already
     * formatted for display.
     */
    private class Info{
        String id;
        String label;
        String value;
        String date;
        int type;
        Info(String id,String label,String value,String date,int type){
            this.id = id;
            this.label = label;
            this.date = date;
            this.value = value;
            this.type = type;
        }
    }

    private void loadRedPacket(){
        ReceiveRedPacketListRequestObject receiveRedPacketListRequestObject = new ReceiveRedPacketListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        receiveRedPacketListRequestObject.setPagination(paginationBaseObject);

        ReceiveRedPacketListRequestParam receiveRedPacketListRequestParam = new ReceiveRedPacketListRequestParam();
        // The param object is attached with no fields set, so only the pagination data narrows the
        // request.
        receiveRedPacketListRequestObject.setParam(receiveRedPacketListRequestParam);

        HttpTool.HttpCallBack<ReceiveRedPacketListResponseObject> httpCallBack = new HttpTool.HttpCallBack<ReceiveRedPacketListResponseObject>() {
            @Override
            public void onSuccess(ReceiveRedPacketListResponseObject response) {
                firstQueryTime = response.getFirstQueryTime();
                for(ReceiveRedPacketListResponseParam item : response.getRecordList()){
                    String  type = item.getFlag();
                    // The flag must be a decimal integer string, because Integer.parseInt throws
                    // NumberFormatException otherwise. The money amount goes through
                    // NumberFormatTool before it is stored.
                    dataList.add(new Info(item.getRedpacketid(), item.getInfo(), NumberFormatTool.numberFormat(item.getMoney()), item.getCreatetime(),Integer.parseInt(type)));
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(ReceiveRedPacketListResponseObject response) {
                // Undoes onLoad's increment so the failed page is asked for again. Page 1 is never
                // lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                ToastView.show(response.getErrorMsg());
            }
        };
        httpTool.post(receiveRedPacketListRequestObject, "http://203.0.113.10:8080/app_interface/do?c=1060", httpCallBack);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code, including 1001 from onClick, that returns RESULT_OK reloads from page
        // 1.
        if(resultCode==Activity.RESULT_OK){
            onRefresh();
        }
    }
}
