/*
 * Shows one news item by id, with its title, date and HTML body in a list header and a paged
 * comment list below it, and lets the reader comment, reply to comments and share to WeChat.
 * onCreate hands the id to loadInfo, which fills the header, and to onRefresh and onLoad, which
 * page comments into dataList. Shared state in commentType, commentId, parentId, parentName and
 * commentModel is set by the input button or by tapping a comment or reply. The send button reads
 * that state to choose saveComment or secondComment.
 */
package com.evlavik.xiaozhao.activity.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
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

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestParam;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestParam;
import com.evlavik.model.request.cityCircleComment.CommentReplayAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CommentReplayAddRequestParam;
import com.evlavik.model.request.newsInfo.NewsInfoRequestObject;
import com.evlavik.model.request.newsInfo.NewsInfoRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseParam;
import com.evlavik.model.response.cityCircleComment.CommentReplayAddResponseObject;
import com.evlavik.model.response.cityCircleComment.CommentReplayListResponseParam;
import com.evlavik.model.response.newsInfo.NewsInfoResponseObject;
import com.evlavik.model.response.newsInfo.NewsInfoResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.PackageUtil;
import com.evlavik.xiaozhao.view.CommonBottomPopup;
import com.evlavik.xiaozhao.view.MyListView;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsInfoActivity
        extends BaseActivity
        implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,PlatformActionListener
{
    /**
     * News id read from the start intent; it is used both to load the article and as the object id
     * of its comments.
     */
    private String id;

    public static void startNewsInfoActivity(Context context, String id)
    {
        // The id goes under the "id" key, which onCreate reads back.
        Intent it = new Intent(context, NewsInfoActivity.class);
        it.putExtra("id", id);
        context.startActivity(it);
    }

    private TextView newsTitleView;
    private TextView newsDateView;
    private WebView webView;
    private RefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Backing list of the adapter; onRefresh clears it and each successful loadCommentList appends
     * one page to it.
     */
    private ArrayList<Comment> dataList;
    private CustomBaseAdapter<Comment> adapter;
    /**
     * Empty on a fresh load; after that it holds the value returned by the last comment-list
     * response and is sent again with later page requests.
     */
    private String firstQueryTime;
    /**
     * One-based page number: onLoad raises it before a request and the error path lowers it again.
     */
    private int page;
    private TextView inputCommentView;
    private TextView commentCountView;
    private EditText commentView;
    private Button sendButton;
    private Button cancelButton;
    /**
     * 0 makes send post a top-level comment through saveComment, 1 posts a reply through
     * secondComment; any other value makes send do nothing.
     */
    private int commentType;
    /**
     * Reply target inside a thread: it is set from a tapped reply, or null when the comment itself
     * was tapped.
     */
    private String parentId;
    private String parentName;
    private String commentId;
    /**
     * Comment whose reply list a successful secondComment extends locally.
     */
    private Comment commentModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        id = getIntent().getStringExtra("id");
        // The logo must be decoded before saveMyBitmap, which writes this bitmap to the share
        // image file.
        defaultBitmap2 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.logo_icon);
        saveMyBitmap();
        // The adapter must exist before initView gives it to listView. The views must exist before
        // loadInfo and onRefresh, which use refreshLayout, dataList and the header views.
        initAdapter();
        initView();
        loadInfo();
        onRefresh();
        initShare();
    }
    private Bitmap defaultBitmap2;
    private void initView()
    {
        // 标题栏
        initDefaultTitleBar();
        titleView.setText("新闻详情");
        // The title bar's share icon is shown here and opens the share popup.
        iv_share_bm.setVisibility(View.VISIBLE) ;
        iv_share_bm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPCRWindows();
            }
        });
        refreshLayout = findViewById(R.id.refresh);
        listView = findViewById(R.id.list_view);
        inputCommentView = findViewById(R.id.input_comment);
        commentCountView = findViewById(R.id.comment_count);
        commentView = findViewById(R.id.comment_text);
        sendButton = findViewById(R.id.send);
        cancelButton = findViewById(R.id.cancel_action);
        // 添加listView的头view
        View headerView = View.inflate(this, R.layout.activity_news_info_header, null);
        newsTitleView = headerView.findViewById(R.id.news_title);
        newsDateView = headerView.findViewById(R.id.news_date);
        webView = headerView.findViewById(R.id.web_view);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // 添加监听器
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        inputCommentView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }



    private CommonBottomPopup  commonBottomPopup;
    /**
     * shareLink and shreCon stay null until loadInfo succeeds, so a share before then passes null
     * URL and title.
     */
    private  String shareLink;
    private String shareIcon,shreCon;
    /**
     * Builds the bottom share popup; its two rows call canShare with the WeChat chat or moments
     * platform name.
     */
    private void initShare  (){
        //获取自定义布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.share_pop_lay, null);
        commonBottomPopup = new CommonBottomPopup(this, contentView);
        commonBottomPopup.setOutsideClickable(true);

        LinearLayout share_ll_wev = contentView.findViewById(R.id.share_ll_wev);
        LinearLayout share_ll_vp = contentView.findViewById(R.id.share_ll_vp);

        share_ll_wev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canShare(Wechat.NAME);
            }
        });
        share_ll_vp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canShare(WechatMoments.NAME);
            }
        });
    }
    /**
     * Shows the share popup over the decor view, building it first if it does not exist yet.
     */
    private void getPCRWindows() {
        if(commonBottomPopup!=null){
            commonBottomPopup.show(getWindow().getDecorView());
        }else{
            initShare();
            commonBottomPopup.show(getWindow().getDecorView());
        }
    }


    /**
     * Closes the popup, then shares only when the user is logged in and package com.tencent.mm is
     * installed; otherwise it shows a toast or starts login with request code 2111. The share is a
     * web page with the news title as title and text, the saved logo as image and shareLink as
     * URL. The result comes back through onComplete, onError or onCancel.
     */
    private void canShare(String friends) {
        if (commonBottomPopup.isShowing()) {
            commonBottomPopup.dismiss();
        }
        // 分享
        if (CustomApplication.isLogin()) {
            // 判断是否安装微信
            if (PackageUtil.isApplicationAvilible(getApplication(), "com.tencent.mm")) {
                Platform platform = ShareSDK.getPlatform(friends);
                String shareUrl = shareLink;
                Platform.ShareParams sp = new WechatMoments.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(shreCon);
                sp.setText(shreCon);
                try {
                    // Points at the file that saveMyBitmap wrote in onCreate.
                    sp.setImagePath(CustomConfig.SHARE_IMAGE_PATH+"business.png");
                }catch (Exception e){
                    e.printStackTrace();
                }
                sp.setUrl(shareUrl);
                // 执行图文分享
                platform.setPlatformActionListener(this); // 设置分享事件回调
                platform.share(sp);
            }else {
                ToastView.show("目测您未安装微信或不是最新版本");
            }
        }else{
            LoginActivity.startAutoLoginActivity(this, 2111);
        }




    }





    /**
     * Creates dataList and the adapter that binds each Comment row: avatar, name, text, date and,
     * when present, a nested list of replies. Tapping a comment row or one of its replies puts the
     * bottom bar in reply mode: commentType becomes 1 and the reply target fields are set.
     */
    private void initAdapter()
    {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<Comment>(dataList, R.layout.fragment_comment_item) {
            @Override
            public void bindView(ViewHolder holder, Comment obj)
            {
                ImageView userImg = holder.getView(R.id.user_img);
                TextView userName = holder.getView(R.id.user_name);
                RatingBar ratingBar = holder.getView(R.id.rating_bar);
                TextView userComment = holder.getView(R.id.user_comment);
                TextView userDate = holder.getView(R.id.user_date);
                MyListView secondCommentList = holder.getView(R.id.second_comment);

                // The shared row layout has a rating bar, which these comments never show.
                ratingBar.setVisibility(View.GONE);
                userName.setText(obj.nickname);
                userComment.setText(obj.content);
                userDate.setText(obj.date);
                // The default image is set first so a recycled row never keeps an earlier avatar;
                // ImageLoader replaces it only when face is non-empty.
                userImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());

                if(! TextUtils.isEmpty(obj.face)){
                    ImageLoader.getInstance().displayImage(obj.face, userImg);
                }
                // 二级回复列表
                if(obj.replayList != null && obj.replayList.size() > 0){
                    secondCommentList.setAdapter(new CustomBaseAdapter<CommentReplayListResponseParam>(obj.replayList, R.layout.item_second_comment) {
                        @Override
                        public void bindView(ViewHolder childHolder, final CommentReplayListResponseParam child)
                        {
                            TextView contentView = childHolder.getView(R.id.content);
                            // Without a parent name the line reads name:content and only the name
                            // is colored. With one, the line puts the parent name after the
                            // two-character reply word, and both names are colored.
                            if(TextUtils.isEmpty(child.getParentName())){
                                String str = child.getReplayName() + ":" + child.getContent();
                                contentView.setText(setWordColor(str, child.getReplayName().length(), 0, getResources().getColor(R.color.color_536896)));
                            }else{
                                String str = child.getReplayName() + "回复" + child.getParentName() + ":" + child.getContent();
                                contentView.setText(setWordColor(str, child.getReplayName().length(), child.getParentName().length(), getResources().getColor(R.color.color_536896)));
                            }

                            childHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v){
                                    // A tapped reply becomes the parent: commentId stays the
                                    // thread's comment, and parentId and parentName take the
                                    // reply's id and author.
                                    commentId = child.getCommentId();
                                    parentId = child.getReplayId();
                                    parentName = child.getReplayName();
                                    commentModel = obj;
                                    commentType = 1;
                                    inputCommentView.setVisibility(View.GONE);
                                    commentCountView.setVisibility(View.GONE);
                                    sendButton.setVisibility(View.VISIBLE);
                                    commentView.setVisibility(View.VISIBLE);
                                    cancelButton.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                    secondCommentList.setVisibility(View.VISIBLE);
                }else{
                    secondCommentList.setVisibility(View.GONE);
                }

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v){
                        // Tapping the comment itself clears parentId and parentName, so the reply
                        // goes to the comment with no named parent.
                        commentId = obj.id;
                        commentModel = obj;
                        parentName = null;
                        parentId = null;
                        commentType = 1;
                        inputCommentView.setVisibility(View.GONE);
                        commentCountView.setVisibility(View.GONE);
                        sendButton.setVisibility(View.VISIBLE);
                        commentView.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
    }

    /**
     * Colors the first userLen characters. When imienLengh is nonzero, it also colors the
     * imienLengh characters that start two positions after them, which skips the two-character
     * reply word. Example: reply name ab and parent name xyz give the spans 0 to 2 and 4 to 7.
     */
    private SpannableStringBuilder setWordColor(String allContent,
                                                int userLen, int imienLengh, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(allContent);
        ssb.setSpan(new ForegroundColorSpan(color), 0, userLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Zero length means no parent name was shown, so only the first span applies.
        if (imienLengh == 0)
            return ssb;
        ssb = new SpannableStringBuilder(ssb);
        ssb.setSpan(
                new ForegroundColorSpan(color),
                userLen + 2,
                userLen + 2 + imienLengh,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    // 加载新闻内容的请求
    private void loadInfo()
    {
        // Requests the article by id. On success it fills the header title and date, the title
        // bar, the share link and share title, and loads the HTML body; on error it shows the
        // server's message.
        NewsInfoRequestObject requestObject = new NewsInfoRequestObject();
        NewsInfoRequestParam param = new NewsInfoRequestParam();
        param.setNewsInfoId(id);
        requestObject.setParam(param);

        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1075", new HttpTool.HttpCallBack<NewsInfoResponseObject>() {
            @Override
            public void onSuccess(NewsInfoResponseObject responseObject)
            {
                NewsInfoResponseParam record = responseObject.getRecord();

                newsTitleView.setText(record.getTitle());
                titleView.setText(record.getTitle());
                newsDateView.setText("发布时间：" + record.getCreateDate());

                shareLink = record.getShareLink();
                shreCon = record.getTitle();
                // A null body becomes an empty page instead of failing on toString.
                String html = record.getContent() != null ? record.getContent().toString() : "";
                // The body is loaded from the string as UTF-8 HTML with no base URL.
                webView.loadDataWithBaseURL (null, html, "text/html", "utf-8", null);

            }

            @Override
            public void onError(NewsInfoResponseObject respObj)
            {
                ToastView.show(respObj.getErrorMsg());
            }
        });
    }

    @Override
    public void onRefresh()
    {
        // Resets to page 1 with an empty firstQueryTime and an empty list, so the next response
        // starts the list over. It runs from onCreate, on pull-to-refresh and after a new comment
        // is saved.
        refreshLayout.setRefreshing(true);
        // 初始化列表和分页参数
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        // 加载评论列表
        loadCommentList();
    }

    private void loadCommentList()
    {
        // Requests one page of 10 comments of type 0 for this news id, sending the current page
        // and firstQueryTime.
        CityCircleCommentListRequestObject requestObject = new CityCircleCommentListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        CityCircleCommentListRequestParam param = new CityCircleCommentListRequestParam();
        param.setObjectid(id);
        param.setType("0");
        requestObject.setParam(param);

        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1057", new HttpTool.HttpCallBack<CityCircleCommentListResponseObject>() {
            @Override
            public void onSuccess(CityCircleCommentListResponseObject responseObject)
            {
                // Kept so later page requests send it back.
                firstQueryTime = responseObject.getFirstQueryTime();
                // The count label shows the server's total, not the number of loaded rows.
                commentCountView.setText("" + responseObject.getTotalCount());
                // Records are appended, not replaced; only onRefresh clears the list for a fresh
                // start.
                for(CityCircleCommentListResponseParam param : responseObject.getRecordList()){
                    Comment comment = new Comment(param.getCommentid(), param.getMemberimg(), param.getMembername(), param.getCreatedate(), param.getContent(), param.getReplayList());
                    dataList.add(comment);
                }
                adapter.notifyDataSetChanged();
                // Both outcomes stop the refresh and load-more indicators.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityCircleCommentListResponseObject respObj)
            {
                // Undoes onLoad's increment, so the next load-more asks for the same page again;
                // page 1 stays 1. Example: page 3 fails, page goes back to 2, and the next onLoad
                // requests 3 again.
                if (page > 1) page--;
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onLoad()
    {
        // Advances first and then fetches; a failed fetch steps page back.
        page ++;
        loadCommentList();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.input_comment:
                // 输入评论
                commentType = 0;
                inputCommentView.setVisibility(View.GONE);
                commentCountView.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
                commentView.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case R.id.send:
                // 发送
                if(! CustomApplication.isLogin()){
                    LoginActivity.startAutoLoginActivity(this, 2001);
                }else{
                    if(commentType == 0){
                        saveComment();
                    }else if(commentType == 1){
                        secondComment();
                    }
                }
                break;
            case R.id.cancel_action:
                // 取消
                sendButton.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                inputCommentView.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void saveComment()
    {
        // Empty text stops with a toast before any request is made.
        final String content = commentView.getText().toString();
        if(TextUtils.isEmpty(content)){
            ToastView.show("请输入评论内容");
            return;
        }

        CityCircleCommentAddRequestObject requestObject = new CityCircleCommentAddRequestObject();
        CityCircleCommentAddRequestParam param = new CityCircleCommentAddRequestParam();
        // Posts the text as a new top-level comment of type 0 on this news item.
        param.setType("0");
        param.setObjectid(id);
        param.setContent(content);
        requestObject.setParam(param);

        showProgressDialog("正在发布评论..");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1056", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject responseBaseObject)
            {
                dismissProgressDialog();
                // On success the input bar is reset, and onRefresh reloads from page 1 so the new
                // comment appears.
                commentView.setText("");
                commentView.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                inputCommentView.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
                // 刷新评论列表
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject respObj)
            {
                dismissProgressDialog();
                ToastView.show(respObj.getErrorMsg());
            }
        });
    }

    // 二级回复评论
    private void secondComment()
    {
        // Posts the text as a reply in commentId's thread under parentId, with the logged-in
        // member's nickname as reply name; empty text stops with a toast first.
        final String content = commentView.getText().toString();
        if(TextUtils.isEmpty(content)){
            ToastView.show("请输入评论内容");
            return;
        }

        CommentReplayAddRequestObject requestObject = new CommentReplayAddRequestObject();
        CommentReplayAddRequestParam param = new CommentReplayAddRequestParam();
        param.setCommentId(commentId);
        param.setParentId(parentId);
        param.setReplayName(CustomApplication.getMember().getNickname());
        param.setType(0);
        param.setContent(content);

        requestObject.setParam(param);

        showProgressDialog("正在回复评论..");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1117", new HttpTool.HttpCallBack<CommentReplayAddResponseObject>() {
            @Override
            public void onSuccess(CommentReplayAddResponseObject responseBaseObject)
            {
                dismissProgressDialog();
                // 刷新该二级评论列表
                if(commentModel.replayList == null){
                    commentModel.replayList = new ArrayList<>();
                }
                CommentReplayListResponseParam replay = new CommentReplayListResponseParam();
                // The displayed reply name comes from the stored user info and is empty when that
                // has no nickname.
                UserInfoResponseParam user = SaveObjectTool.openUserInfoResponseParam();
                if(TextUtils.isEmpty(user.getNickname())){
                    replay.setReplayName("");
                }else{
                    replay.setReplayName(user.getNickname());
                }


                replay.setContent(content);
                replay.setCommentId(commentModel.id);
                replay.setParentName(parentName);
                // The reply id from the response lets the new reply be tapped as a parent right
                // away.
                replay.setReplayId(responseBaseObject.getRecord().getReplayId());

                commentModel.replayList.add(replay);
                adapter.notifyDataSetChanged();

                commentView.setText("");
                commentView.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                inputCommentView.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(CommentReplayAddResponseObject respObj)
            {
                dismissProgressDialog();
                ToastView.show(respObj.getErrorMsg());
            }
        });
    }
    //第三方分享
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        // ShareSDK result callbacks for the share started in canShare; each one only shows a
        // toast.
        ToastView.show("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Shows the throwable's own message.
        ToastView.show(throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastView.show("分享取消");
    }

    /**
     * Row model built from each comment-list record. replayList may be null when the record has no
     * replies; secondComment creates it on the first local reply.
     */
    private class Comment
    {
        // 评论id
        String id;
        String face;
        String nickname;
        String date;
        String content;
        List<CommentReplayListResponseParam> replayList;

        Comment(String id, String face, String nickname, String date, String content, List<CommentReplayListResponseParam> replayList)
        {
            this.id = id;
            this.face = face;
            this.nickname = nickname;
            this.date = date;
            this.content = content;
            this.replayList = replayList;
        }
    }
    /**
     * Writes defaultBitmap2 as a PNG to business.png under SHARE_IMAGE_PATH, creating the folder
     * first, so canShare can attach it. Any exception is printed and ignored, and onCreate carries
     * on.
     */
    public void saveMyBitmap() {
            try {

                Bitmap mBitmap = defaultBitmap2;
                String sdCardPath = CustomConfig.SHARE_IMAGE_PATH;
// 图片文件路径
                File file = new File(sdCardPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String filePath = sdCardPath + "business.png";
                file = new File(filePath);
                // An existing file is kept, and the stream then overwrites its contents.
                file.createNewFile();
                FileOutputStream os = new FileOutputStream(file);
                // PNG is lossless, so the quality value 60 has no effect.
                mBitmap.compress(Bitmap.CompressFormat.PNG, 60, os);
                os.flush();
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


    }
}
