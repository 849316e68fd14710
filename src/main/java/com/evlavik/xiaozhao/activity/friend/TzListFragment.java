/*
 * Shows a paged list of city-circle posts in a load-more RecyclerView, fetched through HttpTool
 * with a pagination object that advances one page after each non-empty response. Each row binds
 * author, text, counts, collect and like state, and a nested three-column image grid, and a row
 * tap opens the post detail screen. Collect toggles post requests, update the same item objects
 * and then refresh the whole adapter. The share flow runs in a fixed order: popup, post-info
 * request, ShareSDK share, then the reward request, all keyed on the shared tzId field. Touches on
 * the list are passed on to an optional OnComeBack listener.
 */
package com.evlavik.xiaozhao.activity.friend;

import android.content.Intent;
import android.os.Bundle;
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
import cn.sharesdk.wechat.friends.Wechat;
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
import com.evlavik.xiaozhao.adapter.BasicRecyclerAdapter;
import com.evlavik.xiaozhao.adapter.RecyclerViewHolder;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.picture.PictureUtils;
import com.evlavik.xiaozhao.comm.utils.PackageUtil;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.fragments.BaseFragment;
import com.evlavik.xiaozhao.model.event.UserEvent;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.CenterPopup;
import com.evlavik.xiaozhao.view.LoadMoreRecyclerView;
import com.evlavik.xiaozhao.view.ToastView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the list's touch listener and as the ShareSDK action listener, so share results come
 * back to this fragment's onComplete, onError and onCancel.
 */
public class TzListFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener, PlatformActionListener {

    private HttpTool httpTool;
    private List<MemberQueryNowAddrResponseParam> recommendList;
    private BaseQuickAdapter<MemberQueryNowAddrResponseParam, BaseViewHolder> recommendAdapter;
    private RecyclerView rv_recommend;
    private RelativeLayout rl_member;

    private String state;
    private String memberId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. When present, state becomes the circle type and memberId the
        // member filter of every list request built in requestData.
        if (getArguments() != null) {
            state = getArguments().getString("state");
            memberId = getArguments().getString("memberId");
        }
        // httpTool must exist before onCreateView, because initData sends the first list request
        // at once.
        httpTool = HttpTool.newInstance(getActivity());
    }

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView must run before initData, which sets the adapter and load-more listener on the
        // list that findView looks up.
        view = inflater.inflate(R.layout.fragment_invitation, null);
        findView(view);
        initData();
        return view;
    }




    private void findView(View view) {
        invitationList = (LoadMoreRecyclerView) view.findViewById(R.id.fi_list_view);
        // The fragment receives the list's touch events so onTouch can relay them to OnComeBack.
        invitationList.setOnTouchListener(this);
    }


    /**
     * Builds the backing list and adapter, wires load-more to requestData, and starts at page 1
     * with 10 rows. The first call fetches the first page and each later load-more asks for the
     * following one.
     */
    private void initData() {
        invitations = new ArrayList<>();
        // convert runs each time a row is bound. Click handlers capture that row's item object, so
        // the collect callbacks change the same object that the next notifyDataSetChanged rebinds.
        mAdapter = new BaseQuickAdapter<CityCircleListResponseParam, BaseViewHolder>(R.layout.item_invitation, invitations) {
            @Override
            protected void convert(BaseViewHolder helper, CityCircleListResponseParam item) {

                final ImageView headImg = (ImageView) helper.getView(R.id.head_img);
                // With no avatar URL the bundled default image is loaded instead, so a recycled
                // view does not keep another row's avatar.
                if (!StringUtils.isEmpty(item.getMemberimg())) {
                    GlideUtils.loadRoundImageView(item.getMemberimg(), headImg);
                } else {
                    Glide.with(CustomApplication.getCustomApplication()).load(R.mipmap.mrtx).into(headImg);
                }
                TextView itemRedBag = (TextView) helper.getView(R.id.item_red_bag);

                // Only items whose red type is "1" show the red-bag button. Any other value hides
                // it, which also resets visibility left over from a recycled row.
                if ("1".equals(item.getRedType())) {
                    itemRedBag.setVisibility(View.VISIBLE);
                    itemRedBag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // tzId is the single field later read by loadShareInfo and getRedR, so
                            // both requests target the post whose button was tapped last. The
                            // popup is created on first use by initShare and reused after that.
                            tzId = item.getCityCircleid();
                            //分享得到红包
                            if (centerPopup != null) {
                                centerPopup.show(getActivity().getWindow().getDecorView());
                            } else {
                                initShare();
                                centerPopup.show(getActivity().getWindow().getDecorView());
                            }
                        }
                    });
                } else {
                    itemRedBag.setVisibility(View.GONE);
                }
                TextView titleTv = (TextView) helper.getView(R.id.title_tv);
                // Appending "" turns a null content into visible text, but the view is then hidden
                // because TextUtils.isEmpty treats null as empty.
                titleTv.setText(item.getContent()+"");
                if (TextUtils.isEmpty(item.getContent())){
                    titleTv.setVisibility(View.GONE);
                }else {
                    titleTv.setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.name_tv, item.getMembername());
                helper.setText(R.id.time_tv, item.getCreatedate());
                if (item.getBrowsenum() > 0) {
                    helper.setText(R.id.comment_count, "评论（" + item.getCommentnum() + "）");
                } else {
                    helper.setText(R.id.comment_count, "评论");
                }
                TextView iiZan = (TextView) helper.getView(R.id.ii_zan);
                // The label carries the count in full-width parentheses only when it is positive.
                // For example, a browse count of 7 shows it with (7), while a count of 0 shows the
                // bare label.
                if (item.getBrowsenum() > 0) {
                    iiZan.setText("浏览（" + item.getBrowsenum() + "）");
                } else {
                    iiZan.setText("浏览");
                }
                helper.setText(R.id.browse_count, item.getBrowsenum() + "");
                //收藏的逻辑
                if (TextUtils.equals("0", item.getIsCollect())) {
                    helper.getView(R.id.item_l2_iv).setSelected(false);
                } else {
                    helper.getView(R.id.item_l2_iv).setSelected(true);
                }

                // An isDz of 0 leaves the share icon unselected, and any other value selects it.
                if (item.getIsDz() == 0) {
                    helper.getView(R.id.item_col_share).setSelected(false);
                } else {
                    helper.getView(R.id.item_col_share).setSelected(true);
                }


                helper.getView(R.id.item_col_l2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a login, the tap opens the login screen for LOGIN_REQ and does
                        // nothing else. onActivityResult then requests list data again.
                        if (!CustomApplication.isLogin()) {
                            LoginActivity.startAutoLoginActivity(getActivity(), TzListFragment.LOGIN_REQ);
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
                            LoginActivity.startAutoLoginActivity(getActivity(), TzListFragment.LOGIN_REQ);
                            return;
                        }
                    }
                });
                helper.getView(R.id.rl_invitation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the post id, its lastNum and its title as
                        // extras under the keys id, num and tit.
                        Intent intent = new Intent(getActivity(), CityCircleInfoActivity.class);
                        intent.putExtra("id", item.getCityCircleid());
                        intent.putExtra("num",item.getLastNum());
                        intent.putExtra("tit",item.getTitle());
                        startActivity(intent);
                    }
                });
                RecyclerView picRv = helper.getView(R.id.pic_grid);
                // Each bind creates a fresh three-column grid manager. Nested scrolling is off so
                // the image grid does not scroll on its own inside the outer list.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // A single image spans all three columns, so it fills the row width. With
                        // any other count, each image takes one column.
                        if (item.getImgList().size() == 1) {
                            return gridLayoutManager.getSpanCount();
                        }
                        return 1;
                    }
                });
                picRv.setNestedScrollingEnabled(false);
                picRv.setLayoutManager(gridLayoutManager);
                final List<SysImg> imgList = item.getImgList();
                List<SysImg> imgs = new ArrayList<>();
                imgs.addAll(imgList);
                // For exactly four images, an empty SysImg is inserted at index 2. The grid then
                // lays out two images, a blank cell and the other two, which gives a two-by-two
                // look in three columns. The copy leaves the item's own list unchanged.
                if (imgList.size() == 4) {
                    imgs.add(2, new SysImg());
                }
                picRv.setAdapter(new BasicRecyclerAdapter<SysImg>(imgs, R.layout.item_img) {
                    @Override
                    protected void render(final RecyclerViewHolder vh, final SysImg urls1, final int p) {
                        // Cells with no image URL, such as the inserted placeholder, render
                        // nothing and get no click handler.
                        if (TextUtils.isEmpty(urls1.getImgfull())) {
                            return;
                        }
                        ImageView img = (ImageView) vh.getSubView(R.id.img);
                        // The size check reads the item's original list, so the placeholder never
                        // affects it. A lone image is loaded through GlideUtils.showImgForSelf and
                        // the others through the view holder.
                        if (item.getImgList().size() == 1) {
                            GlideUtils.showImgForSelf(img, urls1.getImgfull(), 3);
                        } else {
                            vh.setImage(R.id.img, urls1.getImgfull());
                        }
                        vh.onClickItem(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The viewer gets the original list without the placeholder, so
                                // the tapped cell position is mapped back. With four images the
                                // cells are 0, 1, blank, 3 and 4, so p=3 opens index 2 and p=4
                                // opens index 3. For any other count, p is used unchanged.
                                final List<SysImg> dataSource = item.getImgList();
                                ArrayList<LocalMedia> selectList = new ArrayList<>();
                                for (int i = 0; i < dataSource.size(); i++) {
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(dataSource.get(i).getImgfull());
                                    selectList.add(media);
                                }
                                PictureUtils.showPictures(getActivity(), (dataSource.size() == 4 && p > 2) ? p - 1 : p, selectList);
                                selectList.clear();
                            }
                        });
                    }
                });
            }
        };
        invitationList.setAdapter(mAdapter);
        // Load-more calls requestData with the current pageObj, whose page has already moved past
        // the last non-empty response.
        invitationList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData();
            }
        });
        pageObj = new PaginationBaseObject();
        pageObj.setRows(10);
        pageObj.setPage(1);
        requestData();
    }

    //分享得红包
    private CenterPopup centerPopup;

    /**
     * Builds the popup once. Its share icon checks that the WeChat app package is installed, then
     * either fetches the share info or shows a toast. The popup is dismissed in both cases.
     */
    protected void initShare() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.center_pop_redview, null);
        centerPopup = new CenterPopup(getActivity(), view);
        centerPopup.setOutsideClickable(true);
        ImageView shareIv = (ImageView) view.findViewById(R.id.share_iv_col);
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PackageUtil.isApplicationAvilible(getActivity(), "com.tencent.mm")) {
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
     * Requests the detail of post tzId to get its share link and stores it in shInfo, then shares
     * to WeChat Moments. The progress dialog is dismissed on both success and error.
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
                CityCircleInfoResponseParam record = object.getRecord();
                shInfo = record.getShareLink();
                shContent = record.getContent();
                singleShare(WechatMoments.NAME, "小找");
            }

            @Override
            public void onError(CityCircleInfoResponseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    /**
     * shInfo holds the link set by loadShareInfo and used as the share URL, and tzId holds the
     * post id chosen by the row's red-bag tap.
     */
    private String shInfo;
    private String shContent;
    private String tzId;
    private String image = "image";

    /**
     * Shares a webpage with a fixed title and text, the bundled share image and shInfo as the URL.
     * This fragment is set as the platform listener, so exactly one of onComplete, onError or
     * onCancel reports the outcome.
     */
    private void singleShare(String platform, String tit) {
        // 1.获取ShareSDK的对象
        Platform plat = ShareSDK.getPlatform(platform);
        // 2.设置ShareParams
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle("小找");
        sp.setText("小找");
        Log.i("DDLOG", "执行");
        try {
            // Setting the image path is wrapped so that a failure there is only printed and the
            // share still goes ahead.
            sp.setImagePath(CustomConfig.SHARE_IMAGE_PATH + "business.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sp.setUrl(shInfo);
        plat.setPlatformActionListener(this);
        // 3.分享
        plat.share(sp);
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

    //得到分享得红包
    private void getRedR(int type) {
        // A type of 1 selects the circle-share type, and any other value selects the comment type.
        // The request carries tzId as the object id, and only errors are shown to the user, as a
        // toast.
        QcMPacketAddRequestObject object = new QcMPacketAddRequestObject();
        QcMPacketAddRequestParam param = new QcMPacketAddRequestParam();
        if (type == 1) {
            param.setType(QcMPacketAddRequestParam.TYPE_CIRCLE_SHARE);
        } else {
            param.setType(QcMPacketAddRequestParam.TYPE_CIRCLE_COMMENT);
        }
        param.setObjId(tzId);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1135", new HttpTool.HttpCallBack<QcMPacketAddResponseObject>() {
            @Override
            public void onSuccess(QcMPacketAddResponseObject object) {

            }

            @Override
            public void onError(QcMPacketAddResponseObject object) {
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    private void loadData(String id) {
        CityCircleInfoRequestObject object = new CityCircleInfoRequestObject();
        CityCircleInfoRequestParam param = new CityCircleInfoRequestParam();
        param.setCityCircleId(id);
        object.setParam(param);
        showProgressDialog("请求中...");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1053", new HttpTool.HttpCallBack<CityCircleInfoResponseObject>() {
            @Override
            public void onSuccess(CityCircleInfoResponseObject object) {
                dismissProgressDialog();
                CityCircleInfoResponseParam record = object.getRecord();
                shInfo = record.getShareLink();
                shContent = record.getContent();
                singleShare(Wechat.NAME, record.getTitle());
            }

            @Override
            public void onError(CityCircleInfoResponseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    private LoadMoreRecyclerView invitationList;
    private BaseQuickAdapter<CityCircleListResponseParam, BaseViewHolder> mAdapter;
    private List<CityCircleListResponseParam> invitations;

    /**
     * On success isCollect becomes "0" and the whole adapter rebinds, so the icon turns unselected
     * and the next tap adds the post again.
     */
    private void collectsDel(final CityCircleListResponseParam obj) {
        //取消收藏
        CollectsDelRequestObject object = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        param.setObjectid(obj.getCityCircleid());
        object.setParam(param);
        showProgressDialog("请求中...");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject object) {
                dismissProgressDialog();
                obj.setIsCollect("0");
                mAdapter.notifyDataSetChanged();
                ToastView.show("已经取消收藏");
            }

            @Override
            public void onError(ResponseBaseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });

    }

    /**
     * Sends type "2" with the post id. On success isCollect becomes "1" and the adapter rebinds,
     * so the icon turns selected and the next tap takes the delete path.
     */
    private void collectsAdd(final CityCircleListResponseParam obj) {
        //添加收藏
        CollectsAddRequestObject object = new CollectsAddRequestObject();
        CollectsAddRequestParam param = new CollectsAddRequestParam();
        param.setType("2");
        param.setObjectid(obj.getCityCircleid());
        object.setParam(param);
        showProgressDialog("请求中...");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1011", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject object) {
                dismissProgressDialog();
                obj.setIsCollect("1");
                mAdapter.notifyDataSetChanged();
                ToastView.show("收藏成功");
            }

            @Override
            public void onError(ResponseBaseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    private void requestZan(final CityCircleListResponseParam obj, final TextView zanTv, final int position) {
        CityCircleZanAddRequestObject object = new CityCircleZanAddRequestObject();
        CityCircleZanAddRequestParam param = new CityCircleZanAddRequestParam();
        param.setCityCircleId(obj.getCityCircleid());
        if (obj.getIsDz() == 0) {
            param.setType("1");
        } else {
            param.setType("0");
        }
        object.setParam(param);
        showProgressDialog("请求中...");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1055", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject object) {
                dismissProgressDialog();
                if (obj.getIsDz() == 0) {
                    invitations.get(position).setIsDz(1);
                    invitations.get(position).setZanCount(obj.getZanCount() + 1);
                    zanTv.setText("点赞（" + obj.getZanCount() + "）");
                    ToastView.show("点赞成功");
                } else {
                    invitations.get(position).setIsDz(0);
                    invitations.get(position).setZanCount(obj.getZanCount() - 1);
                    zanTv.setText("点赞（" + obj.getZanCount() + "）");
                    ToastView.show("取消点赞成功");
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ResponseBaseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    private PaginationBaseObject pageObj;

    private int page = 1;

    private String firstQueryTime;

    /**
     * 获取列表数据
     */
    private void requestData() {
        // Sends the current pagination together with the city code kept in user preferences (an
        // empty string when none is stored), state as the circle type, and memberId.
        CityCircleListRequestObject object = new CityCircleListRequestObject();
        object.setPagination(pageObj);
        CityCircleListRequestParam param = new CityCircleListRequestParam();
        param.setCitycode(CustomApplication.getAppUserSharedPreferences().getString("cityCode", ""));
        param.setCircleType(state + "");
        param.setMemberid(memberId);
        object.setParam(param);
        showProgressDialog("请求中...");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1054", new HttpTool.HttpCallBack<CityCircleListResponseObject>() {
            @Override
            public void onSuccess(CityCircleListResponseObject object) {
                dismissProgressDialog();
                // Only for state "0", the response's attention flag is posted on the default
                // EventBus as a UserEvent.
                if (state.equals("0")) {
                    EventBus.getDefault().post(new UserEvent(0, object.getIsAttention()));
                }
                // Load-more is marked complete on both success and error, so the list can trigger
                // another load.
                invitationList.onLoadMoreComplete();
                // Only a non-empty response is appended and moves the page forward. For example,
                // page 1 with 10 rows returns items and the next call asks for page 2, while an
                // empty response keeps the page so a later load-more asks for the same page again.
                if (object.getRecordList() != null && object.getRecordList().size() > 0) {
                    invitations.addAll(object.getRecordList());
                    pageObj.setPage(pageObj.getPage() + 1);

                    mAdapter.notifyDataSetChanged();
                }
                // The firstQueryTime from every successful response is stored on pageObj, so it is
                // sent with the following page requests.
                pageObj.setFirstQueryTime(object.getFirstQueryTime());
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
     * Set by the host through setOnComeBack. It may stay null, which onTouch checks before each
     * call.
     */
    private OnComeBack onComeBack;

    public void setOnComeBack(OnComeBack onComeBack) {
        this.onComeBack = onComeBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Relays touch down as 0, move as 1 and up as -1, and other actions such as cancel are not
        // relayed. Returning false leaves the event to the list, so scrolling and item clicks
        // still work.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_member:
                ShoppingMemberListActivity.startShoppingMemberListActivity(getActivity());
                break;
        }
    }

    /**
     * Request code used when a row tap starts the login screen, and matched in onActivityResult.
     */
    private static final int LOGIN_REQ = 2001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for LOGIN_REQ, whether or not the login succeeded, calls requestData with the
        // current pageObj. That appends the next page to the rows already shown.
        switch (requestCode) {
            case LOGIN_REQ:
                requestData();
                break;
        }
    }

    /**
     * Receives the touch phase codes sent by onTouch: 0 for down, 1 for move and -1 for up.
     */
    public interface OnComeBack {
        void onComeBackListen(int action);
    }
}
