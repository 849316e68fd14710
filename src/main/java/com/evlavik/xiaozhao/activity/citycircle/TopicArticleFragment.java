/*
 * Shows a paged list of city-circle posts for one topic, loaded from the server ten rows at a
 * time, with pull-to-refresh, load-more, a collect toggle, image grids and a red-packet share
 * popup. newInstance stores the topic id and type in the arguments, onCreate reads them, and
 * onCreateView binds the views, builds the adapter and requests the first page. mPage and
 * mFirstQueryTime are shared paging state: swipe refresh and a type-100 MainEvent reset them to 1
 * and "", and each successful load advances the page and stores the server's query time. Sharing
 * runs in order: a red-bag tap records tzId and shows the popup, the popup fetches share info and
 * sends it to WeChat Moments through ShareSDK, and a completed share requests a red packet for
 * tzId.
 */
package com.evlavik.xiaozhao.activity.citycircle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityCircle.CityCircleInfoRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleInfoRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleListRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleZanAddRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleZanAddRequestParam;
import com.evlavik.model.request.collects.CollectsAddRequestObject;
import com.evlavik.model.request.collects.CollectsAddRequestParam;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestObject;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircle.CityCircleInfoResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleInfoResponseParam;
import com.evlavik.model.response.cityCircle.CityCircleListResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.evlavik.model.response.qcPacket.QcMPacketAddResponseObject;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.friend.FriendDetailActivity;
import com.evlavik.xiaozhao.adapter.BasicRecyclerAdapter;
import com.evlavik.xiaozhao.adapter.RecyclerViewHolder;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.picture.PictureUtils;
import com.evlavik.xiaozhao.comm.utils.PackageUtil;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.fragments.BaseFragment;
import com.evlavik.xiaozhao.fragments.InvitationFragment;
import com.evlavik.xiaozhao.model.event.MainEvent;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.CenterPopup;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.XRefreshLayout;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 话题下的内容
* */
@SuppressLint("ValidFragment")
public class TopicArticleFragment extends BaseFragment implements View.OnTouchListener, PlatformActionListener {


    /**
     * Topic id from the arguments, sent as the topicsid filter of every list request; mType is
     * sent as typeLevel.
     */
    private String mId ;
    private String mType;

    private HttpTool httpTool;
    private RecyclerView rv_topic;

    /**
     * Backing list handed to mAdapter's constructor, so changes to it show after a notify call. A
     * page-1 response replaces its contents and later pages are appended.
     */
    private List<CityCircleListResponseParam> mTopicArticList;

    private BaseQuickAdapter<CityCircleListResponseParam, BaseViewHolder> mAdapter;
    private String mFirstQueryTime = "";// 如果是 下拉刷新则赋予 ‘’，，否则为首次查看的时间
    /**
     * Next 1-based page to request. It is incremented only after a successful load, so a failed
     * request retries the same page.
     */
    private int mPage = 1;
    /**
     * Receives the touch phase codes produced by onTouch; it may stay null, and each call is
     * guarded.
     */
    private InvitationFragment.OnComeBack onComeBack;

    /**
     * 分享弹窗
     */
    private CenterPopup centerPopup;

    /**
     * Bound by ButterKnife in onCreateView before initAdapter runs, which needs it to attach the
     * refresh listener.
     */
    @BindView(R.id.fsl_refresh_lyt)
    XRefreshLayout refreshLyt;

    /**
     * Only event type 100 is handled: it restarts paging from page 1 and reloads, just as a swipe
     * refresh does. Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(MainEvent event) {
        switch (event.getType()) {
            case 100:
                mFirstQueryTime = "";
                mPage = 1;
                loadTopicArticleList();
                break;

        }
    }

    /**
     * Passes type and id through fragment arguments rather than fields, because Android restores
     * arguments when it recreates the fragment.
     */
    public static TopicArticleFragment newInstance(String type, String id) {
        TopicArticleFragment fragment = new TopicArticleFragment();
        Bundle  bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes newInstance set the arguments; a fragment made any other way gets a null bundle
        // here and fails on the next line.
        Bundle bundle = getArguments();
        mType = bundle.getString("type");
        mId = bundle.getString("id");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_article,container,false);
        // Stored in the inherited unbinder field so the base class can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        httpTool = HttpTool.newInstance();
        rv_topic = view.findViewById(R.id.rv_topic);
        // initAdapter must run before the first load: the response callback writes to
        // mTopicArticList and mAdapter and reads refreshLyt.
        initAdapter();
        loadTopicArticleList();
        return view;
    }

    /**
     * Builds a request with the pagination block (query time, page, 10 rows) and filters for city
     * code, topic id and type level. The city code comes from the user preferences and is "" when
     * none is saved. Results and errors are handled asynchronously in the callback.
     */
    private void loadTopicArticleList() {
        CityCircleListRequestObject object = new CityCircleListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(mFirstQueryTime);
        paginationBaseObject.setPage(mPage);
        paginationBaseObject.setRows(10);
        object.setPagination(paginationBaseObject);
        CityCircleListRequestParam param = new CityCircleListRequestParam();
        param.setCitycode(CustomApplication.getAppUserSharedPreferences().getString("cityCode" , ""));
        param.setTopicsid(mId);
        param.setTypeLevel(mType);

        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1054", new HttpTool.HttpCallBack<CityCircleListResponseObject>() {
            @Override
            public void onSuccess(CityCircleListResponseObject object) {
                // Stops the pull-to-refresh spinner whether this load came from a swipe or from
                // load-more.
                if (refreshLyt.isRefreshing()){
                    refreshLyt.setRefreshing(false);
                }
                // A page-1 response replaces the list instead of appending, so a refresh does not
                // duplicate rows.
                if (mPage == 1){
                    mTopicArticList.clear();
                }
                if (mPage == 1 && mTopicArticList.size()>0) {
                    mTopicArticList.clear();
                    mAdapter.setNewData(mTopicArticList);
                }
                mTopicArticList.addAll(object.getRecordList());
                mAdapter.notifyDataSetChanged();
                // More pages are expected while the list holds at least ten rows and its size
                // differs from the server total. Example with total 25: page 1 gives 10 and
                // continues, page 2 gives 20 and continues, and page 3 gives 25, which equals the
                // total and ends loading. If page 1 returns only 7 rows, loadMoreEnd(true) also
                // hides the load-more footer.
                if (mTopicArticList.size() >= 10 && object.getTotalCount() != mTopicArticList.size()) {
                    mAdapter.loadMoreComplete();
                } else {
                    if (mPage == 1) {
                        mAdapter.loadMoreEnd(true);
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
                // Keeps the server's query time for the next request and moves on to the next
                // page.
                mFirstQueryTime = object.getFirstQueryTime();
                mPage++;
            }

            @Override
            public void onError(CityCircleListResponseObject object) {
                if (refreshLyt.isRefreshing()){
                    refreshLyt.setRefreshing(false);
                }
                // Marks load-more as failed only when a later page was requested; a failed first
                // page only shows the error toast.
                if (mPage > 1) {
                    mAdapter.loadMoreFail();
                }
                ToastView.show(object.getErrorMsg());
            }
        });
    }
    /**
     * Wires swipe refresh, builds the row adapter over mTopicArticList, and attaches load-more to
     * rv_topic. It runs once per view creation.
     */
    private void initAdapter() {
        refreshLyt.setRefreshing(false);
        //设置下拉刷新的listener
        refreshLyt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe clears the paging state so the request fetches page 1 and its callback
                // replaces the list.
                mFirstQueryTime = "";
                mPage = 1;
               loadTopicArticleList();
            }
        });
        mTopicArticList = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<CityCircleListResponseParam, BaseViewHolder>(R.layout.item_invitation, mTopicArticList) {
            @Override
            protected void convert(BaseViewHolder helper, final CityCircleListResponseParam item) {
                final ImageView headImg =helper.getView(R.id.head_img);
                // Loads the member avatar rounded from its URL, or the bundled default image when
                // the URL is empty.
                if (!StringUtils.isEmpty(item.getMemberimg())) {
                    GlideUtils.loadRoundImageView(item.getMemberimg(), headImg);
                } else {
                    Glide.with(CustomApplication.getCustomApplication()).load(R.mipmap.mrtx).into(headImg);
                }

                TextView tvRed = helper.getView(R.id.item_red_bag);
                // A redType of "1" shows the red-bag button. A tap first requires login, then
                // records the post in tzId for the share flow. The popup is built lazily by
                // initShare on the first tap and reused after that.
                if ("1".equals(item.getRedType())){
                    tvRed.setVisibility(View.VISIBLE);
                    tvRed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!CustomApplication.isLogin()) {
                                LoginActivity.startAutoLoginActivity(getActivity(), 2018);
                                return;
                            }
                            tzId = item.getCityCircleid();
                            if (null != centerPopup){
                                centerPopup.show(getActivity().getWindow().getDecorView());
                            }else {
                                initShare();
                                centerPopup.show(getActivity().getWindow().getDecorView());
                            }
                        }
                    });
                }else {
                    // The else branch is needed because rows are recycled: a view that showed the
                    // red button for an earlier post would otherwise keep it visible.
                    tvRed.setVisibility(View.GONE);
                }
                TextView title = helper.getView(R.id.title_tv);
                title.setText("" + item.getContent());
                // The text is set first; a null content becomes the text "null", but
                // TextUtils.isEmpty(null) is true, so the title is hidden in that case.
                if (TextUtils.isEmpty(item.getContent())) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                }
                // Tapping the avatar opens the friend detail screen and passes the whole post as
                // the serializable "userinfo" extra.
                headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userinfo", item);
                        go(FriendDetailActivity.class, bundle);
                    }
                });
                helper.setText(R.id.name_tv, item.getMembername());
                helper.setText(R.id.time_tv, item.getCreatedate());
                if (item.getBrowsenum() > 0) {
                    helper.setText(R.id.comment_count, "评论（" + item.getCommentnum() + "）");
                } else {
                    helper.setText(R.id.comment_count, "评论");
                }
                TextView ii_zan = helper.getView(R.id.ii_zan);
                // Browse label shows the count in full-width parentheses only when it is positive;
                // zero shows the bare word.
                if (item.getBrowsenum() > 0) {
                    ii_zan.setText("浏览（" + item.getBrowsenum() + "）");
                } else {
                    ii_zan.setText("浏览");
                }
                helper.setText(R.id.browse_count, item.getBrowsenum() + "");
                // The collect icon is unselected only when isCollect is exactly "0"; any other
                // value, null included, shows it as collected.
                if (TextUtils.equals("0", item.getIsCollect())) {
                    helper.getView(R.id.item_l2_iv).setSelected(false);
                } else {
                    helper.getView(R.id.item_l2_iv).setSelected(true);
                }
                // Like icon state: an isDz of 0 means not liked, and any other value shows it
                // selected.
                if (item.getIsDz() == 0) {
                    helper.getView(R.id.item_col_share).setSelected(false);
                } else {
                    helper.getView(R.id.item_col_share).setSelected(true);
                }
                // Toggles collecting after a login check. It picks add or delete from the row's
                // current isCollect, and both calls reload the list on success so the icon
                // reflects the server.
                helper.getView(R.id.item_col_l2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CustomApplication.isLogin()) {
                            LoginActivity.startAutoLoginActivity(getActivity(), 2001);
                            return;
                        }
                        if (TextUtils.equals("0", item.getIsCollect())) {
                            collectsAdd(item.getCityCircleid());
                        } else {
                            collectsDel(item.getCityCircleid());
                        }
                    }
                });
                helper.getView(R.id.item_col_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CustomApplication.isLogin()) {
                            LoginActivity.startAutoLoginActivity(getActivity(), 2001);
                        }
                    }
                });
                // Tapping the row body opens the post detail screen with its id, lastNum and title
                // as extras.
                helper.getView(R.id.rl_invitation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), CityCircleInfoActivity.class);
                        intent.putExtra("id", item.getCityCircleid());
                        intent.putExtra("num", item.getLastNum());
                        intent.putExtra("tit", item.getTitle());
                        startActivity(intent);
                    }
                });

                RecyclerView picGrid = helper.getView(R.id.pic_grid);
                // Three-column grid. A post with exactly one image makes each cell span all three
                // columns, so the single picture takes the full width.
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int spanSize = 1;
                        if (item.getImgList().size() == 1) {
                            spanSize = gridLayoutManager.getSpanCount();
                        }
                        return spanSize;
                    }
                });
                picGrid.setNestedScrollingEnabled(false);
                picGrid.setLayoutManager(gridLayoutManager);
                List<SysImg> list = item.getImgList();
                // Copies the images so that inserting the four-image placeholder does not change
                // the post's own list, which the viewer below still uses.
                List<SysImg> list1 = new ArrayList<>();
                list1.addAll(list);
                // 四张图时在第三格插入空位，排成两行两列
                if (list.size() == 4) {
                    list1.add(2, new SysImg());
                }
                picGrid.setAdapter(new BasicRecyclerAdapter<SysImg>(list1, R.layout.item_img) {
                    @Override
                    protected void render(RecyclerViewHolder holder, final SysImg sysImg, final int position) {
                        // Cells whose image path is null or empty are left blank with no click
                        // handler, which is how the four-image gap shows as empty.
                        if (TextUtils.isEmpty(sysImg.getImgfull())) {
                            return;
                        }
                        ImageView img = (ImageView) holder.getSubView(R.id.img);
                        // A lone image is drawn through GlideUtils.showImgForSelf; grids of two or
                        // more use the holder's standard image loading.
                        if (item.getImgList().size() == 1) {
                            GlideUtils.showImgForSelf(img, sysImg.getImgfull(), 3);
                        } else {
                            holder.setImage(R.id.img, sysImg.getImgfull());
                        }
                        holder.onClickItem(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The viewer gets the post's own list, not the padded copy, so
                                // grid positions are mapped back. With four images, grid positions
                                // 0,1,3,4 hold images 0,1,2,3, so a tap on position 3 opens index
                                // 2. Position 2 is the blank cell and has no handler.
                                List<SysImg> l = item.getImgList();
                                ArrayList<LocalMedia> mList = new ArrayList<>();
                                for (int i = 0; i < l.size(); i++) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(l.get(i).getImgfull());
                                    mList.add(localMedia);
                                }
                                PictureUtils.showPictures(getActivity(), l.size() == 4 && position > 2 ? position - 1 : position, mList);
                                mList.clear();
                            }
                        });
                    }
                });
            }

        };
        // The outer list scrolls vertically. Load-more is tied to rv_topic and requests the page
        // that mPage currently holds.
        rv_topic.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_topic.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadTopicArticleList();
            }
        }, rv_topic);
    }


    /**
     * 点赞/取消点赞
     */
    private void requestZan(final  CityCircleListResponseParam item, final TextView tvType, final int position) {
        CityCircleZanAddRequestObject object = new CityCircleZanAddRequestObject();
        CityCircleZanAddRequestParam param = new CityCircleZanAddRequestParam();
        param.setCityCircleId(item.getCityCircleid());
        if (item.getIsDz() == 0) {
            param.setType("1");
        } else {
            param.setType("0");
        }
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1055", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject responseBaseObject) {
                if (item.getIsDz() == 0) {
                    mTopicArticList.get(position).setIsDz(1);
                    mTopicArticList.get(position).setZanCount(item.getZanCount() + 1);
                    tvType.setText("点赞（" + item.getZanCount() + "）");
                    ToastView.show("点赞成功");
                } else {
                    mTopicArticList.get(position).setIsDz(0);
                    mTopicArticList.get(position).setZanCount(item.getZanCount() - 1);
                    tvType.setText("点赞（" + item.getZanCount() + "）");
                    ToastView.show("取消点赞成功");
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ResponseBaseObject object) {
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    /**
     * 收藏
     */
    private void collectsAdd(String id) {
        CollectsAddRequestObject object = new CollectsAddRequestObject();
        CollectsAddRequestParam param = new CollectsAddRequestParam();
        param.setType("2");
        param.setObjectid(id);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1011", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject r) {
                ToastView.show("收藏成功");
                loadTopicArticleList();
            }

            @Override
            public void onError(ResponseBaseObject object) {
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    /**
     * 取消收藏
     */
    private void collectsDel(String id) {
        CollectsDelRequestObject object = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        param.setObjectid(id);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject r) {
                ToastView.show("已经取消收藏");
                loadTopicArticleList();
            }

            @Override
            public void onError(ResponseBaseObject object) {
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the request code the collect and share buttons pass to the login screen, so
        // returning from it reloads the list with user-specific state.
        if (requestCode == 2001) {
            loadTopicArticleList();
        }

    }

    public void setOnComeBack(InvitationFragment.OnComeBack onComeBack) {
        this.onComeBack = onComeBack;
    }

    /**
     * Reports the gesture phase to onComeBack as 0 on down, 1 on move and -1 on up. Returning
     * false leaves the event unconsumed, so the touched view still handles it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onComeBack != null) {
                    onComeBack.onComeBackListen(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (onComeBack != null) {
                    onComeBack.onComeBackListen(1);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (onComeBack != null) {
                    onComeBack.onComeBackListen(-1);
                }
                break;
        }
        return false;
    }
    /**
     * 初始化分享弹窗
     */
    protected void initShare() {
        View vi = LayoutInflater.from(getActivity())
                .inflate(R.layout.center_pop_redview, null);
        centerPopup = new CenterPopup(getActivity(), vi);
        centerPopup.setOutsideClickable(true);
        ImageView wx = vi.findViewById(R.id.share_iv_col);
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PackageUtil.isApplicationAvilible(getActivity(),
                        "com.tencent.mm")) {
                    loadShareInfo();
                } else {
                    ToastView.show("目测您未安装微信或不是最新版本");
                }
                if (centerPopup.isShowing()) {
                    centerPopup.dismiss();
                }
            }
        });

    }
    /**
     * Share link from the post detail response, used as the URL of the shared web page.
     */
    private String shInfo;
    private String shTitle;
    private String shContent;
    private String shContents;
    /**
     * Post picked by the last red-bag tap. loadShareInfo and getRedR both read it, so it must be
     * set before the popup's share action runs.
     */
    private String tzId;
    /**
     * 获取分享的数据
     *
     */
    private void loadShareInfo() {
        CityCircleInfoRequestObject object = new CityCircleInfoRequestObject();
        CityCircleInfoRequestParam param = new CityCircleInfoRequestParam();
        param.setCityCircleId(tzId);
        object.setParam(param);
        showProgressDialog("请求中...");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1053", new HttpTool.HttpCallBack<CityCircleInfoResponseObject>() {
            @Override
            public void onSuccess(CityCircleInfoResponseObject object) {
                dismissProgressDialog();
                CityCircleInfoResponseParam param = object.getRecord();
                shInfo = param.getShareLink();
                shContent = param.getContent();
                singleShare(WechatMoments.NAME,  param.getTitle());
            }

            @Override
            public void onError(CityCircleInfoResponseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });

    }
    /**
     *
     * 分享数据
     *
     * @param platformName 分享平台 如 WechatMoments.NAME 微信朋友圈
     */
    private void singleShare(String platformName, String titl) {
        Platform platform = ShareSDK.getPlatform(platformName);
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // 分享链接的主标题
        sp.setTitle("小找");
        // 分享内容
        sp.setText("小找");
        // A failure while setting the image path is only logged, and the share still goes ahead.
        try {
            sp.setImagePath(CustomConfig.SHARE_IMAGE_PATH+"business.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 点击分享链接后跳转到的网页
        sp.setUrl(shInfo);
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastView.show("分享成功");
        getRedR(1);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastView.show(throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastView.show("分享取消");
    }

    /**
     * 分享后领取红包
     */
    private void getRedR(int type) {

        QcMPacketAddRequestObject object = new QcMPacketAddRequestObject();
        QcMPacketAddRequestParam param = new QcMPacketAddRequestParam();
        if (type == 1) {
            param.setType(QcMPacketAddRequestParam.TYPE_CIRCLE_SHARE);
        } else {
            param.setType(QcMPacketAddRequestParam.TYPE_CIRCLE_COMMENT);
        }
        param.setObjId(tzId);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1135",
                new HttpTool.HttpCallBack<QcMPacketAddResponseObject>() {


                    @Override
                    public void onError(QcMPacketAddResponseObject object) {
                        ToastView.show(object.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(QcMPacketAddResponseObject responseObject) {
                    }
                });
    }
}
