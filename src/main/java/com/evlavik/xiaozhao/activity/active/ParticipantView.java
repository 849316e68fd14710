/*
 * Builds a searchable, paged two-column list of participants belonging to one parent activity. It
 * also lets the user vote for a participant. getView triggers loading, the search button restarts
 * from page 1 with a keyword, and the adapter's load-more callback requests further pages. Paging
 * state is kept in the mPage, mFirstQueryTime, mCurrentCount and mTotalCount fields. A vote, made
 * here or reported back through onVoteSuccess, bumps the shown count locally without reloading.
 */
package com.evlavik.xiaozhao.activity.active;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.active.ActiveListRequestObject;
import com.evlavik.model.request.active.ActiveListRequestParam;
import com.evlavik.model.request.active.ActiveVoteRequestObject;
import com.evlavik.model.request.active.ActiveVoteRequestParam;
import com.evlavik.model.response.active.ActiveListResponseObject;
import com.evlavik.model.response.active.ActiveListResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.citycircle.ActiveActivity;
import com.evlavik.xiaozhao.activity.citycircle.ActiveParticipantDetailActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * ActiveActivity reports a vote made on the detail screen through onVoteSuccess, with the item
 * position that was sent out.
 */
public class ParticipantView implements ActiveActivity.OnVoteResult {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final HttpTool httpTool;
    private final String mId;
    private View mCurrentView;
    private ProgressDialog progressDialog;
    private EditText et_search;
    private LinearLayout ll_search;
    private RecyclerView rv_participant;
    /**
     * Created once in initAdapter and only mutated in place, so the adapter, which holds this same
     * list, always sees the current rows.
     */
    private List<ActiveListResponseParam> mActivityList;
    /**
     * Total rows reported by the server. It is compared with mCurrentCount to decide whether
     * another page exists.
     */
    private int mTotalCount;
    /**
     * One-based page number sent with each list request.
     */
    private int mPage = 1;
    private int mCurrentCount;
    private BaseQuickAdapter<ActiveListResponseParam, BaseViewHolder> mAdapter;
    /**
     * Echoed back to the server on later page requests and reset to empty when a new search
     * starts.
     */
    private String mFirstQueryTime = "";
    /**
     * Keyword of the last search, reused by load-more so later pages match the same filter.
     */
    private String mKeyword = "";

    public ParticipantView(Context context, String id) {
        mContext = context;
        mId = id;
        mInflater = LayoutInflater.from(context);
        httpTool = HttpTool.newInstance();
        initView();
    }

    private void initView() {
        mCurrentView = mInflater.inflate(R.layout.view_participant, null);
        et_search = (EditText) mCurrentView.findViewById(R.id.et_search);
        ll_search = (LinearLayout) mCurrentView.findViewById(R.id.ll_search);
        rv_participant = (RecyclerView) mCurrentView.findViewById(R.id.rv_participant);

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = et_search.getText().toString().trim();
                // An empty or whitespace-only keyword is rejected with a toast and the list is
                // left unchanged.
                if (TextUtils.isEmpty(keyword)) {
                    ToastView.show("请输入编号或名称");
                    return;
                }
                // A new search resets paging so that the success handler clears the list instead
                // of appending.
                mPage = 1;
                mFirstQueryTime = "";
                mKeyword = keyword;
                loadActivityList(keyword);
            }
        });

        initAdapter();
    }

    private void initAdapter() {
        mActivityList = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<ActiveListResponseParam, BaseViewHolder>(R.layout.item_activity_participant, mActivityList) {

            @Override
            protected void convert(BaseViewHolder helper, final ActiveListResponseParam item) {
                ImageView iv_avatar = helper.getView(R.id.iv_avatar);
                TextView tv_number = helper.getView(R.id.tv_number);
                final TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_votes_count = helper.getView(R.id.tv_votes_count);
                TextView tv_vote = helper.getView(R.id.tv_vote);

                // The position is captured when the row is bound. The vote callback later uses it
                // to update that row's count.
                final int position = helper.getLayoutPosition();

                Glide.with(mContext).load(item.getImgUrl()).into(iv_avatar);
                tv_number.setText(item.getActiveNo() + "号");
                tv_votes_count.setText("" + item.getPoll());
                tv_name.setText(item.getTitle());
                tv_vote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vote(item.getActiveId(), position);
                    }
                });
            }
        };
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rv_participant.setLayoutManager(layoutManager);
        rv_participant.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, with 23 rows in total, after pages 1 and 2 the count is 20, so page
                // 3 is requested. After page 3 the count is 23 and loading ends.
                if (mCurrentCount >= mTotalCount) {
                    mAdapter.loadMoreEnd();
                } else {
                    mPage++;
                    loadActivityList(mKeyword);
                }
            }
        }, rv_participant);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ActiveParticipantDetailActivity.class);
                intent.putExtra("id", mActivityList.get(position).getActiveId());
                intent.putExtra("actNo", mActivityList.get(position).getActiveNo());
                intent.putExtra("position", position);
                ((ActiveActivity) mContext).startActivityForResult(intent,1);
            }
        });
    }

    private void loadActivityList(String keyword) {
        ActiveListRequestObject requestObject = new ActiveListRequestObject();
        ActiveListRequestParam param = new ActiveListRequestParam();
        PaginationBaseObject pagination = new PaginationBaseObject();

        // Pages are requested ten rows at a time.
        pagination.setRows(10);
        pagination.setPage(mPage);
        pagination.setFirstQueryTime(mFirstQueryTime);

        // An empty keyword is left out of the request, so the server returns the unfiltered list.
        if (!TextUtils.isEmpty(keyword)) {
            param.setKeyword(keyword);
        }
        param.setType("1");
        param.setSortType("0");
        param.setParentId(mId);
        // The user's stored city code is sent as the area, or an empty string if none is saved.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        param.setAreaId(cityCode+"");

        requestObject.setParam(param);
        requestObject.setPagination(pagination);

        showProgressDialog("请求中...");

        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1189", new HttpTool.HttpCallBack<ActiveListResponseObject>() {

            @Override
            public void onSuccess(ActiveListResponseObject responseObject) {
                dismissProgressDialog();
                // Page 1 replaces the list; later pages are appended to it.
                if (mPage == 1) {
                    mActivityList.clear();
                }
                mActivityList.addAll(responseObject.getRecordList());
                mCurrentCount = mActivityList.size();
                mTotalCount = responseObject.getTotalCount();
                // The server's query time is kept for the next page request of the same listing.
                mFirstQueryTime = responseObject.getFirstQueryTime();
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
            }

            @Override
            public void onError(ActiveListResponseObject responseObject) {
                dismissProgressDialog();
                // The page number is rolled back so that the next load-more asks for the same page
                // again.
                if (mPage > 1) {
                    mPage--;
                }
                mAdapter.loadMoreFail();
            }
        });
    }

    private void vote(String activeId, final int position) {
        // The vote carries only the participant's active id. On success the row's count is raised
        // locally instead of reloading the list.
        showProgressDialog("提交中...");
        ActiveVoteRequestParam param = new ActiveVoteRequestParam();
        param.setActiveId(activeId);
        ActiveVoteRequestObject requestObject = new ActiveVoteRequestObject();
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1191", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject responseObject) {
                dismissProgressDialog();
                ToastView.show("投票成功");
                refreshData(position);
            }

            @Override
            public void onError(ResponseBaseObject responseObject) {
                dismissProgressDialog();
                ToastView.show(responseObject.getErrorMsg());
            }
        });
    }

    protected void showProgressDialog(String msg) {
        progressDialog = ProgressDialog.show(mContext, "", msg);
        // Cancelable, so the user can dismiss the dialog with back while the request is still
        // running.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Each call sends a list request with no keyword, using the current mPage and mFirstQueryTime.
     */
    public View getView() {

        if (mCurrentView == null) {
            initView();
        }

        loadActivityList("");

        return mCurrentView;
    }

    /**
     * The poll count is kept as a string. For example, "12" is parsed, incremented and stored back
     * as "13", and only that row is redrawn.
     */
    private void refreshData(int position) {
        ActiveListResponseParam param = mActivityList.get(position);
        int poll = Integer.parseInt(param.getPoll());
        poll++;
        param.setPoll("" + poll);
        mAdapter.notifyItemChanged(position);
    }

    /**
     * The same local increment is used for votes reported back from the detail screen.
     */
    @Override
    public void onVoteSuccess(int position) {
        refreshData(position);
    }
}
