/*
 * Builds a standalone ranking list: the constructor inflates a RecyclerView layout and wires a
 * BaseQuickAdapter, and each getView call posts a paged query for entries under the given parent
 * id and the stored city code. Results collect in mActivityList, which the adapter renders with a
 * badge image for the first three rows and a numeric rank for the rest. Scrolling to the end asks
 * for the next page until the loaded count reaches the server's total. mPage, mCurrentCount and
 * mTotalCount are shared between the load-more listener and the response callbacks.
 */
package com.evlavik.xiaozhao.activity.active;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.active.ActiveListRequestObject;
import com.evlavik.model.request.active.ActiveListRequestParam;
import com.evlavik.model.response.active.ActiveListResponseObject;
import com.evlavik.model.response.active.ActiveListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class RankingView {
    private Context mContext;
    private View mCurrentView;
    private final LayoutInflater mInflater;
    private RecyclerView rv_ranking;
    private final HttpTool httpTool;

    private List<ActiveListResponseParam> mActivityList;
    private BaseQuickAdapter<ActiveListResponseParam, BaseViewHolder> mAdapter;

    private final String mId;
    private int mPage = 1;
    private String mFirstQueryTime = "";
    /**
     * mCurrentCount is the number of entries held so far and mTotalCount the server's total;
     * comparing them decides whether load-more fetches another page.
     */
    private int mCurrentCount = 0;
    private int mTotalCount = 0;

    public RankingView(Context context, String id) {
        this.mContext = context;
        mId = id;
        this.mInflater = LayoutInflater.from(context);
        this.httpTool = HttpTool.newInstance();
        initView();
    }

    private void initView() {
        mCurrentView = mInflater.inflate(R.layout.view_ranking, null);
        rv_ranking = ((RecyclerView) mCurrentView.findViewById(R.id.rv_ranking));
        initAdapter();
    }

    private void initAdapter() {
        mActivityList = new ArrayList<>();
        // The adapter is given mActivityList itself, so the response callback changes that same
        // list and then only has to notify the adapter.
        mAdapter = new BaseQuickAdapter<ActiveListResponseParam, BaseViewHolder>(R.layout.item_activity__ranking, mActivityList) {
            @Override
            protected void convert(BaseViewHolder holder, ActiveListResponseParam item) {
                int pos = holder.getLayoutPosition();
                TextView titleTag = (TextView) holder.getView(R.id.tv_label);
                ImageView ivTag = (ImageView) holder.getView(R.id.iv_label);
                ImageView ivImg = (ImageView) holder.getView(R.id.iv_avatar);
                TextView tvNum = (TextView) holder.getView(R.id.tv_num);
                TextView team = (TextView) holder.getView(R.id.tv_name);
                TextView tvTeam = (TextView) holder.getView(R.id.tv_num_votes);
                GlideUtils.loadRoundImageView(item.getImgUrl(),ivImg);
                // The label is hidden first and shown again only in the default branch, so a
                // holder reused for a top-three row does not keep a number.
                titleTag.setVisibility(View.GONE);
                // Rank comes from the layout position rather than from item data, so the order of
                // mActivityList defines the ranking; for example position 3 shows the number 4.
                switch (pos) {
                    case 0:
                        ivTag.setBackgroundResource(R.mipmap.hg_b);
                        break;
                    case 1:
                        ivTag.setBackgroundResource(R.mipmap.hg_c);
                        break;
                    case 2:
                        ivTag.setBackgroundResource(R.mipmap.hg_d);
                        break;
                    default:
                        ivTag.setBackgroundResource(0);
                        titleTag.setVisibility(View.VISIBLE);
                        titleTag.setText((pos + 1) + "");
                        break;
                }
                tvNum.setText(item.getActiveNo() + "号");
                tvTeam.setText(item.getPoll() + "票");
                team.setText(item.getTitle() + "");
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_ranking.setLayoutManager(layoutManager);
        rv_ranking.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example with 10 rows per page and a total of 25: after pages 1 and 2 the count
                // is 20, so page 3 is requested; once it arrives the count is 25 and the next call
                // ends loading.
                if (mCurrentCount >= mTotalCount) {
                    mAdapter.loadMoreEnd();
                } else {
                    mPage++;
                    loadActivityList();
                }
            }
        }, rv_ranking);
    }

    private void loadActivityList() {
        ActiveListRequestObject request = new ActiveListRequestObject();
        ActiveListRequestParam param = new ActiveListRequestParam();
        PaginationBaseObject page = new PaginationBaseObject();
        page.setRows(10);
        page.setPage(mPage);
        page.setFirstQueryTime(mFirstQueryTime);

        param.setType("1");
        param.setSortType("1");
        param.setParentId(mId);
        // The area id is read from the cityCode preference on every request, so a changed city
        // applies to the next page fetched.
        SharedPreferences appUserSharedPreferences = CustomApplication.getAppUserSharedPreferences();
        String stringCityId = appUserSharedPreferences.getString("cityCode", "");
        param.setAreaId(stringCityId + "");
        request.setParam(param);
        request.setPagination(page);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1189", new HttpTool.HttpCallBack<ActiveListResponseObject>() {
            @Override
            public void onSuccess(ActiveListResponseObject t) {
                // Page 1 replaces the list so a repeated first load does not duplicate rows; later
                // pages append.
                if (mPage == 1) {
                    mActivityList.clear();
                }
                mActivityList.addAll(t.getRecordList());
                mCurrentCount = mActivityList.size();
                mTotalCount = t.getTotalCount();
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
            }

            @Override
            public void onError(ActiveListResponseObject t) {
                // Undoing the load-more increment makes the next scroll retry the same page; page
                // 1 is never decremented.
                if (mPage > 1) {
                    mPage--;
                }
                mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Returns the view, inflating it only if it was never created, and starts a fetch of page
     * mPage on every call.
     */
    public View getView() {
        if (mCurrentView == null) {
            initView();
        }
        loadActivityList();
        return mCurrentView;
    }
}
