/*
 * Shows nearby members in a three-column staggered grid, paged ten at a time by a location query
 * built from the city code, latitude and longitude kept in the app's user preferences. request
 * posts the current page and firstQueryTime, and its callbacks append the results, update the
 * load-more state and roll back the page counter on failure. onLoadMoreRequested advances the
 * page, while onRefresh resets the page, firstQueryTime and the list before requesting again.
 * Tapping a member requires login and then opens a private RongIM conversation with that member.
 */
package com.evlavik.xiaozhao.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.memberaddr.MemberQueryNowAddrRequestObject;
import com.evlavik.model.request.memberaddr.MemberQueryNowAddrRequestParam;
import com.evlavik.model.response.memberaddr.MemberQueryNowAddrResponseObject;
import com.evlavik.model.response.memberaddr.MemberQueryNowAddrResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.comm.utils.WindowUtils;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.chatTitleName;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物界面附近居民界面
 */

public class ShoppingMemberListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<MemberQueryNowAddrResponseParam, BaseViewHolder> mAdapter;
    /**
     * Taken from each successful response and sent with the next request; empty for the first page
     * and again after a refresh.
     */
    private String firstQueryTime = "";
    /**
     * Backing list handed to the adapter by reference, so it is changed in place and each change
     * is followed by notifyDataSetChanged.
     */
    private List<MemberQueryNowAddrResponseParam> residents;
    /**
     * Page number starting at 1; rises by one per load-more request and falls back by one when
     * that request fails.
     */
    private int page = 1;

    public static void startShoppingMemberListActivity(Context context) {
        context.startActivity(new Intent(context, ShoppingMemberListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_member_list);
        initView();
        initMember();
        // request runs after initMember because its callbacks use mAdapter and residents, which
        // initMember creates.
        request();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("会员列表");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.fh_recyclerView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    private void initMember() {
        residents = new ArrayList<>();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new BaseQuickAdapter<MemberQueryNowAddrResponseParam, BaseViewHolder>(R.layout.adapter_recommend_resident, residents) {
            @Override
            protected void convert(BaseViewHolder helper, MemberQueryNowAddrResponseParam item) {
                // Positions 0 and 2 get a 215dp cell and every other position 160dp, so in the
                // three-column staggered grid the first and third columns start taller than the
                // middle one.
                if (helper.getPosition() == 0 || helper.getPosition() == 2) {
                    helper.getConvertView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtils.dp2px(215)));
                } else {
                    helper.getConvertView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtils.dp2px(160)));
                }
                ImageView shopIconImage = helper.getView(R.id.ih_head_img);
                GlideUtils.loadRoundImageView(item.getMemberImg(), shopIconImage, R.mipmap.mrtx);
                // Sex 0 shows the woman icon; any other value shows the man icon.
                if (item.getSex() == 0) {
                    helper.setImageResource(R.id.ih_sex_img, R.mipmap.icon_woman);
                } else {
                    helper.setImageResource(R.id.ih_sex_img, R.mipmap.icon_man);
                }

                helper.setText(R.id.ih_name_tv, item.getMemberName());
                // Distance is in meters: below 1000 the meter string is shown, otherwise the value
                // divided by 1000 in km, e.g. 850 gives the meter form of 850 and 2500 gives 2.5
                // before formatting as km. Both strings are built on every bind.
                String distance = NumberFormatTool.numberFormat(StringUtils.DoubleNull(item.getDistance()) / 1000) + "km";
                String distance2 = NumberFormatTool.numberFormat(StringUtils.DoubleNull(item.getDistance())) + "m";
                helper.setText(R.id.ih_time_distance_tv, StringUtils.DoubleNull(item.getDistance()) < 1000 ? distance2 : distance);

            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without login the login screen opens with request code 1001 and no chat is
                // started.
                if (!CustomApplication.isLogin()) {
                    LoginActivity.startAutoLoginActivity(ShoppingMemberListActivity.this, 1001);
                    return;
                }
                chatTitleName.setName(StringUtils.avoidNull(residents.get(position).getMemberName()));
                if (RongIM.getInstance() != null) {
                    // Before each conversation the current user's identity is pushed to RongIM:
                    // nickname, falling back to the phone when the nickname is empty, and the face
                    // URL as a Uri, or null when absent; setMessageAttachedUserInfo asks RongIM to
                    // attach that info to outgoing messages.
                    UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
                    String name = StringUtils.avoidNull(userInfoResponseParam.getNickname());
                    if (name.equals("")) {
                        name = StringUtils.avoidNull(userInfoResponseParam.getPhone());
                    }
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(
                            userInfoResponseParam.getMemberId(),
                            name,
                            userInfoResponseParam.getFace() == null ? null : Uri.parse(userInfoResponseParam.getFace())
                    ));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
                // Opens a private chat keyed by the tapped member's id and titled with their name.
                RongIM.getInstance().startConversation(ShoppingMemberListActivity.this, Conversation.ConversationType.PRIVATE, residents.get(position).getMemberId(), residents.get(position).getMemberName());

            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before request so the next page is fetched; onError undoes the step
                // if that page fails.
                page++;
                request();
            }
        }, recyclerView);
        mAdapter.openLoadAnimation(1);
        recyclerView.setAdapter(mAdapter);
    }

    private void request() {
        // Stored lat and lon default to 0, so without a saved location the query is sent from 0,0;
        // a stored value that is not a number makes Double.parseDouble throw.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        String lat = CustomApplication.getAppUserSharedPreferences().getString("lat", "0");
        String lon = CustomApplication.getAppUserSharedPreferences().getString("lon", "0");
        MemberQueryNowAddrRequestParam param = new MemberQueryNowAddrRequestParam();
        param.setAreaid(cityCode);
        param.setLat(Double.parseDouble(lat));
        param.setLng(Double.parseDouble(lon));
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        // Ten rows per page; the total-count check in onSuccess decides when no further pages
        // exist.
        paginationBaseObject.setRows(10);
        MemberQueryNowAddrRequestObject param2 = new MemberQueryNowAddrRequestObject();
        param2.setParam(param);
        param2.setPagination(paginationBaseObject);

        httpTool.post(param2, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1151", new HttpTool.HttpCallBack<MemberQueryNowAddrResponseObject>() {
            @Override
            public void onSuccess(MemberQueryNowAddrResponseObject result) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                firstQueryTime = result.getFirstQueryTime();
                mAdapter.loadMoreComplete();
                residents.addAll(result.getRecordList());
                mAdapter.notifyDataSetChanged();
                // E.g. with totalCount 25, pages of 10, 10 and 5 give sizes 10, 20 and 25, and
                // only at 25 does loadMoreEnd stop further load-more requests.
                if (residents.size() >= result.getTotalCount()) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(MemberQueryNowAddrResponseObject result) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // a failed page is requested again on retry
                if (page > 1) {
                    page--;
                }
                // The page counter is never lowered below 1, so a failed first page keeps page at
                // 1; loadMoreFail puts the adapter into its retry state.
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        firstQueryTime = "";
        residents.clear();
        mAdapter.notifyDataSetChanged();
        request();
    }
}
