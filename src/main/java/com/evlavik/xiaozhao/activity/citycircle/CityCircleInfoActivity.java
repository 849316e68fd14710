/*
 * Displays one post fetched by its id, with a paged list of comments and their nested replies. A
 * logged-in user can comment, reply, collect or uncollect the post, report it, and share it
 * through ShareSDK. onCreate wires the views in a fixed order (comment adapter, main views, list
 * header) and then sends the post, report-reason and first comment-page requests; each HTTP
 * callback writes straight into the shared fields and views. The fields commentType, commentId,
 * parentId, parentName and commentModel carry the reply target from a list click to the send
 * button, and flg records whether a finished share should request a share reward. When the loaded
 * post has red type "1", a red-packet strip, a packet list and reward popups after commenting or
 * sharing are turned on.
 */
package com.evlavik.xiaozhao.activity.citycircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bumptech.glide.Glide;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityCircle.CityCircleInfoRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleInfoRequestParam;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestParam;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestParam;
import com.evlavik.model.request.cityCircleComment.CommentReplayAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CommentReplayAddRequestParam;
import com.evlavik.model.request.collects.CollectsAddRequestObject;
import com.evlavik.model.request.collects.CollectsAddRequestParam;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.request.qcPackect.CirclePacketListRequestObject;
import com.evlavik.model.request.qcPackect.CirclePacketListRequestParam;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestObject;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestParam;
import com.evlavik.model.request.qcReport.QcReportTypeRequestObject;
import com.evlavik.model.request.qcReport.QcreportAddRequestObject;
import com.evlavik.model.request.qcReport.QcreportAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircle.CirclePacketListResponseObject;
import com.evlavik.model.response.cityCircle.CirclePacketListResponseParam;
import com.evlavik.model.response.cityCircle.CityCircleInfoResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleInfoResponseParam;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseParam;
import com.evlavik.model.response.cityCircleComment.CommentReplayAddResponseObject;
import com.evlavik.model.response.cityCircleComment.CommentReplayListResponseParam;
import com.evlavik.model.response.qcPacket.QcMPacketAddResponseObject;
import com.evlavik.model.response.qcPacket.QcMPacketAddResponseParam;
import com.evlavik.model.response.qcReport.QcReportTypeListResponseObject;
import com.evlavik.model.response.qcReport.QcReportTypeListResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.PhotoActivity;
import com.evlavik.xiaozhao.activity.home.CircleRedLiveAcitivity;
import com.evlavik.xiaozhao.adapter.BasicRecyclerAdapter;
import com.evlavik.xiaozhao.adapter.CiItemAdapter;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.adapter.RecyclerViewHolder;
import com.evlavik.xiaozhao.comm.bitmap.CuttingBitmap;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.model.ReportInfo;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.PackageUtil;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.CenterPopup;
import com.evlavik.xiaozhao.view.CommonBottomPopup;
import com.evlavik.xiaozhao.view.MyListView;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帖子详情
 */
public class CityCircleInfoActivity extends BaseActivity implements View.OnClickListener, RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener, PlatformActionListener {
    private ListView listView;
    private TextView titleBarView;
    private TextView nameView;
    private TextView contentView;
    private TextView dateView;
    private MyListView picList;
    private ImageView headImg;
    /**
     * Post id taken from the "id" extra; it is sent as the object id in the post, comment,
     * collect, report, packet and reward requests.
     */
    private String id;
    private RefreshLayout refreshLayout;
    private CustomBaseAdapter<Comment> adapter;
    private EditText commentView;
    private Button sendButton;
    private Button cancelButton;
    private CheckBox checkBox;
    private TextView inputCommentView;
    private TextView commentCountView;
    /**
     * 1-based comment page; onRefresh resets it to 1 and onLoad advances it before each further
     * request.
     */
    private int page;
    /**
     * Shared by loadCommentList and ciLoad: each sends the current value and each successful
     * response overwrites it with the server's value, while onRefresh resets it to "".
     */
    private String firstQueryTime;
    /**
     * Backing list of adapter; onRefresh clears it and each loaded comment page is appended to it.
     */
    private ArrayList<Comment> dataList;
    /**
     * 0 makes the send button call saveComment and 1 makes it call secondComment; the
     * input_comment click sets 0, and taps on comment or reply rows set 1.
     */
    private int commentType;//1-二级评论
    private String parentId;//二级评论回复的评论ID，当二级评论是回复一级评论时，该字段可以为空
    private String commentId;//二级评论所属的一级评论的ID
    /**
     * Row whose replayList receives the locally built reply after secondComment succeeds.
     */
    private Comment commentModel;
    /**
     * Name placed after "回复" in the locally added reply; it is null when the reply targets a
     * top-level comment.
     */
    private String parentName;

    private ImageView iv_collect_iv,ciIvquan,ciIvp;//收藏
    private CenterPopup centerPopup;
    private String shInfo,shContent; //分享地址
    private LinearLayout ccShareLi,ci_ilo0,cl_io_l;
    /**
     * 1 when the current user has collected the post, 0 otherwise; it decides whether a click
     * calls collectsAdd or collectsDel.
     */
    private int collect=0;
    /**
     * Collect count shown as the checkbox text; collect success changes it locally by one instead
     * of reloading the post.
     */
    private int collectnum=0;
    private String moneyPrefix = "共";  //默认标题前缀
    private String moneyValue = "0"; //默认带入标题中的内容
    private String moneySuffix = "元"; //红包点中之后的一个后缀
     private RecyclerView pic_grid;
     /**
      * Optional "num" extra, 0 when absent; together with the post's lastNum it decides whether
      * the amount on the red-packet strip is highlighted.
      */
     private int num;
    private ImageView ccLiIv;
    private TextView ccLiTv;

    /**
     * Packet records shown by ciItemAdapter in the horizontal header list; ciLoad appends to it.
     */
    private List<CirclePacketListResponseParam> list = new ArrayList<>();
    private CiItemAdapter ciItemAdapter;
     private RecyclerView ci_recyc;
    private CommonBottomPopup jbPopUp;
      /**
       * Value of the "objId" extra, "1" when absent; "0" selects comment type "4" and collect type
       * "4", any other value selects "5" and "2".
       */
      private String objId;

     private CommonBottomPopup commonBottomPopup;
    private WheelPicker wheel;
    private TextView tvv_sheet_cancle;
    private TextView tv_sheet_sure;
    /**
     * Index into reportInfoList picked on the report wheel; confirming reads the reason name at
     * this index.
     */
    private int postionz;
    private String info;
    /**
     * Filled by initPortData; the report link only opens the picker once this list has entries.
     */
    private List<ReportInfo> reportInfoList = new ArrayList<>();
    private CenterPopup errPop;
     private List<String> infoList = new ArrayList<>();
    /**
     * Share wheel choice: 0 shares to moments, any other index shares to a single chat.
     */
    private int jbPostion;
    private String tit;
    /**
     * Set to 1 only by the red-packet strip click, so onComplete requests a share reward; every
     * other share entry point sets 0.
     */
    private int flg;
    /**
     * Red type of the loaded post; a value of "1" makes a successful saveComment request a comment
     * reward.
     */
    private String reType="";


    /**
     * Only "id" is put here, so a post opened this way gets num 0, tit null and objId "1".
     */
    public static void startCityCircleInfoActivity(Context context, String id){
        Intent intent = new Intent(context,CityCircleInfoActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_circle_info);
        id = getIntent().getStringExtra("id");
        // "num" and "tit" are read only when present, leaving 0 and null otherwise.
        if(getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("num")){
            num = getIntent().getExtras().getInt("num");
        }
        if(getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("tit")){
            tit = getIntent().getExtras().getString("tit");
        }
        objId = getIntent().getExtras().getString("objId","1");

        // ShareSDK has to be initialised before singleShare asks it for a platform.
        ShareSDK.initSDK(this);

        // Order matters: initAdapter creates the adapter that initView attaches to listView, and
        // initHeaderView then adds its header to that listView, so the header views exist before
        // loadData's response fills them.
        initAdapter();
        initView();
        initHeaderView();
        initPortData();
        loadData();

        // Loads the first comment page, using page 1 and an empty query time.
        onRefresh();
        addSearchNum();

        // Builds centerPopup up front, so the red-packet strip's click normally finds it already
        // created.
        initShare();

        // Creates ciItemAdapter; ciLoad's success callback calls notifyDataSetChanged on it, so it
        // has to exist before that response is handled.
        initCiItemAdapter();

    }
    //初始化视图
    private void initView(){
        initDefaultTitleBar();
         iv_collect_iv=(ImageView) findViewById(R.id.iv_collect_iv);
        // Collect toggle: collect 0 adds the post and any other value removes it; without login it
        // opens the login screen with request code 2001 instead.
        iv_collect_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CustomApplication.isLogin()){
                    if(collect==0){
                        collectsAdd();
                    }else {
                        collectsDel();
                    }
                }else {
                    LoginActivity.startAutoLoginActivity(CityCircleInfoActivity.this, 2001);
                }
            }
        });

        iv_share_bm.setVisibility(View.VISIBLE);
        // Opens the two-option share picker, built lazily on first use; a tap without login does
        // nothing.
        iv_share_bm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CustomApplication.isLogin()){
                      if(jbPopUp==null){
                          initJbPop();
                      }
                    jbPopUp.show(getWindow().getDecorView());
                }
            }
        });

        titleView.setText("帖子详情");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        commentView = (EditText) findViewById(R.id.comment_text);
        sendButton = (Button) findViewById(R.id.send);
        cancelButton = (Button) findViewById(R.id.cancel_action);
        checkBox = (CheckBox) findViewById(R.id.comment_sc);
        inputCommentView = (TextView) findViewById(R.id.input_comment);
        commentCountView = (TextView) findViewById(R.id.comment_count);
        // These views all report to onClick, which checks login before dispatching on the view id.
        cancelButton.setOnClickListener(this);
        inputCommentView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        checkBox.setOnClickListener(this);

        ccShareLi = (LinearLayout) findViewById(R.id.cc_share_li);
        ccLiIv = (ImageView)findViewById(R.id.cc_li_iv);
        ccLiTv = (TextView) findViewById(R.id.cc_li_tv);
        ccShareLi.setOnClickListener(this);
    }
    //添加头部视图
    private void initHeaderView(){
        View headerView = View.inflate(this, R.layout.activity_city_circle_info_header, null);
        // The report picker needs the reasons from initPortData, so until reportInfoList has
        // entries a "loading" toast is shown instead.
        headerView.findViewById(R.id.jb_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CustomApplication.isLogin()) {
                    if(reportInfoList.size()>0){
                        getPCRWindows();
                    }else {
                        ToastView.show("数据获取中...");
                    }
                } else {
                    LoginActivity.startAutoLoginActivity(CityCircleInfoActivity.this, 2001);
                }
            }
        });
        titleBarView = (TextView) headerView.findViewById(R.id.title_bar);
        dateView = (TextView) headerView.findViewById(R.id.date);
        nameView = (TextView) headerView.findViewById(R.id.name_tv);
        headImg = (ImageView) headerView.findViewById(R.id.head_img);
        contentView = (TextView) headerView.findViewById(R.id.content);
        picList = (MyListView) headerView.findViewById(R.id.grid);
         ciIvquan  = (ImageView) headerView.findViewById(R.id.ci_ivquan);
        ciIvp  = (ImageView) headerView.findViewById(R.id.ci_ivp);

        cl_io_l  = (LinearLayout) headerView.findViewById(R.id.cl_io_l);
         ci_ilo0  = (LinearLayout) headerView.findViewById(R.id.ci_ilo0);
        ci_recyc   = (RecyclerView) headerView.findViewById(R.id.ci_recyc);
         pic_grid = (RecyclerView) headerView.findViewById(R.id.pic_grid);

        ci_ilo0.setOnClickListener(this);
        ciIvquan.setOnClickListener(this);
        ciIvp.setOnClickListener(this);
         // The header becomes the first row of listView, so the post body scrolls together with
         // the comments.
         listView.addHeaderView(headerView);

        //轮播图
        LinearLayoutManager wrContacts=new LinearLayoutManager(this);
        // A horizontal layout makes the packet records scroll sideways inside the header.
        wrContacts.setOrientation(LinearLayoutManager.HORIZONTAL);
        ci_recyc.setLayoutManager(wrContacts);

    }

    //轮播
    private void initCiItemAdapter() {
        // Creates the adapter once around the shared list; later calls only refresh it. The click
        // listener is set on every call.
        if (ciItemAdapter==null){
            ciItemAdapter = new CiItemAdapter(CityCircleInfoActivity.this,list);
            ci_recyc.setAdapter(ciItemAdapter);
        }else {
            ciItemAdapter.notifyDataSetChanged();

        }
        ciItemAdapter.setOnViewClick(new CiItemAdapter.OnViewClick() {
            @Override
            public void onViewVlickListen(int position) {
                    // Every item opens CircleRedLiveAcitivity with the post id, whatever position
                    // was tapped.
                    Intent intent =  new Intent(getApplication(), CircleRedLiveAcitivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
            }
        });
    }


    //获取选项集
    private void initPortData(){
        // Request with no parameters; each returned record becomes a ReportInfo holding its id and
        // name, appended to reportInfoList to feed the report wheel.
        QcReportTypeRequestObject request = new QcReportTypeRequestObject();
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1133", new HttpTool.HttpCallBack<QcReportTypeListResponseObject>() {

            @Override
            public void onSuccess(QcReportTypeListResponseObject data) {

                List<QcReportTypeListResponseParam> list=data.getRecordList();
                ReportInfo mInfo;
                for (QcReportTypeListResponseParam info : list) {
                    mInfo = new ReportInfo();
                    mInfo.setRecordId(info.getRecordId());
                    mInfo.setName(info.getName());
                    reportInfoList.add(mInfo);
                }

            }

            @Override
            public void onError(QcReportTypeListResponseObject data) {
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    //举报
    private void initPop() {

        // Built on the first report click, after the report link has checked that reportInfoList
        // is non-empty; getPCRWindows reuses it afterwards.
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_layout, null);
        commonBottomPopup = new CommonBottomPopup(this, view);
        commonBottomPopup.setOutsideClickable(true);
        wheel = (WheelPicker) view.findViewById(R.id.wheel);
        tvv_sheet_cancle = (TextView) view.findViewById(R.id.tvv_sheet_cancle);
        tv_sheet_sure = (TextView) view.findViewById(R.id.tv_sheet_sure);
        wheel.setData(reportInfoList);
        // Starting from the wheel's current position means confirming without scrolling reports
        // the item already shown.
        postionz = wheel.getCurrentItemPosition();
        wheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                postionz = position;

            }
        });
        tv_sheet_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the chosen reason's name for subReport, closes the sheet, then submits.
                info = reportInfoList.get(postionz).getName();
                if (commonBottomPopup.isShowing()) {
                    commonBottomPopup.dismiss();
                }
                subReport();

            }
        });
        tvv_sheet_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (commonBottomPopup.isShowing()) {
                    commonBottomPopup.dismiss();
                }

            }
        });
    }


//分享
    private void initJbPop() {

        // Two fixed entries whose indexes match the meaning of jbPostion: 0 for moments, 1 for a
        // single chat.
        infoList = new ArrayList<>();
        infoList.add("分享到朋友圈");
        infoList.add("分享给朋友");

        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_layout, null);
        jbPopUp = new CommonBottomPopup(this, view);
        jbPopUp.setOutsideClickable(true);
        WheelPicker wheel = (WheelPicker) view.findViewById(R.id.wheel);
        wheel.setData(infoList);
        jbPostion = wheel.getCurrentItemPosition();
        wheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                jbPostion = position;

            }
        });
        view.findViewById(R.id.tv_sheet_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jbPopUp.isShowing()) {
                    jbPopUp.dismiss();
                }
                // Both branches set flg to 0, so a share finished from this picker does not
                // request a reward.
                if(jbPostion==0){
                    flg=0;
                    // Sharing goes ahead only when the client app with this package name is
                    // installed; otherwise a toast is shown.
                    if (PackageUtil.isApplicationAvilible(getApplication(), "com.tencent.mm")) {
                        singleShare(WechatMoments.NAME);
                    } else {
                        ToastView.show("目测您未安装微信或不是最新版本");
                    }

                }else {
                    flg=0;
                    if (PackageUtil.isApplicationAvilible(getApplication(), "com.tencent.mm")) {
                        singleShare(Wechat.NAME);
                    } else {
                        ToastView.show("目测您未安装微信或不是最新版本");
                    }

                }
            }
        });
        view.findViewById(R.id.tvv_sheet_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (jbPopUp.isShowing()) {
                    jbPopUp.dismiss();
                }

            }
        });


    }


    /**
     * Creates the report sheet on first use and shows the same instance on later clicks.
     */
    private void getPCRWindows(){
        if (commonBottomPopup!=null){
            commonBottomPopup.show(getWindow().getDecorView());
        }else {
            initPop();
            commonBottomPopup.show(getWindow().getDecorView());
        }
    }


    //提交举报
    private void subReport(){
        // Sends the post id, the chosen reason name and objId as the object type; success only
        // shows a toast.
        QcreportAddRequestObject requesse = new QcreportAddRequestObject();
        QcreportAddRequestParam param = new QcreportAddRequestParam();
        param.setCityCircleId(id);
        param.setInfo(info);
        param.setObjType(objId);

        requesse.setParam(param);
        httpTool.post(requesse, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1132", new HttpTool.HttpCallBack<ResponseBaseObject>() {

            @Override
            public void onSuccess(ResponseBaseObject data) {
               ToastView.show("已提交处理...");

            }

            @Override
            public void onError(ResponseBaseObject data) {
                ToastView.show(data.getErrorMsg());
            }
        });
    }
    //初始化评论组件
    private void initAdapter(){
        // Each row binds avatar, name, date and content, plus a nested list of replies.
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<Comment>(dataList, R.layout.fragment_comment_item) {
            @Override
            public void bindView(ViewHolder holder, final Comment obj) {
                final ImageView imageView = (ImageView) holder.getView(R.id.user_img);
                TextView nameTV = (TextView) holder.getView(R.id.user_name);
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
                TextView date = (TextView) holder.getView(R.id.user_date);
                MyListView secondComment = (MyListView) holder.getView(R.id.second_comment);
                TextView content = (TextView) holder.getView(R.id.user_comment);

                nameTV.setText(obj.user);
                String imgUrl = obj.face;
                if (!TextUtils.isEmpty(imgUrl)) {
                    // The avatar loads asynchronously and is cropped round in the completion
                    // callback; an empty url falls back to the default image.
                    ImageLoader.getInstance().loadImage(imgUrl, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            Bitmap bitmap = CuttingBitmap.toRoundBitmap(loadedImage);
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }else{
                    imageView.setImageResource(R.mipmap.mrtx);
                }
                content.setText(obj.content);
                date.setText(obj.date);
                // The rating bar is hidden on every row, so Comment.score is never shown.
                ratingBar.setVisibility(View.GONE);
                // The nested list gets an adapter only when the comment has replies; otherwise it
                // is hidden.
                if(obj.replayList!=null && obj.replayList.size()>0){
                    secondComment.setAdapter(new CustomBaseAdapter<CommentReplayListResponseParam>(obj.replayList, R.layout.item_second_comment) {
                        @Override
                        public void bindView(ViewHolder childHolder, final CommentReplayListResponseParam child) {
                            TextView content = (TextView) childHolder.getView(R.id.content);
                            // Without a parent name a reply reads "name:content"; with one it
                            // reads "name回复parent:content", and setWordColor colors the names,
                            // e.g. Tom replying to Ann gives "Tom回复Ann:hi" with lengths 3 and 3.
                            if(TextUtils.isEmpty(child.getParentName())){
                                String str = child.getReplayName()+":"+child.getContent();
                                content.setText(setWordColor(str,child.getReplayName().length(),0,getResources().getColor(R.color.color_536896)));
                            }else{
                                String str = child.getReplayName()+"回复"+child.getParentName()+":"+child.getContent();
                                content.setText(setWordColor(str,child.getReplayName().length(),child.getParentName().length(),getResources().getColor(R.color.color_536896)));
                            }
                            childHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Replying to a reply: commentId stays the owning top-level
                                    // comment's id, parentId and parentName point at the tapped
                                    // reply, and commentModel is this row, so the new reply is
                                    // appended under it.
                                    commentId = child.getCommentId();
                                    parentId = child.getReplayId();
                                    parentName = child.getReplayName();
                                    commentModel = obj;

                                    commentType = 1;
                                    // Switches the bottom bar into edit mode: input, send and
                                    // cancel are shown, and the prompt, count and collect box are
                                    // hidden.
                                    commentView.setVisibility(View.VISIBLE);
                                    sendButton.setVisibility(View.VISIBLE);
                                    cancelButton.setVisibility(View.VISIBLE);
                                    inputCommentView.setVisibility(View.GONE);
                                    commentCountView.setVisibility(View.GONE);
                                    checkBox.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                    secondComment.setVisibility(View.VISIBLE);

                }else{
                    secondComment.setVisibility(View.GONE);
                }

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replying to a top-level comment: parentId and parentName are cleared so
                        // the reply targets the comment itself.
                        commentId = obj.id;
                        commentModel = obj;
                        parentId = null;
                        parentName = null;
                        commentType = 1;
                        commentView.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        inputCommentView.setVisibility(View.GONE);
                        commentCountView.setVisibility(View.GONE);
                        checkBox.setVisibility(View.GONE);
                    }
                });
            }
        };
    }

    // colors the replier's name and, if present, the name replied to (after the two-character "回复")
    private SpannableStringBuilder setWordColor(String content,int nameLen, int parLen,int whichColor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(whichColor);
        spannableStringBuilder.setSpan(colorSpan1, 0,nameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With parLen 0 (a reply with no parent name) only the replier's name is colored.
        if(parLen==0){
            return spannableStringBuilder;
        }
        // The second builder copies the first one, keeping its span, and adds the parent-name
        // span. For example setWordColor("Tom回复Ann:hi", 3, 3, c) colors 0–3 "Tom" and 5–8 "Ann",
        // because nameLen+2 skips the two characters "回复".
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(spannableStringBuilder);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(whichColor);
        spannableStringBuilder1.setSpan(colorSpan2, nameLen+2,nameLen+2+parLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder1;
    }

    //加载数据
    private void loadData(){

        // Single request for the post. On success it sets the collect state, fills the header
        // through initData, sets up the red-packet strip and stores the share link.
        CityCircleInfoRequestObject request = new CityCircleInfoRequestObject();
        CityCircleInfoRequestParam param = new CityCircleInfoRequestParam();
        param.setCityCircleId(id);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1053", new HttpTool.HttpCallBack<CityCircleInfoResponseObject>() {
            @Override
            public void onSuccess(CityCircleInfoResponseObject data) {

                CityCircleInfoResponseParam model = data.getRecord();
                // 1 checks the box and shows the yellow collect icon; any other value unchecks the
                // box and shows the plain icon.
                collect=model.getIscollect();
                if(collect==1){
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);

                }
                if(collect==1){
                    iv_collect_iv.setImageResource(R.drawable.ic_collect_yel);
                }else {
                    iv_collect_iv.setImageResource(R.drawable.ic_collect);
                }
                collectnum = model.getCollectnum();
                checkBox.setText(collectnum+"");

                // Info gathers the header fields; the image list is mapped from SysImg records to
                // their url strings, so initData always receives a non-null list from here.
                Info info = new Info();
                info.title = model.getTitle();
                info.content =  model.getContent();
                info.date =  model.getCreatedate();
                info.name =  model.getMembername();
                info.img =  model.getMemberimg();
                info.imgList = new ArrayList<>();

                for (SysImg str:model.getImgList()) {
                    info.imgList.add(str.getImg());
                }
                initData(info);

                // Kept so saveComment can decide whether to request a comment reward.
                reType= StringUtils.avoidNull(model.getRedType());
                if(TextUtils.equals("1", model.getRedType())){
                    // The int cast drops any fraction, so 12.8 would show as 12.
                    int amount = (int) model.getMoney();//红包分享金额
                    moneyValue=String.valueOf(amount);
                    // When num or lastNum is positive, money 15 gives "共15元" with a red span from
                    // 1 (prefix length) to 3 covering "15"; otherwise the whole text is gray.
                    if(num>0 || model.getLastNum()>0){
                        SpannableStringBuilder builder = new SpannableStringBuilder(moneyPrefix + moneyValue + moneySuffix);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getApplication(), R.color.red));//设置字体颜色
                        builder.setSpan(colorSpan, moneyPrefix.length(), (moneyPrefix + moneyValue).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        ccLiTv.setText(builder);
                    } else {
                        ccLiTv.setTextColor(ContextCompat.getColor(getApplication(), R.color.gray));
                        ccLiTv.setText(moneyPrefix + moneyValue + moneySuffix);

                    }
                    Glide.with(getApplication()).load(R.mipmap.dianwo).into(ccLiIv);

                    ccShareLi.setVisibility(View.VISIBLE);
                    // The packet list is loaded and shown only for logged-in users.
                    if (CustomApplication.isLogin()){
                        ciLoad();
                        cl_io_l.setVisibility(View.VISIBLE);

                    }else {
                        cl_io_l.setVisibility(View.GONE);
                    }

                    inputCommentView.setText("评论一下有惊喜");
                } else {
                    ccShareLi.setVisibility(View.GONE);

                    inputCommentView.setText("评一下");
                }

                // Becomes the url that singleShare sends; until this response arrives it is null.
                shInfo=model.getShareLink();
                shContent = model.getContent();


            }

            @Override
            public void onError(CityCircleInfoResponseObject data) {
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    //加载咨询红包列表
    private void ciLoad(){

        // Always asks for page 1 with 10 rows and appends the results to list without clearing it;
        // errors are ignored.
        CirclePacketListRequestObject request = new CirclePacketListRequestObject();
        CirclePacketListRequestParam param = new CirclePacketListRequestParam();
        param.setCityCircleId(id);

        PaginationBaseObject pb = new PaginationBaseObject();
        pb.setFirstQueryTime(firstQueryTime);
        pb.setPage(1);
        pb.setRows(10);

        request.setPagination(pb);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1144", new HttpTool.HttpCallBack<CirclePacketListResponseObject>() {
            @Override
            public void onSuccess(CirclePacketListResponseObject data) {
                // Overwrites the query time that loadCommentList also uses.
                firstQueryTime = data.getFirstQueryTime();
                list.addAll(data.getRecordList());
                ciItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(CirclePacketListResponseObject data) {
            }
        });
    }


    /**
     * Carries the header values from loadData's response to initData.
     */
    private class Info{
        String title;
        String content;
        String date;
        String name;
        String img;
        ArrayList<String> imgList;
    }
    /**
     * Fills the header text; the author avatar is loaded and cropped round only when its url is
     * non-empty.
     */
    private void initData(Info info){
        titleBarView.setText(info.title);
        dateView.setText("发布时间："+info.date);
        nameView.setText(info.name);
        contentView.setText(info.content);

        String imgUrl = info.img;
        if(!TextUtils.isEmpty(imgUrl)){
            ImageLoader.getInstance().loadImage(imgUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    Bitmap bitmap = CuttingBitmap.toRoundBitmap(loadedImage);
                    headImg.setImageBitmap(bitmap);
                }
            });
        }

        if(info.imgList!=null){
            // 3-column grid: a single image spans all 3 columns, otherwise each image takes one
            // column, so 5 images lay out as rows of 3 and 2.
            GridLayoutManager gridLayoutManager =  new GridLayoutManager(getApplication(),3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return info.imgList.size() == 1 ? gridLayoutManager.getSpanCount() : 1;
                }
            });

            // Nested scrolling is off so the grid scrolls with the outer list instead of on its
            // own.
            pic_grid.setNestedScrollingEnabled(false);
            pic_grid.setLayoutManager(gridLayoutManager);
            pic_grid.setAdapter(new BasicRecyclerAdapter<String>(info.imgList, R.layout.item_img) {
                @Override
                protected void render(RecyclerViewHolder holder, final String item, int position) {
                    holder.setImage(R.id.img,item);

                    holder.onClickItem(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens PhotoActivity with the tapped url and the whole list so the
                            // viewer can page through every image.
                            PhotoActivity.startPhotoActivity(CityCircleInfoActivity.this,item,info.imgList);
                        }
                    });

                }
            });
            // The older list view in the header is hidden; the grid shows the images instead.
            picList.setVisibility(View.GONE);

        }
    }

    @Override
    public void onRefresh() {
        // The rows are cleared first so the page-1 response does not stack on old rows; then page
        // and query time are reset.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadCommentList();
    }

    private void loadCommentList(){
        CityCircleCommentListRequestObject request = new CityCircleCommentListRequestObject();
        PaginationBaseObject pb = new PaginationBaseObject();
        // Each page asks for 10 rows and sends the query time from the previous response, which is
        // empty for the first page.
        pb.setFirstQueryTime(firstQueryTime);
        pb.setPage(page);
        pb.setRows(10);
        request.setPagination(pb);
        CityCircleCommentListRequestParam param = new CityCircleCommentListRequestParam();
        param.setObjectid(id);
       // Type "4" when objId is "0", otherwise "5"; saveComment uses the same rule.
       if("0".equals(objId)){
           param.setType("4");
       }else {
           param.setType("5");
       }

        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1057", new HttpTool.HttpCallBack<CityCircleCommentListResponseObject>() {
            @Override
            public void onSuccess(CityCircleCommentListResponseObject data) {
                firstQueryTime = data.getFirstQueryTime();
                // Shows the server's total count, not the number of rows loaded so far.
                commentCountView.setText(data.getTotalCount()+"");
                for(CityCircleCommentListResponseParam param:data.getRecordList()){
                    // Each record becomes a Comment with score 0, keeping its replies for the
                    // nested list.
                    dataList.add(new Comment(param.getCommentid(), param.getMembername(), param.getMemberimg(), 0, param.getCreatedate(), param.getContent(),param.getReplayList()));
                }
                adapter.notifyDataSetChanged();
                // Both indicators are cleared on success and on error, so the layout can trigger
                // the next refresh or load.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityCircleCommentListResponseObject data) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onLoad() {
        // Advances to the next page; its rows are appended to dataList by loadCommentList.
        page ++;
        loadCommentList();
    }

    @Override
    public void onClick(View view) {

        // Every click routed here needs login. A CheckBox has already toggled itself by the time
        // onClick runs, so it is unchecked again before the login screen opens.
        if(!CustomApplication.isLogin()){
            checkBox.setChecked(false);
            LoginActivity.startAutoLoginActivity(CityCircleInfoActivity.this,2001);
            return;
        }
        switch (view.getId()){
            case R.id.input_comment:
                // commentType 0 makes send post a top-level comment instead of a reply.
                commentType = 0;
                commentView.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                inputCommentView.setVisibility(View.GONE);
                commentCountView.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
                break;
            case R.id.send://保存评论
                if(!CustomApplication.isLogin()){
                    LoginActivity.startAutoLoginActivity(CityCircleInfoActivity.this,2001);
                    return;
                }
                if(commentType==0){
                    saveComment();
                }else if(commentType==1){
                    secondComment();
                }
                break;
            case R.id.cancel_action:
                commentView.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                inputCommentView.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
                break;
            case R.id.comment_sc:
                // Follows the collect flag; the success callbacks then set the checked state and
                // count to match.
                if(collect == 1){
                    collectsDel();
                }else{
                    collectsAdd();
                }
                break;
            case R.id.ci_ivquan: //朋友圈
                // flg 0: a share started from these header buttons requests no reward.
                flg=0;

                if (PackageUtil.isApplicationAvilible(getApplication(), "com.tencent.mm")) {
                    singleShare(WechatMoments.NAME);
                } else {
                    ToastView.show("目测您未安装微信或不是最新版本");
                }

                break;

            case R.id.ci_ivp: //微信
                flg=0;
                if (PackageUtil.isApplicationAvilible(getApplication(), "com.tencent.mm")) {
                    singleShare(Wechat.NAME);
                } else {
                    ToastView.show("目测您未安装微信或不是最新版本");
                }


                break;


            case R.id.ci_ilo0:
                Intent intent = new Intent(getApplication(), CircleRedLiveAcitivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;


          case R.id.cc_share_li:
              // flg 1 makes a successful share from the popup request a share reward in
              // onComplete.
              flg=1;
              if (centerPopup==null){
                  initShare();
                  centerPopup.show(getWindow().getDecorView());
              }else {
                  centerPopup.show(getWindow().getDecorView());

              }
              break;

            case R.id.iv_collect_iv:
                if (CustomApplication.isLogin()){
                    if(collect == 0){
                        collectsAdd();
                    }else{
                        collectsDel();
                    }
                }else {
                    LoginActivity.startAutoLoginActivity(CityCircleInfoActivity.this,2001);
                }

                break;
            default:
                break;
        }
    }

    /**
     * The popup's only image shares to moments and then closes the popup; flg is left as the
     * caller set it.
     */
    protected void initShare() {
        View view = LayoutInflater.from(this).inflate(R.layout.center_pop_redview, null);
        centerPopup = new CenterPopup(this, view);
        centerPopup.setOutsideClickable(true);
        ImageView ccShareIv = (ImageView) view.findViewById(R.id.share_iv_col);

        ccShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PackageUtil.isApplicationAvilible(getApplication(), "com.tencent.mm")) {
                    singleShare(WechatMoments.NAME);
                } else {
                    ToastView.show("目测您未安装微信或不是最新版本");
                }

                if (centerPopup.isShowing()) {
                    centerPopup.dismiss();
                }

            }
        });

    }


    private void saveComment(){
        // Empty text shows a toast and sends nothing.
        String comment = commentView.getText().toString();
        if(TextUtils.isEmpty(comment)){
            ToastView.show("请输入评论内容");
            return;
        }
        CityCircleCommentAddRequestObject request = new CityCircleCommentAddRequestObject();
        CityCircleCommentAddRequestParam param = new CityCircleCommentAddRequestParam();
        if("0".equals(objId)){
            param.setType("4");
        }else {
            param.setType("5");
        }

        param.setObjectid(id);
        param.setContent(comment);
        request.setParam(param);
        // The progress dialog is dismissed in both callbacks.
        showProgressDialog("正在发布评论..");
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1056", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                dismissProgressDialog();
                commentView.setText("");
                commentView.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                inputCommentView.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);

                // For red type "1" a comment reward is requested; the refresh then reloads page 1
                // so the new comment appears.
                if(reType.equals("1")){
                    getRedR(2);
                }

                onRefresh();


            }

            @Override
            public void onError(ResponseBaseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    private void secondComment() {
        // final so the success callback can reuse the text for the locally built reply.
        final String comment = commentView.getText().toString();
        if(TextUtils.isEmpty(comment)){
            ToastView.show("请输入评论内容");
            return;
        }
        CommentReplayAddRequestObject request = new CommentReplayAddRequestObject();
        CommentReplayAddRequestParam param = new CommentReplayAddRequestParam();
        param.setCommentId(commentId);
        param.setParentId(parentId);
        // The type is fixed at 3, whatever objId is.
        param.setType(3);
        param.setContent(comment);
        request.setParam(param);
        showProgressDialog("正在回复评论..");
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1117", new HttpTool.HttpCallBack<CommentReplayAddResponseObject>() {
            @Override
            public void onSuccess(CommentReplayAddResponseObject data) {
                dismissProgressDialog();
                // The new reply is added locally instead of refetching; the list is created if it
                // was null so the next bind shows the nested list.
                if(commentModel.replayList == null){
                    commentModel.replayList = new ArrayList<>();
                }

                CommentReplayListResponseParam addComment = new CommentReplayListResponseParam();
                UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
                // The replier name comes from the stored user info; an empty nickname gives "" and
                // the row then reads ":content".
                if (TextUtils.isEmpty(userInfoResponseParam.getNickname())) {
                    addComment.setReplayName("");
                } else {
                    addComment.setReplayName(userInfoResponseParam.getNickname());
                }
                addComment.setContent(comment);
                addComment.setCommentId(commentModel.id);
                addComment.setParentName(parentName);
                // The reply id from the response lets the new reply itself be tapped as a reply
                // target.
                addComment.setReplayId(data.getRecord().getReplayId());
                commentModel.replayList.add(addComment);
                adapter.notifyDataSetChanged();
                commentView.setText("");
                commentView.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                inputCommentView.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(CommentReplayAddResponseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    //收藏
    private void collectsAdd(){
        showProgressDialog("正在收藏..");
        CollectsAddRequestObject request = new CollectsAddRequestObject();
        CollectsAddRequestParam param = new CollectsAddRequestParam();
        // Collect type "4" when objId is "0", otherwise "2".
        if("0".equals(objId)){
            param.setType("4");
        }else {
            param.setType("2");
        }


        param.setObjectid(id);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1011", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                // Success sets collect to 1, adds one to the count and updates both the checkbox
                // and the title-bar icon.
                collect = 1;
                checkBox.setChecked(true);
                collectnum ++;
                checkBox.setText(collectnum+"");
                iv_collect_iv.setImageResource(R.drawable.ic_collect_yel);
                dismissProgressDialog();
                ToastView.show("收藏成功");
            }

            @Override
            public void onError(ResponseBaseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    //撤销收藏
    private void collectsDel(){
        showProgressDialog("正在取消收藏..");
        CollectsDelRequestObject request = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        // Removal sends only the post id, with no type.
        param.setObjectid(id);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                // Success sets collect to 0, subtracts one from the count and restores the plain
                // icon.
                collect = 0;
                checkBox.setChecked(false);
                collectnum --;
                checkBox.setText(collectnum+"");
                iv_collect_iv.setImageResource(R.drawable.ic_collect);
                dismissProgressDialog();
                ToastView.show("已经取消收藏");
            }

            @Override
            public void onError(ResponseBaseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }


    /**
     * Builds a webpage share with fixed title and text, an image from the configured share
     * directory and shInfo as the url; this activity is the listener, so the result arrives in
     * onComplete, onError or onCancel.
     */
    private void singleShare(String platform){
        Platform plat= ShareSDK.getPlatform(platform);
        // WechatMoments.ShareParams is used for both the moments and the single-chat platform.
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE );
        sp.setTitle( "小找");
        sp.setText("小找");
        // Any exception while setting the image path is printed and the share continues.
        try {
            sp.setImagePath(CustomConfig.SHARE_IMAGE_PATH+"business.png");
        }
        catch (Exception e){
            e.printStackTrace();
        }
        sp.setUrl(shInfo);

        plat.setPlatformActionListener(this);
        plat.share(sp);

    }
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastView.show("分享成功");
        // A share reward is requested only when the share was started from the red-packet strip.
        if(flg == 1){
            getRedR(1);

        }

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastView.show(throwable.getMessage());

    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastView.show("分享取消");

    }

    // 1 = share reward, otherwise comment reward
    private void getRedR(int statyus){

        QcMPacketAddRequestObject requesse = new QcMPacketAddRequestObject();
        QcMPacketAddRequestParam param = new QcMPacketAddRequestParam();
        // statyus 1 selects the share reward type and any other value selects the comment reward
        // type; saveComment passes 2.
        if(statyus==1){
            param.setType(QcMPacketAddRequestParam.TYPE_CIRCLE_SHARE);
        }else {
            param.setType(QcMPacketAddRequestParam.TYPE_CIRCLE_COMMENT);
        }

        param.setObjId(id);
        requesse.setParam(param);
        httpTool.post(requesse, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1135", new HttpTool.HttpCallBack<QcMPacketAddResponseObject>() {

            @Override
            public void onSuccess(QcMPacketAddResponseObject data) {
             // On success the popup shows the amount returned for this reward.
             initErr(data.getParam());

            }

            @Override
            public void onError(QcMPacketAddResponseObject data) {
                ToastView.show(data.getErrorMsg());
            }
        });
    }


    /**
     * Inflates and shows a new centered popup on each call, e.g. money 5 shows "5元".
     */
    private void initErr(QcMPacketAddResponseParam model){

        View view = LayoutInflater.from(this).inflate(R.layout.err_pop_lay, null);

        TextView shaTv  = (TextView) view.findViewById(R.id.sha_tvm);
        errPop = new CenterPopup(this, view);
        errPop.setOutsideClickable(true);
        errPop.show(getWindow().getDecorView());

        shaTv.setText(model.getMoney()+"元");

    }

     private void addSearchNum(){
    }

    /**
     * Row model for the comment list: id is the top-level comment id used as commentId for
     * replies, score is always 0 as loaded, and replayList is mutated by secondComment.
     */
    private class Comment {
        String id;
        String user;
        String face;
        float score;
        String date;
        String content;
        List<CommentReplayListResponseParam> replayList;

        public Comment(String id, String user, String face, float score, String date, String content,
                List<CommentReplayListResponseParam> replayList) {
            this.id = id;
            this.user = user;
            this.face = face;
            this.score = score;
            this.date = date;
            this.content = content;
            this.replayList = replayList;
        }
    }

}
