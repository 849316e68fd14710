/*
 * Shows one city-service record: a header built from the record's fields, a paged list of comments
 * below it, and a bottom bar for commenting, liking, collecting and sharing. onCreate writes the
 * logo to a share image file, builds the comment adapter and the views, then requests the record
 * detail and the first comment page. The detail callback fills labelList and the counters, and
 * initHeadView then turns labelList into header rows. Comment pages append to dataList, which the
 * adapter shows. Every request is keyed by rowId, each bottom-bar click requires login first, and
 * canShare checks login on its own.
 */
package com.evlavik.xiaozhao.activity.cityService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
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

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestParam;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestParam;
import com.evlavik.model.request.cityService.CityServiceInfoRequestObject;
import com.evlavik.model.request.cityService.CityServiceInfoRequestParam;
import com.evlavik.model.request.cityServiceZan.CityServiceZanAddRequestObject;
import com.evlavik.model.request.cityServiceZan.CityServiceZanAddRequestParam;
import com.evlavik.model.request.collects.CollectsAddRequestObject;
import com.evlavik.model.request.collects.CollectsAddRequestParam;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseParam;
import com.evlavik.model.response.cityService.CityServiceFieldOptionParam;
import com.evlavik.model.response.cityService.CityServiceFieldParam;
import com.evlavik.model.response.cityService.CityServiceInfoResponseObject;
import com.evlavik.model.response.cityService.CityServiceInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.PhotoActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.PackageUtil;
import com.evlavik.xiaozhao.view.CommonBottomPopup;
import com.evlavik.xiaozhao.view.MyGridView;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements the click, load-more, pull-to-refresh and share-result listeners itself, so initView
 * and canShare register this activity directly.
 */
public class ServiceInfoActivity extends BaseActivity implements View.OnClickListener,RefreshLayout.ILoadListener,SwipeRefreshLayout.OnRefreshListener, PlatformActionListener {

    private ListView listView;
    /**
     * Backing list of the comment adapter; onRefresh clears it and each successful page appends to
     * it.
     */
    private ArrayList<Comment> dataList ;
    private CustomBaseAdapter<Comment> adapter;
    /**
     * Id of the shown record, read from the launch intent and sent with the detail, collect, like
     * and comment requests.
     */
    private String rowId;
    private TextView inputCommentView,commentCountView,zanView;
    private EditText commentView;
    private Button sendButton,cancelButton;
    private CheckBox checkBox;
    /**
     * Works with firstQueryTime: page 1 with an empty time starts a fresh listing, and the time
     * returned by the server is sent with the pages after it.
     */
    private int page;
    private String firstQueryTime;
    private RefreshLayout refreshLayout;
    /**
     * Share popup, built by initShare and reused by getPCRWindows; canShare dismisses it before
     * sharing.
     */
    private CommonBottomPopup commonBottomPopup;
    /**
     * Both come from the detail response; servicetwoid is sent with a like, and date is shown in
     * the header.
     */
    private String servicetwoid,date;
    /**
     * Header rows that loadInfo builds in display order and initHeadView reads.
     */
    private  List<LabelInfo> labelList;
    /**
     * 1 means the user has collected this record; a check box click uses it to choose between
     * removing and adding.
     */
    private int isCollect;
    /**
     * The counters start from the detail response and then change locally on each successful
     * action without refetching, e.g. a collect turns 5 into 6.
     */
    private int collectNum;
    private int zanNum;
    /**
     * The page url for sharing; shreCon below is the text used as both title and body of a share,
     * and the detail response sets both.
     */
    private String shareLink;
    private String shreCon;
    /**
     * Logo bitmap that saveMyBitmap writes out as the share image.
     */
    private Bitmap defaultBitmap2;
    private String shareIcon;
    /**
     * Launcher that packs the record id under the "rowId" extra that onCreate reads.
     */
    public static void startServiceInfoActivity(Context context,String typeId,String rowId){
        Intent intent = new Intent(context,ServiceInfoActivity.class);
        intent.putExtra("typeId",typeId);
        intent.putExtra("rowId",rowId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info);
        rowId = getIntent().getStringExtra("rowId");
        // The decode must come before saveMyBitmap, which compresses this bitmap into the file
        // that canShare later points at.
        defaultBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon);
        saveMyBitmap();
        labelList = new LinkedList<>();
        // initAdapter must run before initView, which hands the adapter to the list view, and
        // before onRefresh, which clears dataList.
        initAdapter();
        initView();
        // Both requests need the views found in initView, because their callbacks write into those
        // views.
        loadInfo();
        onRefresh();

        // Builds the share popup up front so the share icon can show it at once.
        initShare();
    }

    private void initView(){
        initDefaultTitleBar();
        titleView.setText("详情");

        iv_share_bm.setVisibility(View.VISIBLE);
        // Tapping the share icon opens the bottom share popup.
        iv_share_bm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPCRWindows();
            }
        });
        refreshLayout = (RefreshLayout)findViewById(R.id.refresh);
        listView = (ListView)findViewById(R.id.list_view);
        inputCommentView = (TextView)findViewById(R.id.input_comment);
        commentCountView = (TextView)findViewById(R.id.comment_count);
        zanView = (TextView)findViewById(R.id.comment_zan);
        checkBox = (CheckBox)findViewById(R.id.comment_sc);
        commentView = (EditText)findViewById(R.id.comment_text);
        sendButton = (Button)findViewById(R.id.send);
        cancelButton = (Button)findViewById(R.id.cancel_action);
        // Each of these routes to onClick, which checks login before acting on the view id.
        inputCommentView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        zanView.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        // Reaching the end of the list calls onLoad, and pulling down calls onRefresh.
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    private void initShare(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.share_pop_lay, null);
        // The popup wraps the inflated share layout, and a tap outside it can close it.
        commonBottomPopup = new CommonBottomPopup(this, contentView);
        commonBottomPopup.setOutsideClickable(true);
        LinearLayout wxShare = (LinearLayout) contentView.findViewById(R.id.share_ll_wev);
        LinearLayout wfShare = (LinearLayout) contentView.findViewById(R.id.share_ll_vp);
        // The two entries differ only in the platform name passed to canShare: Wechat.NAME for
        // chat and WechatMoments.NAME for moments.
        wxShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canShare(Wechat.NAME);
            }
        });
        wfShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canShare(WechatMoments.NAME);
            }
        });
    }

    /**
     * Shows the popup anchored on the window's decor view, rebuilding it through initShare if the
     * field is null.
     */
    private void getPCRWindows() {
        if (commonBottomPopup != null) {
            commonBottomPopup.show(getWindow().getDecorView());
        } else {
            initShare();
            commonBottomPopup.show(getWindow().getDecorView());
        }
    }

    /**
     * Closes the popup first. A guest is sent to the login screen with request code 2011, and a
     * missing Wechat package gives a toast; otherwise a web page is shared.
     */
    private void canShare(String name){
        if (commonBottomPopup.isShowing()){
            commonBottomPopup.dismiss();
        }
        if(CustomApplication.isLogin()){
            if(PackageUtil.isApplicationAvilible(getApplication(), "com.tencent.mm")){
                Platform platform = ShareSDK.getPlatform(name);
                // One WechatMoments.ShareParams object serves both platforms, carrying type
                // SHARE_WEBPAGE, shreCon as title and text, the saved logo file as image and
                // shareLink as url.
                WechatMoments.ShareParams wechatMoments = new WechatMoments.ShareParams();
                wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                wechatMoments.setTitle(shreCon);
                wechatMoments.setText(shreCon);
                try {
                    // Points at the file that saveMyBitmap wrote in onCreate, built from the same
                    // folder plus "business.png".
                    wechatMoments.setImagePath(CustomConfig.SHARE_IMAGE_PATH+"business.png");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                wechatMoments.setUrl(shareLink);
                //分享回调  
                platform.setPlatformActionListener(ServiceInfoActivity.this);
                // Results come back through onComplete, onError and onCancel of this activity.
                platform.share(wechatMoments);
            }else{
                ToastView.show("目测您未安装微信或不是最新版本");
            }
        }else{
            LoginActivity.startAutoLoginActivity(ServiceInfoActivity.this,2011);
        }
    }

    /**
     * Builds the list header from date and labelList, so it must run after loadInfo has filled
     * them; the detail request's success callback calls it.
     */
    private void initHeadView(){
        View headView = View.inflate(this,R.layout.activity_service_info_header,null);
        TextView dateView = (TextView) headView.findViewById(R.id.send_date);
        LinearLayout infoList = (LinearLayout) headView.findViewById(R.id.info_list);
        dateView.setText("发布时间："+date);

        // The row layout follows LabelInfo.type: 0 is a label and value in header_1, 1 uses
        // header_2, 2 is a label above an image grid, and 3 is a header_1 row that can get a dial
        // arrow.
        for (final LabelInfo info : labelList) {
            View view = null;
            if (info.type==0){
                view = View.inflate(this,R.layout.activity_service_info_header_1,null);
                TextView labelView = (TextView) view.findViewById(R.id.label_view);
                TextView valueView = (TextView) view.findViewById(R.id.value_view);
                labelView.setText(info.labelName+"：");
                valueView.setText(info.labelVal);
            }else if (info.type==1){
                view = View.inflate(this,R.layout.activity_service_info_header_2,null);
                TextView labelView = (TextView) view.findViewById(R.id.label_view);
                TextView valueView = (TextView) view.findViewById(R.id.value_view);
                labelView.setText(info.labelName+"：");
                valueView.setText(info.labelVal);
            }else if (info.type==2){
                view = View.inflate(this,R.layout.activity_service_info_header_3,null);
                TextView labelView = (TextView) view.findViewById(R.id.label_view);
                MyGridView gridView = (MyGridView) view.findViewById(R.id.grid);
                // Image rows show the name without the trailing colon that the text rows add.
                labelView.setText(info.labelName);
                final ArrayList<String> picList = info.imgList;
                // Each grid cell loads its url through ImageLoader and hides its pic_del button.
                // Tapping a cell passes the tapped url and the row's whole list to PhotoActivity,
                // e.g. the second of three images sends that url with all three.
                gridView.setAdapter(new CustomBaseAdapter<String>(info.imgList,R.layout.service_type_5_item) {
                    @Override
                    public void bindView(ViewHolder holder, final String obj) {
                        ImageView imageView = (ImageView) holder.getView(R.id.pic_item);
                        ((ImageButton) holder.getView(R.id.pic_del)).setVisibility(View.GONE);
                        // An empty url leaves the cell without a loaded image.
                        if (!TextUtils.isEmpty(obj))
                            ImageLoader.getInstance().displayImage(obj,imageView);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PhotoActivity.startPhotoActivity(ServiceInfoActivity.this,obj,picList);
                            }
                        });
                    }
                });

            }else if (info.type==3){
                view = View.inflate(this,R.layout.activity_service_info_header_1,null);
                TextView labelView = (TextView) view.findViewById(R.id.label_view);
                TextView valueView = (TextView) view.findViewById(R.id.value_view);
                // The arrow is shown and wired only when there is a number; with an empty value
                // the row is plain text.
                if (!TextUtils.isEmpty(info.labelVal)){
                    ImageView moreButton = (ImageView) view.findViewById(R.id.arrow_right);
                    moreButton.setVisibility(View.VISIBLE);
                    // Copied into a final local so the listener can capture it.
                    final String tel = info.labelVal;
                    moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到拨号界面，同时传递电话号码
                            Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                            // ACTION_DIAL opens the dialer with the number filled in; it does not
                            // place the call.
                            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(dialIntent);
                        }
                    });
                }
                labelView.setText(info.labelName+"：");
                valueView.setText(info.labelVal);
            }
            infoList.addView(view);
        }

        // The header is added once for each successful detail load.
        listView.addHeaderView(headView);
    }

    @Override
    public void onClick(View v) {
        // Every click here, including opening and closing the comment box, first requires login; a
        // guest goes to the login screen with request code 2001 and nothing else happens.
        if (!CustomApplication.isLogin()){
            LoginActivity.startAutoLoginActivity(this,2001);
            return;
        }
        switch (v.getId()){
            // Swaps the bottom bar from its counters to the comment editor; cancel_action below
            // swaps it back.
            case R.id.input_comment:
                inputCommentView.setVisibility(View.GONE);
                commentCountView.setVisibility(View.GONE);
                zanView.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
                commentView.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel_action:
                sendButton.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                inputCommentView.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
                zanView.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                break;
            case R.id.comment_sc:
                // The choice reads isCollect as last set by a server response, not the box's own
                // checked state.
                if (isCollect==1)collectsDel();
                else collectsAdd();
                break;
            case R.id.comment_zan:
                addZan();
                break;
            case R.id.send:
                saveComment();
                break;
        }

    }


    @Override
    public void onRefresh() {
        // Clears the shown comments and resets to page 1 with an empty firstQueryTime before
        // asking again, so the result replaces the list rather than extending it.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page=1;
        firstQueryTime = "";
        loadCommentList();
    }

    @Override
    public void onLoad() {
        // Moves to the next page; the request reuses the firstQueryTime kept from the earlier
        // response.
        page ++;
        loadCommentList();
    }

    /**
     * Row data for one comment: avatar url, member name, creation date and text.
     */
    private class Comment{
        String face;
        String name;
        String date;
        String content;
        Comment(String face,String name,String date,String content){
            this.face = face;
            this.name = name;
            this.date = date;
            this.content = content;
        }
    }

    private void initAdapter(){
        dataList = new ArrayList<>();
        // bindView first sets the bitmap from CustomApplication.getUserBitmap and replaces it
        // through ImageLoader only when a face url is present; the rating bar is hidden on every
        // row.
        adapter = new CustomBaseAdapter<Comment>(dataList,R.layout.fragment_comment_item) {
            @Override
            public void bindView(ViewHolder holder, Comment obj) {
                ImageView userImage = (ImageView) holder.getView(R.id.user_img);
                TextView userName = (TextView) holder.getView(R.id.user_name);
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
                TextView userComment = (TextView) holder.getView(R.id.user_comment);
                TextView date = (TextView) holder.getView(R.id.user_date);
                userImage.setImageBitmap(CustomApplication.getUserBitmap());
                userName.setText(obj.name);
                ratingBar.setVisibility(View.GONE);
                userComment.setText(obj.content);
                date.setText(obj.date);
                if (!TextUtils.isEmpty(obj.face))
                    ImageLoader.getInstance().displayImage(obj.face,userImage);
            }
        };
    }


    /**
     * 加载服务详情
     */
    private void loadInfo(){
        // Fetches the record by rowId behind a progress dialog; on success it sets the counters
        // and the collect state, builds labelList and then the header.
        CityServiceInfoRequestObject object = new CityServiceInfoRequestObject();
        CityServiceInfoRequestParam param = new CityServiceInfoRequestParam();
        param.setRowId(rowId);
        object.setParam(param);
        showProgressDialog("正在加载..");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1087", new HttpTool.HttpCallBack<CityServiceInfoResponseObject> (){


            @Override
            public void onSuccess(CityServiceInfoResponseObject result) {
                dismissProgressDialog();
                CityServiceInfoResponseParam param = result.getRecord();
                String info = param.getInfo();
                servicetwoid = param.getServicetwoid();
                date = param.getCreatdate();
                // The like count shown here is the same value kept in zanNum for local increments.
                zanView.setText(param.getZannum()+"");
                isCollect = param.getIscollect();
                collectNum = param.getCollentnum();
                zanNum = param.getZannum();
                shareLink = param.getShareLink();
                shreCon = param.getInfo();
                checkBox.setText(param.getCollentnum()+"");
                if (isCollect==1)
                    checkBox.setChecked(true);
                else checkBox.setChecked(false);
                commentCountView.setText(param.getCommentnum()+"");
                // The fields are walked twice so that every one-line row comes before the long
                // text and image rows, whatever order the server sends.
                List<CityServiceFieldParam> optionList = param.getOptionList();
                // 先添加单行显示的字段
                for (CityServiceFieldParam cityServiceFieldParam : optionList) {
                    String fieldtypeStr = cityServiceFieldParam.getFieldtype();
                    // A missing field type counts as 0, a plain one-line field.
                    if (TextUtils.isEmpty(fieldtypeStr)) fieldtypeStr="0";
                    int fieldtype = Integer.parseInt(fieldtypeStr);
                    String fieldval = cityServiceFieldParam.getFieldval();
                    String fieldName = cityServiceFieldParam.getFieldname();
                    if (fieldtype==0){
                        LabelInfo info1 = new LabelInfo();
                        info1.type = 0;
                        info1.labelName = fieldName;
                        info1.labelVal = fieldval;
                        labelList.add(info1);
                    }else if (fieldtype==2||fieldtype==3||fieldtype==4){
                        StringBuilder optionId = new StringBuilder();
                        StringBuilder optionText = new StringBuilder();
                        List<CityServiceFieldOptionParam> valList = cityServiceFieldParam.getValList();
                        for (int i = 0; i < valList.size(); i++) {
                            CityServiceFieldOptionParam cityServiceFieldOptionParam = valList.get(i);
                            optionId.append(cityServiceFieldOptionParam.getOptionid());
                            optionText.append(cityServiceFieldOptionParam.getOptionlabel());
                            if (i<valList.size()-1){
                                optionId.append("|");
                                optionText.append("|");
                            }
                        }
                        LabelInfo info1 = new LabelInfo();
                        info1.type = 0;
                        info1.labelName = fieldName;
                        info1.labelVal = optionText.toString();
                        labelList.add(info1);
                    }else if (fieldtype==5||fieldtype==6){
                        LabelInfo info1 = new LabelInfo();
                        info1.type = 0;
                        info1.labelName = fieldName;
                        info1.labelVal = fieldval;
                        labelList.add(info1);
                    }else if (fieldtype==8){
                        LabelInfo info1 = new LabelInfo();
                        info1.type = 3;
                        info1.labelName = fieldName;
                        info1.labelVal = fieldval;
                        labelList.add(info1);
                    }
                }

                // 再添加多行文本和图片字段
                for (CityServiceFieldParam cityServiceFieldParam : optionList) {
                    String fieldtypeStr = cityServiceFieldParam.getFieldtype();
                    if (TextUtils.isEmpty(fieldtypeStr)) fieldtypeStr="0";
                    int fieldtype = Integer.parseInt(fieldtypeStr);
                    String fieldval = cityServiceFieldParam.getFieldval();
                    String fieldName = cityServiceFieldParam.getFieldname();
                    // Types handled in the first pass are skipped so no field appears twice; types
                    // outside 0 to 8 get no row in either pass.
                    if (fieldtype==0||fieldtype==2||fieldtype==3||fieldtype==4||fieldtype==5||fieldtype==6||fieldtype==8){
                        continue;
                    }else if (fieldtype==1){
                        LabelInfo info1 = new LabelInfo();
                        info1.type = 1;
                        info1.labelName = fieldName;
                        info1.labelVal = fieldval;
                        labelList.add(info1);
                    }else if (fieldtype==7){
                        LabelInfo info1 = new LabelInfo();
                        info1.type = 2;
                        info1.labelName = fieldName;
                        // The list is created even when the value is empty, so the grid row still
                        // appears, just with no images.
                        info1.imgList = new ArrayList<>();
                        labelList.add(info1);
                        if (!TextUtils.isEmpty(fieldval)){
                            // The value holds "|"-separated names, and each becomes the
                            // "RESOURCE_PATH" entry plus the "cityCircle_img" entry plus the name,
                            // so "a.jpg|b.jpg" yields two urls.
                            String[] images = fieldval.split("\\|");
                            String type = CustomApplication.getDataIndex().get("cityCircle_img");
                            String resourcePath = CustomApplication.getDataIndex().get("RESOURCE_PATH");
                            for (String image : images) {
                                String path = resourcePath + type + image;
                                info1.imgList.add(path);
                            }
                        }
                    }
                }

                // The record's info text always closes the header as a type 1 row labelled 描述.
                LabelInfo info1 = new LabelInfo();
                info1.type = 1;
                info1.labelName = "描述";
                info1.labelVal = info;
                labelList.add(info1);
                initHeadView();
            }

            @Override
            public void onError(CityServiceInfoResponseObject error) {
                dismissProgressDialog();
                ToastView.show(error.getErrorMsg());
            }

        });
    }

    /**
     * 服务收藏
     */
    private void collectsAdd(){
        // Collects the record as type "3". On success it sets isCollect to 1, checks the box and
        // raises the shown count by one.
        showProgressDialog("正在收藏..");
        CollectsAddRequestObject object = new CollectsAddRequestObject();
        CollectsAddRequestParam param = new CollectsAddRequestParam();
        param.setType("3");
        param.setObjectid(rowId);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1011", new HttpTool.HttpCallBack<ResponseBaseObject>(){
            @Override
            public void onSuccess(ResponseBaseObject result) {
                isCollect = 1;
                checkBox.setChecked(true);
                collectNum++;
                checkBox.setText(collectNum +"");
                dismissProgressDialog();
                ToastView.show("收藏成功");
            }

            @Override
            public void onError(ResponseBaseObject error) {
                dismissProgressDialog();
                ToastView.show(error.getErrorMsg());
            }

        });
    }

    //取消收藏
    private void collectsDel(){
        // On success it clears isCollect, unchecks the box and lowers the shown count by one, e.g.
        // 6 back to 5; an error only toasts the message.
        showProgressDialog("正在取消收藏..");
        CollectsDelRequestObject object = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        param.setObjectid(rowId);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>(){

            @Override
            public void onSuccess(ResponseBaseObject result) {
                isCollect = 0;
                checkBox.setChecked(false);
                collectNum--;
                checkBox.setText(collectNum +"");
                dismissProgressDialog();
                ToastView.show("已经取消收藏");
            }


            @Override
            public void onError(ResponseBaseObject error) {
                dismissProgressDialog();
                ToastView.show(error.getErrorMsg());
            }

        });
    }
    //点赞
    private void addZan(){
        // Sends rowId together with the servicetwoid taken from the detail response; each success
        // adds one to zanNum and shows the new value.
        CityServiceZanAddRequestObject object = new CityServiceZanAddRequestObject();
        CityServiceZanAddRequestParam param = new CityServiceZanAddRequestParam();
        param.setRowid(rowId);
        param.setServicetwoid(servicetwoid);
        object.setParam(param);
        showProgressDialog("正在点赞..");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1089", new HttpTool.HttpCallBack<ResponseBaseObject>(){


            @Override
            public void onSuccess(ResponseBaseObject result) {
                dismissProgressDialog();
                zanNum++;
                zanView.setText(zanNum +"");
                ToastView.show("点赞成功");
            }

            @Override
            public void onError(ResponseBaseObject error) {
                dismissProgressDialog();
                ToastView.show(error.getErrorMsg());
            }

        });
    }

    /**
     * 加载评论列表
     */
    private void loadCommentList(){
        // Asks for 10 comments per page for this record, as type "3", with the current page and
        // firstQueryTime.
        CityCircleCommentListRequestObject object = new CityCircleCommentListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        object.setPagination(paginationBaseObject);
        CityCircleCommentListRequestParam param = new CityCircleCommentListRequestParam();
        param.setObjectid(rowId);
        param.setType("3");
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1057", new HttpTool.HttpCallBack<CityCircleCommentListResponseObject>(){
            @Override
            public void onSuccess(CityCircleCommentListResponseObject result) {
                // Stores the server's time so later pages stay anchored to the same listing.
                firstQueryTime = result.getFirstQueryTime();
                // The comment count shows the server's total, not the number of rows loaded so
                // far.
                commentCountView.setText(result.getTotalCount()+"");
                for (CityCircleCommentListResponseParam administratorParam : result.getRecordList()) {
                    dataList.add(new Comment(administratorParam.getMemberimg(),administratorParam.getMembername(),administratorParam.getCreatedate(),administratorParam.getContent()));
                }
                adapter.notifyDataSetChanged();
                // Both indicators are cleared on success and on error, so a failed page does not
                // leave the spinner running.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityCircleCommentListResponseObject error) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

        });
    }


    //评论
    private void saveComment(){
        // Empty input only shows a toast, and nothing is sent.
        String content = commentView.getText().toString();
        if (TextUtils.isEmpty(content)){
            ToastView.show("请输入评论内容");
            return;
        }
        CityCircleCommentAddRequestObject object = new CityCircleCommentAddRequestObject();
        CityCircleCommentAddRequestParam param = new CityCircleCommentAddRequestParam();
        param.setType("3");
        param.setObjectid(rowId);
        param.setContent(content);
        object.setParam(param);
        showProgressDialog("正在发布评论..");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1056", new HttpTool.HttpCallBack<ResponseBaseObject>(){


            @Override
            public void onSuccess(ResponseBaseObject result) {
                dismissProgressDialog();
                commentView.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                inputCommentView.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
                zanView.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                // After a successful post the bar returns to its counters, and onRefresh reloads
                // the comments from page 1 so the new one appears with the fresh total.
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject error) {
                dismissProgressDialog();
                ToastView.show(error.getErrorMsg());
            }

        });
    }


    /**
     * One header row: type selects the layout in initHeadView, labelVal holds the text or the
     * phone number, and imgList is set only for image rows.
     */
    private class LabelInfo{
        int type;
        String labelName;
        String labelVal;
        ArrayList<String> imgList;
    }






    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Share success, reported through the listener set in canShare.
        ToastView.show("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Uses the throwable's message as the toast text.
        ToastView.show(throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastView.show("分享取消");
    }

    /**
     * Writes defaultBitmap2 as business.png under SHARE_IMAGE_PATH, creating the folder when it is
     * absent. PNG is lossless, so the quality value 60 does not change the output. Any failure is
     * printed and swallowed, so onCreate goes on.
     */
    public void saveMyBitmap() {
        try {
            Bitmap bm = defaultBitmap2;
            String fileName = CustomConfig.SHARE_IMAGE_PATH;
            File dirFile = new File(fileName);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File myCaptureFile = new File(fileName +"business.png");
            myCaptureFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            bm.compress(Bitmap.CompressFormat.PNG, 60, fos); // 保存bitmap至本地
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
