/*
 * Lists the user's contacts from a paged server query in a RecyclerView with pull-to-refresh and
 * load-more, and opens a private RongIM conversation when an entry is tapped. refresh resets page
 * and firstQueryTime, then calls loadShopData. A successful reply is appended to mBeanList, which
 * backs the adapter, and then page advances, so a later load-more asks for the following page. The
 * list reloads when the view is created for a logged-in user, on a pull, and when a
 * ShopCenterEvent of type 100 arrives on the main thread.
 */
package com.evlavik.xiaozhao.activity.notice;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.response.attention.AttentionResponseObject;
import com.evlavik.model.response.attention.AttentionResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.fragments.BaseFragment;
import com.evlavik.xiaozhao.model.event.ShopCenterEvent;
import com.evlavik.xiaozhao.model.response.SearchProductRequestObject;
import com.evlavik.xiaozhao.model.response.SearchProductRequestParam;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.XRefreshLayout;
import com.evlavik.xiaozhao.view.chatTitleName;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.fsl_refresh_lyt)
    XRefreshLayout refreshLyt;
    @BindView(R.id.fsl_recyclerView)
    RecyclerView mRecyclerView;
    private BaseQuickAdapter<AttentionResponseParam, BaseViewHolder> mAdapter;

    /**
     * Set from each successful reply and sent with the next page request; refresh empties it.
     */
    private String firstQueryTime;
    /**
     * Page to request next. refresh sets it to 1, and only a successful reply increments it, so a
     * failed page is requested again.
     */
    private int page;
    private List<AttentionResponseParam>    mBeanList;

    public static FriendListFragment newInstance() {
        return new FriendListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_friend_list, container, false);
        unbinder = ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first because refresh reaches mAdapter and mBeanList, which initData
        // creates.
        initData();
        if(CustomApplication.isLogin()){
            refresh();
        }
    }

    private void initData() {
        refreshLyt.setRefreshing(false);
        refreshLyt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mBeanList=new ArrayList<>();
        // The adapter holds mBeanList itself, so adding to the list and notifying is enough to
        // show new rows.
        mAdapter = new BaseQuickAdapter<AttentionResponseParam, BaseViewHolder>(R.layout.item_friend_list,mBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, AttentionResponseParam item) {
                GlideUtils.showImg((ImageView) helper.getView(R.id.shop_img), item.getImgurl());
                helper.setText(R.id.shop_name, item.getName());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A user who is not logged in is sent to login with request code 1001 instead of
                // opening a chat.
                if (!CustomApplication.isLogin()) {
                    LoginActivity.startAutoLoginActivity(getActivity(), 1001);
                    return;
                }
                chatTitleName.setName(StringUtils.avoidNull(mBeanList.get(position).getName()));
                if (RongIM.getInstance() != null) {
                    UserInfoResponseParam loginuser = SaveObjectTool.openUserInfoResponseParam();
                    // The display name falls back to the phone number when the nickname is empty,
                    // and a missing face gives a null portrait Uri.
                    String nickName = StringUtils.avoidNull(loginuser.getNickname());
                    if(nickName.equals("")){
                        nickName = StringUtils.avoidNull(loginuser.getPhone());
                    }
                    UserInfo userInfo = new UserInfo(loginuser.getMemberId(), nickName, loginuser.getFace() == null ? null : Uri.parse(loginuser.getFace()));
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }

                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, mBeanList.get(position).getMemberId(), mBeanList.get(position).getName());
            }
        });
        // The adapter shows this view while mBeanList is empty.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nodate,null,false);
        mAdapter.setEmptyView(emptyView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Load-more calls loadShopData directly; page was already advanced by the previous
        // successful reply.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //上拉加载
                loadShopData();
            }
        }, mRecyclerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(ShopCenterEvent event) {
        // Only type 100 triggers a reload; NoticeFragment posts that type when its second page is
        // selected.
        if (event.getType() == 100) {
            refresh();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
    private void refresh(){
        // An empty firstQueryTime and page 1 start the query over.
        firstQueryTime = "";
        page = 1;
        loadShopData();
    }
    private void loadShopData() {
        SharedPreferences sharedPreferences = CustomApplication.getAppUserSharedPreferences();
        String cityCode = sharedPreferences.getString("cityCode", "");
        String lat = sharedPreferences.getString("lat", "0");
        String lon = sharedPreferences.getString("lon", "0");
        SearchProductRequestObject requestObject = new SearchProductRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        requestObject.setPagination(paginationBaseObject);
        SearchProductRequestParam param = new SearchProductRequestParam();
        param.setCitycode(cityCode);
        requestObject.setParam(param);
        // The progress dialog appears for every request, load-more included, and both callbacks
        // dismiss it.
        showProgressDialog("正在加载..");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1211", new HttpTool.HttpCallBack<AttentionResponseObject>() {
            @Override
            public void onSuccess(AttentionResponseObject data) {
                dismissProgressDialog();
                mRecyclerView.setVisibility(View.VISIBLE);
                if (refreshLyt.isRefreshing()) {
                    refreshLyt.setRefreshing(false);
                }
                // On page 1 the old rows are dropped and setNewData resets the adapter before new
                // data is added, so a refresh does not stack on top of earlier results.
                if (page == 1) {
                    if (mBeanList.size() > 0) {
                        mBeanList.clear();
                        mAdapter.setNewData(mBeanList);
                    }
                }
                // number of items returned for this page
                int received = 0;
                // A null or empty data list counts as zero rows received.
                if (null != data.getData() && data.getData().size() > 0) {
                    received = data.getData().size();
                    mBeanList.addAll(data.getData());
                }
                mAdapter.notifyDataSetChanged();
                // Fewer than 10 rows means the end. With 7 rows on page 1, loadMoreEnd(true) hides
                // the end footer; with 7 on page 2, loadMoreEnd() shows it; a full 10 calls
                // loadMoreComplete so more can be requested.
                if (received < 10) {
                    if (page == 1) {
                        mAdapter.loadMoreEnd(true);
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    mAdapter.loadMoreComplete();
                }
                // The reply's query time and the incremented page set up the next load-more
                // request.
                FriendListFragment.this.firstQueryTime = data.getFirstQueryTime();
                page++;
            }

            @Override
            public void onError(AttentionResponseObject error) {
                dismissProgressDialog();
                // loadMoreFail lets the footer offer a retry; page is unchanged, so the same page
                // is requested again.
                mAdapter.loadMoreFail();
                if (refreshLyt.isRefreshing()) {
                    refreshLyt.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
