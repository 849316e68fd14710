/*
 * Shows system notices in a list with pull-to-refresh and scroll-to-load paging, and opens a
 * detail screen with the tapped notice. The list instance is shared with the adapter: refresh
 * clears it, every accepted page is appended to it, and each change is followed by
 * notifyDataSetChanged. requestSeq and the stored firstQueryTime tie responses to the refresh that
 * started them.
 */
package com.evlavik.xiaozhao.activity.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.notices.NoticesListRequestObject;
import com.evlavik.model.response.notices.NoticesListResponseObject;
import com.evlavik.model.response.notices.NoticesListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.MessageDetailActivty;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.fragments.BaseFragment;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页的“消息”标签：系统消息通知列表（1131）
 */
public class NoticeListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    private RefreshLayout refreshLayout;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<NoticesListResponseParam> dataList = new ArrayList<>();
    private CustomBaseAdapter<NoticesListResponseParam> adapter;
    private int page = 1;
    /**
     * Incremented on each refresh. A success response whose captured value differs comes from an
     * older refresh and is ignored.
     */
    private int requestSeq;
    /**
     * Sent with every page and replaced from each accepted response; it is reset to "" on refresh.
     */
    private String firstQueryTime = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_list, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        // The built-in two-line row: the title goes in text1, and the content and date, on
        // separate lines, go in text2.
        adapter = new CustomBaseAdapter<NoticesListResponseParam>(dataList, android.R.layout.simple_list_item_2) {
            @Override
            public void bindView(ViewHolder holder, final NoticesListResponseParam obj) {
                TextView title = holder.getView(android.R.id.text1);
                TextView content = holder.getView(android.R.id.text2);
                title.setText(StringUtils.avoidNull(obj.getTitle()));
                content.setText(StringUtils.avoidNull(obj.getContent()) + "\n" + StringUtils.avoidNull(obj.getCreateDate()));
                // The listener is set on every bind so a reused row opens the notice it currently
                // shows.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MessageDetailActivty.class);
                        Bundle b = new Bundle();
                        // The notice is passed as a Serializable under the key "mes".
                        b.putSerializable("mes", obj);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs here rather than in onCreateView, once the adapter and refresh
        // layout it uses exist.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Rows are cleared immediately, so the list is empty while the first page loads.
        dataList.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(true);
        // Incrementing invalidates any request still in flight from before this refresh.
        requestSeq++;
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    @Override
    public void onLoad() {
        // Load-more asks for the next page; onError steps it back on failure.
        page++;
        loadData();
    }

    private void loadData() {
        // Ties this request to the current refresh generation.
        final int seq = requestSeq;
        NoticesListRequestObject requestObject = new NoticesListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(page);
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1131", new HttpTool.HttpCallBack<NoticesListResponseObject>() {
            @Override
            public void onSuccess(NoticesListResponseObject result) {
                // The response is dropped if a newer refresh started or the fragment is detached
                // or has no view.
                if (seq != requestSeq || getActivity() == null || refreshLayout == null) {
                    return;
                }
                firstQueryTime = result.getFirstQueryTime();
                if (result.getRecordList() != null) {
                    // Pages are appended; after a refresh the list was just cleared, so page 1
                    // fills it from empty.
                    dataList.addAll(result.getRecordList());
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(NoticesListResponseObject result) {
                // Unlike onSuccess, there is no sequence check here, so any failure still shows
                // its message.
                if (getActivity() == null || refreshLayout == null) {
                    return;
                }
                ToastView.show(result.getErrorMsg());
                // Rolls back a failed load-more; page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
}
