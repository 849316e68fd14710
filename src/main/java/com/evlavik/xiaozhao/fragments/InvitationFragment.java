/*
 * Shows a paged list of city-circle posts (circle type "1", filtered by the "state" argument) in a
 * load-more RecyclerView, and lets a logged-in user collect posts, open post details or the author
 * page, browse images, and share a post to claim a red packet. initData builds the row adapter and
 * first page. requestData appends each following page through the shared pageObj cursor. refreshUI
 * clears and reloads the list when a MainEvent whose type matches this fragment's position
 * arrives. The red-packet path runs in a fixed order: a badge click stores tzId and shows
 * centerPopup, loadShareInfo fetches the share link, singleShare hands it to ShareSDK, and
 * onComplete calls getRedR for that same tzId.
 */
package com.evlavik.xiaozhao.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.evlavik.model.response.memberaddr.MemberQueryNowAddrResponseParam;
import com.evlavik.model.response.qcPacket.QcMPacketAddResponseObject;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.ShoppingMemberListActivity;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.xiaozhao.activity.friend.FriendDetailActivity;
import com.evlavik.xiaozhao.adapter.BasicRecyclerAdapter;
import com.evlavik.xiaozhao.adapter.RecyclerViewHolder;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.picture.PictureUtils;
import com.evlavik.xiaozhao.comm.utils.PackageUtil;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.model.event.MainEvent;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.util.LogUtil;
import com.evlavik.xiaozhao.view.CenterPopup;
import com.evlavik.xiaozhao.view.LoadMoreRecyclerView;
import com.evlavik.xiaozhao.view.ToastView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 邀约
 */

public class InvitationFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener, PlatformActionListener {
    /**
     * Row adapter built in initData over the invitations list; setNewData is later handed that
     * same list object, so appends and clears on invitations are what it draws.
     */
    private BaseQuickAdapter<CityCircleListResponseParam, BaseViewHolder> mAdapter;
    private View view;
    private LoadMoreRecyclerView invitationList;
    /**
     * Page cursor shared by every list request: rows stays 10, page starts at 1 and grows by one
     * after each non-empty response, and it also carries the firstQueryTime the server last
     * returned.
     */
    private PaginationBaseObject pageObj;
    /**
     * Set true whenever paging is reset, and set false once a response is empty, shorter than 10
     * rows, or brings the list up to the server's total count.
     */
    private boolean isNoData;
    private String firstQueryTime;
    private HttpTool httpTool;
    /**
     * Backing list of posts: requestData appends to it, refreshUI clears it, and the collect
     * callbacks mutate its items in place before redrawing.
     */
    private List<CityCircleListResponseParam> invitations;
    private RecyclerView rv_recommend;
    private RelativeLayout rl_member;
    private BaseQuickAdapter<MemberQueryNowAddrResponseParam, BaseViewHolder> recommendAdapter;
    private List<MemberQueryNowAddrResponseParam> recommendList;
    /**
     * Optional touch listener supplied by the host through setOnComeBack; onTouch null-checks it,
     * so it may stay unset.
     */
    private OnComeBack onComeBack;
    /**
     * Value of the "state" argument, sent as the list request type; when the argument is absent,
     * state + "" sends the text "null".
     */
    private String state;
    private String image = "image";
    /**
     * Value of the "position" argument, 0 by default. Only position 0 loads on creation; other
     * positions wait for a MainEvent whose type equals this value.
     */
    private int curposition=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them state stays null and curposition stays 0.
        if(getArguments()!=null) {
            state= getArguments().getString("state");
            curposition= getArguments().getInt("position");
        }
        // A single HttpTool, created once here, serves every request this fragment makes.
        httpTool = HttpTool.newInstance(getActivity());
    }
      /**
       * Delivered on the main thread because isBindEventBusHere returns true. Events for other
       * positions are ignored, so only the matching page reloads.
       */
      @Subscribe(threadMode = ThreadMode.MAIN)
      public void refreshUI(MainEvent event) {
          if(event.getType()==curposition){
              // The reset runs 200 ms later on the main looper instead of at once.
              new Handler(Looper.getMainLooper()) .postDelayed(new Runnable(){
                  public void run() {
                      LogUtil.INSTANCE.log("帖子"+curposition);
                  if(invitations!=null){
                      invitations.clear();
                  }
                  // Paging is rebuilt from page 1 before requesting, so the reload replaces the
                  // list rather than appending to the old pages.
                  isNoData = true;
                  pageObj = new PaginationBaseObject();
                  pageObj.setRows(10);
                  pageObj.setPage(1);
                  // The now-empty list is pushed to the adapter first, so old rows disappear while
                  // the first page is still loading.
                  mAdapter.setNewData(invitations);
                  requestData();
                  }
              }, 200);
          }
      }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView has to run before initData, because initData attaches the adapter and load-more
        // listener to invitationList.
        view = inflater.inflate(R.layout.fragment_invitation, null);
        findView(view);
        initData();
        return view;
    }

    private void findView(View view) {
        invitationList = (LoadMoreRecyclerView) view.findViewById(R.id.fi_list_view);
        // onTouch returns false, so this listener only reports touches to onComeBack and the list
        // still scrolls normally.
        invitationList.setOnTouchListener(this);
    }

    /**
     * Id of the post whose red-packet badge was clicked last. loadShareInfo and getRedR read it
     * later, so a second badge click before sharing finishes changes which post gets shared and
     * claimed.
     */
    private String tzId;
    /**
     * 分享弹窗
     */
    private CenterPopup centerPopup;

    /**
     * Builds the row adapter, attaches load-more, and sets up page 1 with 10 rows.
     */
    private void initData() {
        invitations = new ArrayList<CityCircleListResponseParam>();
        // convert runs each time a row is bound. Listeners are set again on every bind, so a
        // recycled view always acts on its current item.
        mAdapter = new BaseQuickAdapter<CityCircleListResponseParam, BaseViewHolder>(R.layout.item_invitation, invitations) {
            @Override
            protected void convert(BaseViewHolder helper, final CityCircleListResponseParam item) {
                ImageView headImg = (ImageView) helper.getView(R.id.head_img);
                if (!StringUtils.isEmpty(item.getMemberimg())) {
                    GlideUtils.loadRoundImageView(item.getMemberimg(), headImg);
                } else {
                    Glide.with(CustomApplication.getCustomApplication()).load(R.mipmap.mrtx).into(headImg);
                }
                TextView redBag = (TextView) helper.getView(R.id.item_red_bag);
                // The red-packet badge appears only when redType is exactly "1"; any other value,
                // null included, hides it.
                if ("1".equals(item.getRedType())) {//0不是有红包  1是有红包
                    redBag.setVisibility(View.VISIBLE);
                    redBag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A logged-out user is sent to login with request code 2018;
                            // onActivityResult does not react to that code.
                            if (!CustomApplication.isLogin()) {//未登录
                                LoginActivity.startAutoLoginActivity(getActivity(), 2018);
                                return;
                            }
                            tzId = item.getCityCircleid();
                            // The popup is built once by initShare and then shown again on later
                            // clicks.
                            if (centerPopup != null) {
                                centerPopup.show(getActivity().getWindow().getDecorView());
                            } else {
                                initShare();
                                centerPopup.show(getActivity().getWindow().getDecorView());
                            }

                        }
                    });
                } else {
                    redBag.setVisibility(View.GONE);
                }
                TextView tv = (TextView) helper.getView(R.id.title_tv);
                // Adding "" turns a null content into the text "null", but TextUtils.isEmpty
                // treats null as empty, so the view is hidden in that case.
                tv.setText(item.getContent() + "");
                if (TextUtils.isEmpty(item.getContent())) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                }
                headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The whole row item goes to the author page as the serializable
                        // "userinfo" extra.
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
                TextView ii_zan = (TextView) helper.getView(R.id.ii_zan);
                // The browse label shows its number only when it is positive: for example 5 gives
                // "浏览（5）", and 0 gives the plain label.
                if (item.getBrowsenum() > 0) {
                    ii_zan.setText("浏览（" + item.getBrowsenum() + "）");
                } else {
                    ii_zan.setText("浏览");
                }
                helper.setText(R.id.browse_count, "" + item.getBrowsenum());

                // Only the exact text "0" counts as not collected; null or any other value shows
                // the collected state.
                if (TextUtils.equals("0", item.getIsCollect())) {//是否收藏
                    helper.getView(R.id.item_l2_iv).setSelected(false);
                } else {
                    helper.getView(R.id.item_l2_iv).setSelected(true);
                }
                // Any non-zero isDz shows the liked state.
                if (item.getIsDz()==0) {//是否点赞
                    helper.getView(R.id.item_col_share).setSelected(false);
                } else {
                    helper.getView(R.id.item_col_share).setSelected(true);
                }
                // The collect toggle needs login and uses request code 2001, which
                // onActivityResult answers with requestData. After that it adds or removes the
                // collection based on the same "0" test used for the icon.
                helper.getView(R.id.item_col_l2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CustomApplication.isLogin()) {
                            LoginActivity.startAutoLoginActivity(getActivity(), 2001);
                            return;
                        }
                        if (TextUtils.equals("0", item.getIsCollect())) {
                            collectsAdd(item);
                        } else {
                            collectsDel(item);
                        }
                    }
                });
                helper.getView(R.id.item_col_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CustomApplication.isLogin()) {
                            LoginActivity.startAutoLoginActivity(getActivity(), 2001);
                            return;
                        }
                    }
                });
                // A tap on the row opens post details with the post id, lastNum and title as
                // extras.
                helper.getView(R.id.rl_invitation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //帖子详情
                        Intent intent = new Intent(getActivity(), CityCircleInfoActivity.class);
                        intent.putExtra("id", item.getCityCircleid());
                        intent.putExtra("num", item.getLastNum());
                        intent.putExtra("tit", item.getTitle());
                        startActivity(intent);
                    }
                });
                // Each row holds a nested grid of images with three columns.
                final RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.pic_grid);
                final GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
                // One image spans all three columns; with any other count each image takes one
                // column.
                mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (item.getImgList().size() == 1) {
                            return mLayoutManager.getSpanCount();
                        } else {
                            return 1;
                        }
                    }
                });
                // Nested scrolling is turned off so vertical drags scroll the outer post list.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(mLayoutManager);
                List<SysImg> images = item.getImgList();
                // The images are copied into temp, so the placeholder added below never changes
                // the item's own list.
                List<SysImg> temp = new ArrayList<>();
                temp.addAll(images);
                // With exactly four images, an empty SysImg goes in at index 2. The three-column
                // grid then shows images 0 and 1 plus a blank cell in the first row, and images 2
                // and 3 in the second row, giving a 2 by 2 layout.
                if (images.size() == 4) {
                    temp.add(2, new SysImg());
                }
                recyclerView.setAdapter(new BasicRecyclerAdapter<SysImg>(temp, R.layout.item_img) {
                    @Override
                    protected void render(RecyclerViewHolder holder, final SysImg url, final int position) {
                        // The placeholder has no imgfull, so render returns here and never sets a
                        // click listener for it.
                        if (TextUtils.isEmpty(url.getImgfull())) {
                            return;
                        }
                        ImageView img = (ImageView) holder.getSubView(R.id.img);
                        // The single-image case goes through GlideUtils.showImgForSelf; every
                        // other count uses the holder's standard image loading.
                        if (item.getImgList().size() == 1) {
                            GlideUtils.showImgForSelf(img, url.getImgfull(), 3);
                        } else {
                            holder.setImage(R.id.img, url.getImgfull());
                        }
                        holder.onClickItem(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<SysImg> images = item.getImgList();
                                ArrayList<LocalMedia> selectList = new ArrayList<>();
                                for (int i = 0; i < images.size(); i++) {
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(images.get(i).getImgfull());
                                    selectList.add(media);
                                }
                                // Grid positions are mapped back to indexes in the real image
                                // list. With four images, positions 3 and 4 come after the
                                // placeholder and become 2 and 3; for example, tapping position 4
                                // opens the last image.
                                int index = (images.size() == 4 && position > 2) ? position - 1 : position;
                                PictureUtils.showPictures(getActivity(), index, selectList);
                                selectList.clear();
                            }
                        });
                    }
                });
            }
        };
        invitationList.setAdapter(mAdapter);
        // Each load-more request fetches the page currently held in pageObj.
        invitationList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                requestData();
            }
        });
        // Page 1 with 10 rows; the same values are used when refreshUI resets paging.
        pageObj = new PaginationBaseObject();
        pageObj.setRows(10);
        pageObj.setPage(1);
        isNoData = true;
        // Only the page at position 0 loads right away; the others load when their MainEvent
        // arrives.
        if(curposition==0){
            requestData();
        }
    }
    /**
     * 取消收藏
     */
    private void collectsDel(final CityCircleListResponseParam obj) {
        // Sends only the post id. On success the item is marked "0" locally and the list is
        // redrawn, with no refetch.
        CollectsDelRequestObject addRequestObject = new CollectsDelRequestObject();
        CollectsDelRequestParam addRequestParam = new CollectsDelRequestParam();
        addRequestParam.setObjectid(obj.getCityCircleid());
        addRequestObject.setParam(addRequestParam);
        showProgressDialog("拼命加载中...");
        httpTool.post(addRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1012",
                new HttpTool.HttpCallBack<ResponseBaseObject>() {

                    @Override
                    public void onSuccess(ResponseBaseObject response) {
                        dismissProgressDialog();
                        // The flag is changed on the same item object the adapter holds, so the
                        // redraw shows the uncollected icon.
                        obj.setIsCollect("0");
                        mAdapter.notifyDataSetChanged();
                        ToastView.show("已经取消收藏");
                    }

                    @Override
                    public void onError(ResponseBaseObject obj) {
                        dismissProgressDialog();
                        // The callback's own parameter named obj hides the outer post argument
                        // inside this method.
                        ToastView.show(obj.getErrorMsg());
                    }
                });

    }

    /**
     * 添加收藏
     */
    private void collectsAdd(final CityCircleListResponseParam obj) {
        CollectsAddRequestObject addRequestObject = new CollectsAddRequestObject();
        CollectsAddRequestParam addRequestParam = new CollectsAddRequestParam();
        // The request sends type "2" together with the post id.
        addRequestParam.setType("2");
        addRequestParam.setObjectid(obj.getCityCircleid());
        addRequestObject.setParam(addRequestParam);
        showProgressDialog("拼命加载中...");
        httpTool.post(addRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1011",
                new HttpTool.HttpCallBack<ResponseBaseObject>() {
                    @Override
                    public void onSuccess(ResponseBaseObject response) {
                        dismissProgressDialog();
                        // On success the item is marked "1", which convert shows as collected.
                        obj.setIsCollect("1");
                        mAdapter.notifyDataSetChanged();
                        ToastView.show("收藏成功");
                    }

                    @Override
                    public void onError(ResponseBaseObject obj) {
                        dismissProgressDialog();
                        ToastView.show(obj.getErrorMsg());
                    }
                });
    }

    /**
     * 点赞或取消点赞
     */
    private void requestZan(final CityCircleListResponseParam obj, final TextView zan_tv, final int position) {
        CityCircleZanAddRequestObject addRequestObject = new CityCircleZanAddRequestObject();
        CityCircleZanAddRequestParam addRequestParam = new CityCircleZanAddRequestParam();
        addRequestParam.setCityCircleId(obj.getCityCircleid());
        if(obj.getIsDz()==0){
            addRequestParam.setType("1");//1点赞 0取消点赞
        }else{
            addRequestParam.setType("0");//1点赞 0取消点赞
        }
        addRequestObject.setParam(addRequestParam);
        showProgressDialog("拼命加载中...");
        httpTool.post(addRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1055",
                new HttpTool.HttpCallBack<ResponseBaseObject>() {
                    @Override
                    public void onSuccess(ResponseBaseObject response) {
                        dismissProgressDialog();
                        if (obj.getIsDz() == 0) {
                            invitations.get(position).setIsDz(1);
                            invitations.get(position).setZanCount(obj.getZanCount() + 1);
                            zan_tv.setText("点赞（" + obj.getZanCount() + "）");
                            ToastView.show("点赞成功");
                        } else {
                            invitations.get(position).setIsDz(0);
                            invitations.get(position).setZanCount(obj.getZanCount() - 1);
                            zan_tv.setText("点赞（" + obj.getZanCount() + "）");
                            ToastView.show("取消点赞成功");
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onError(ResponseBaseObject obj) {
                        dismissProgressDialog();
                        ToastView.show(obj.getErrorMsg());
                    }
                });
    }

    /**
     * Builds the list request from the shared pageObj, the "cityCode" preference (empty when
     * unset), circle type "1" and the state argument.
     */
    private void requestData() {
        CityCircleListRequestObject request = new CityCircleListRequestObject();
        request.setPagination(pageObj);
        CityCircleListRequestParam param = new CityCircleListRequestParam();
        param.setCitycode(CustomApplication.getAppUserSharedPreferences().getString("cityCode", ""));
        param.setCircleType("1");
        param.setType(state + "");
        request.setParam(param);
        showProgressDialog("拼命加载中...");
         httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1054",
                new HttpTool.HttpCallBack<CityCircleListResponseObject>() {
                    @Override
                    public void onSuccess(CityCircleListResponseObject obj) {
                        dismissProgressDialog();
                        // The load-more state is finished on both success and error, so the list
                        // can ask again.
                        invitationList.onLoadMoreComplete();
                        // A non-empty page is appended and the page number moves on; an empty or
                        // null record list only turns isNoData off.
                        if (obj.getRecordList() != null && obj.getRecordList().size() > 0) {
                            invitations.addAll(obj.getRecordList());
                            pageObj.setPage(pageObj.getPage() + 1);
                            mAdapter.setNewData(invitations);
                            // Example: with a total of 25, pages of 10 and 10 keep paging on, and
                            // the third page brings 5 rows (<10), so isNoData becomes false. With
                            // a total of 20, the second page makes the list size 20, which is <=
                            // the total, and has the same effect.
                            if (obj.getRecordList().size() < 10
                                    || obj.getTotalCount() <= invitations.size()) {// 这页的不够数量了或者总数达到了,没有更多了
                                isNoData = false;
                            }
                        } else {
                            isNoData = false;
                        }
                        // firstQueryTime is stored after every success and goes out with the next
                        // request through pageObj.
                        pageObj.setFirstQueryTime(obj.getFirstQueryTime());
                    }

                    @Override
                    public void onError(CityCircleListResponseObject object) {
                        dismissProgressDialog();
                        invitationList.onLoadMoreComplete();
                        ToastView.show(object.getErrorMsg());
                    }
                });
    }

    /**
     * Registers the host's listener for list touch reports; passing null stops the reports.
     */
    public  void setOnComeBack(OnComeBack onComeBack){
            this.onComeBack=onComeBack;
    }


    /**
     * ACTION_DOWN reports 0, ACTION_MOVE reports 1 and ACTION_UP reports -1. Other actions, such
     * as ACTION_CANCEL, report nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (onComeBack != null) {
                    onComeBack.onComeBackListen(0);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (onComeBack != null) {
                    onComeBack.onComeBackListen(1);
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                if (onComeBack != null) {
                    onComeBack.onComeBackListen(-1);
                }
            }
            break;
        }
        return false;
    }

    /**
     * A click on the view with id rl_member opens the shopping member list; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_member:
                ShoppingMemberListActivity.startShoppingMemberListActivity(getActivity());
                break;
        }
    }

    /**
     * Code 2001 comes back from the login prompt of the collect button. requestData then fetches
     * the next page with the current pageObj and appends it to the list without resetting it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001) {
            requestData();
        }

    }

    /**
     * Inflates the share popup, which can be closed by tapping outside. Its button checks that the
     * com.tencent.mm package is installed before starting loadShareInfo, and the popup is
     * dismissed whether or not the check passed.
     */
    protected void initShare() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.center_pop_redview,null);
        centerPopup = new CenterPopup(getActivity(), view);
        centerPopup.setOutsideClickable(true);
        //微信
        ImageView share_iv_col = (ImageView) view.findViewById(R.id.share_iv_col);
        //微信-朋友圈
        share_iv_col.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PackageUtil.isApplicationAvilible(getActivity(), "com.tencent.mm")) {
                    loadShareInfo();
                } else {
                    ToastView.show("目测您未安装微信或不是最新版本");
                }
                if(centerPopup.isShowing()){
                    centerPopup.dismiss();
                }
            }
        });
    }
    /**
     * Share link filled by loadShareInfo and read by singleShare as the URL of the shared page.
     */
    private String shInfo;
    private String shContent;
    private String shContents;
    private String shTitle;
    /**
     * Fetches details for the post in tzId. On success it stores the share link and content, then
     * shares to WechatMoments. A failure shows the server's error message and shares nothing.
     */
    private void  loadShareInfo(){
        CityCircleInfoRequestObject infoRequestObject = new CityCircleInfoRequestObject();
        CityCircleInfoRequestParam infoRequestParam = new CityCircleInfoRequestParam();
        infoRequestParam.setCityCircleId(tzId);
        infoRequestObject.setParam(infoRequestParam);
        showProgressDialog("拼命加载中...");
        httpTool.post(infoRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1053",
                new HttpTool.HttpCallBack<CityCircleInfoResponseObject>() {
                    @Override
                    public void onSuccess(CityCircleInfoResponseObject object) {
                        dismissProgressDialog();
                        CityCircleInfoResponseParam dateInfo = object.getRecord();
                        shInfo = dateInfo.getShareLink();
                        shContent = dateInfo.getContent();
                        singleShare(WechatMoments.NAME,dateInfo.getTitle());
                    }
                    @Override
                    public void onError(CityCircleInfoResponseObject object) {
                        dismissProgressDialog();
                        ToastView.show(object.getErrorMsg());
                    }
                });
    }

    /**
     * Builds a webpage share with fixed title and text, an image file named business.png under
     * CustomConfig.SHARE_IMAGE_PATH, and shInfo as the URL. This fragment receives the result
     * through onComplete, onError or onCancel.
     */
    private void singleShare(String platformToShare,String title) {
        Platform platform = ShareSDK.getPlatform(platformToShare);
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle("小找");
        sp.setText("小找");
        Log.i("DDLOG","执行了"+shInfo);
        try {
            // Any exception from setting the image path is printed, and sharing continues without
            // stopping.
            sp.setImagePath(CustomConfig.SHARE_IMAGE_PATH + "business.png");
        }catch(Exception e){
            e.printStackTrace();
        }
        sp.setUrl(shInfo);

        platform.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        platform.share(sp);
    }

    /**
     * A completed share claims the red packet for tzId as a share (type 1).
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastView.show("分享成功");
        getRedR(1);
    }

    /**
     * The throwable's message is shown to the user as it is; no claim is made.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastView.show(throwable.getMessage());
    }

    /**
     * A cancelled share only shows a message and makes no claim.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        ToastView.show("分享取消");
    }
    /**
     * 领取
     */
    private void getRedR(int type) {
        QcMPacketAddRequestObject addObj = new QcMPacketAddRequestObject();
        QcMPacketAddRequestParam addPam = new QcMPacketAddRequestParam();
        if (type == 1) {
            addPam.setType(QcMPacketAddRequestParam.TYPE_CIRCLE_SHARE);
        } else {
            addPam.setType(QcMPacketAddRequestParam.TYPE_CIRCLE_COMMENT);
        }
        addPam.setObjId(tzId);
        addObj.setParam(addPam);
        httpTool.post(addObj, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1135",
                new HttpTool.HttpCallBack<QcMPacketAddResponseObject>() {
                    @Override
                    public void onSuccess(QcMPacketAddResponseObject addRequestObject) {
                    }

                    @Override
                    public void onError(QcMPacketAddResponseObject addRequestObjectErrorObject) {
                        ToastView.show(addRequestObjectErrorObject.getErrorMsg());
                    }
                });
    }

    /**
     * Receives 0 for touch down, 1 for move and -1 for up from onTouch on the post list.
     */
    public interface OnComeBack{
        void onComeBackListen(int state);
    }

    /**
     * Returning true marks this fragment for event-bus binding, which refreshUI relies on to
     * receive MainEvent.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
