/*
 * Lists the user's uploaded shops page by page, filtered by an audit-status tab. The tab position
 * indexes the STATUS filter array, and refresh or a tab change resets page and firstQueryTime
 * before loadData. Load-more requests the next page, which is sent with the firstQueryTime
 * returned by the earlier response. A response is dropped if the tab changed while it was in
 * flight, and paging ends once the loaded row count reaches the server's total.
 */
package com.evlavik.xiaozhao.activity.mine.xiaozhao;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.salesUpload.SalesUploadListRequestObject;
import com.evlavik.model.request.salesUpload.SalesUploadListRequestParam;
import com.evlavik.model.response.salesUpload.SalesUploadListResponseObject;
import com.evlavik.model.response.salesUpload.SalesUploadListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.slidetab.SlidingTabView;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.XRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 业务员上传记录：按审核状态分页签（全部/待审核/已通过/未通过），本人上传的商户（命令1210）
 */
public class YWYHistoryListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /** 上传类型：商户 */
    private static final String TYPE_SHOP = "0";
    /** 审核状态：""全部 0待审核 1已通过 2未通过 */
    private static final String[] STATUS = {"", "0", "1", "2"};

    XRefreshLayout refreshLyt;
    RecyclerView mRecyclerView;
    /**
     * The list, refresh and tab views are used without null checks in onCreate and the callbacks.
     */
    SlidingTabView slidingTabView;

    private BaseQuickAdapter<SalesUploadListResponseParam, BaseViewHolder> adapter;
    private int statusIndex;
    private int page = 1;
    /**
     * Empty on each refresh and then replaced by the value from every accepted response.
     */
    private String firstQueryTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_history_list);
        mUnbinder = ButterKnife.bind(this);
        initDefaultTitleBar();
        titleView.setText("上传记录");

        // Title order must match STATUS. For example, tab 1 "待审核" filters with status "0".
        slidingTabView.setTitles(new String[]{"全部", "待审核", "已通过", "未通过"}, 0);
        slidingTabView.setOnSlidPageChangeListener(new SlidingTabView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reselecting the current tab does not reload.
                if (statusIndex != position) {
                    statusIndex = position;
                    onRefresh();
                }
            }
        });

        refreshLyt.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<SalesUploadListResponseParam, BaseViewHolder>(R.layout.item_ywy_history_list,
                new ArrayList<SalesUploadListResponseParam>()) {
            @Override
            protected void convert(BaseViewHolder helper, SalesUploadListResponseParam item) {
                ImageView img = helper.getView(R.id.iv_ywy_img);
                GlideUtils.showImg(img, item.getImgurl());
                helper.setText(R.id.tv_ywy_name, StringUtils.avoidNull(item.getName()) + "  " + StringUtils.avoidNull(item.getPhone()));
                helper.setText(R.id.tv_ywy_address, StringUtils.avoidNull(item.getAddress()));
                helper.setText(R.id.tv_ywy_time, StringUtils.avoidNull(item.getCreateDate()));
                // Converts the item's audit code to its label through statusName.
                helper.setText(R.id.tv_ywy_status, statusName(item.getAuditStatus()));
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request; onError steps it back only if no
                // refresh has reset it in the meantime.
                page++;
                loadData();
            }
        }, mRecyclerView);

        // Initial load for the default "全部" tab.
        onRefresh();
    }

    /**
     * Maps "0", "1" and "2" to their labels; any other value, including null, gives "".
     */
    private String statusName(String status) {
        if ("0".equals(status)) {
            return "待审核";
        } else if ("1".equals(status)) {
            return "已通过";
        } else if ("2".equals(status)) {
            return "未通过";
        }
        return "";
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Cleared so the first page is not sent with the time from the previous query.
        firstQueryTime = "";
        loadData();
    }

    private void loadData() {
        // Both values are captured at send time: status for the stale-response check and page for
        // the error rollback.
        final int requestStatus = statusIndex;
        final int requestPage = page;
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        SalesUploadListRequestParam param = new SalesUploadListRequestParam();
        param.setType(TYPE_SHOP);
        // Tab index to filter value, e.g. index 2 sends "1" (passed).
        param.setStatus(STATUS[statusIndex]);
        SalesUploadListRequestObject request = new SalesUploadListRequestObject();
        request.setPagination(pagination);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1210", new HttpTool.HttpCallBack<SalesUploadListResponseObject>() {
            @Override
            public void onSuccess(SalesUploadListResponseObject result) {
                refreshLyt.setRefreshing(false);
                // Drops results for a tab the user has left. The spinner has already been stopped
                // above.
                if (requestStatus != statusIndex) {
                    return;
                }
                // Stored only after the stale check, so a discarded response cannot overwrite the
                // current query time.
                firstQueryTime = result.getFirstQueryTime();
                List<SalesUploadListResponseParam> list = result.getData() == null
                        ? new ArrayList<SalesUploadListResponseParam>() : result.getData();
                if (page == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // Ends paging once loaded rows reach the total. For example, with a total of 23
                // and 10 per page, page 2 leaves 20 rows and calls loadMoreComplete, while page 3
                // brings 23 and calls loadMoreEnd.
                if (adapter.getData().size() >= result.getTotalCount()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(SalesUploadListResponseObject result) {
                refreshLyt.setRefreshing(false);
                // Rolls back only if the page is unchanged since sending. A failed page 3 goes
                // back to 2, but if a refresh has since set page to 1, it is left alone.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
                adapter.loadMoreFail();
                ToastView.show(result.getErrorMsg());
            }
        });
    }
}
