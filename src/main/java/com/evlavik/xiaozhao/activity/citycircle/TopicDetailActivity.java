/*
 * Shows one topic's image, title, info and content with a collect toggle, above a content frame
 * that holds a TopicArticleFragment for the topic's posts. The radio tabs choose the post
 * ordering: each change replaces the fragment with a new one for type "2" (hot tab) or "1" (any
 * other tab). loadTopicInfo() fills the header and the initial collect state. keep() requires a
 * logged-in user and flips that state locally once the server accepts the request.
 */
package com.evlavik.xiaozhao.activity.citycircle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.model.request.topic.TopicInfoRequestObject;
import com.evlavik.model.request.topic.TopicInfoRequestParam;
import com.evlavik.model.request.topic.TopicKeepRequestObject;
import com.evlavik.model.request.topic.TopicKeepRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.topic.TopicInfoResponseObject;
import com.evlavik.model.response.topic.TopicInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 话题详情：话题介绍、收藏，下面是话题下的帖子（最新/最热）
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Topic record id from the intent, used for the header request, the collect request and every
     * post fragment.
     */
    private String id;

    private ImageView ivTopic;
    private TextView tvTitle;
    private TextView tvInfo;
    private TextView tvContent;
    private TextView tvCollect;

    /** 1 已收藏 2 未收藏 */
    private String isCollected = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        id = getIntent().getStringExtra("id");
        initDefaultTitleBar();
        titleView.setText("话题详情");

        ivTopic = (ImageView) findViewById(R.id.iv_topic);
        tvTitle = (TextView) findViewById(R.id.tv_topic_title);
        tvInfo = (TextView) findViewById(R.id.tv_topic_info);
        tvContent = (TextView) findViewById(R.id.tv_topic_content);
        tvCollect = (TextView) findViewById(R.id.tv_topic_collect);
        tvCollect.setOnClickListener(this);

        RadioGroup rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        // check() runs before the listener is attached, so it fires no callback; the explicit
        // onCheckedChanged call below is what loads the first fragment.
        rgTab.check(R.id.rb_new);
        rgTab.setOnCheckedChangeListener(this);
        onCheckedChanged(rgTab, R.id.rb_new); // check() 会回调两次，第一页的帖子请求回来时那页已被换掉

        loadTopicInfo();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The hot tab maps to "2"; every other id, including the new tab, maps to "1".
        String type = checkedId == R.id.rb_hot ? "2" : "1";
        // replace drops the previous fragment so only one post list sits in the frame;
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, TopicArticleFragment.newInstance(type, id))
                .commitAllowingStateLoss();
    }

    private void loadTopicInfo() {
        TopicInfoRequestParam param = new TopicInfoRequestParam();
        param.setRecordId(id);
        TopicInfoRequestObject requestObject = new TopicInfoRequestObject();
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1194", new HttpTool.HttpCallBack<TopicInfoResponseObject>() {
            @Override
            public void onSuccess(TopicInfoResponseObject result) {
                TopicInfoResponseParam topic = result.getRecord();
                if (topic == null) {
                    return;
                }
                GlideUtils.showImg(ivTopic, topic.getImgUrl());
                tvTitle.setText(topic.getTitle());
                tvInfo.setText(topic.getInfo());
                tvContent.setText(topic.getContent());
                // The server value is taken as-is; anything other than "1" is displayed as not
                // collected.
                isCollected = topic.getIsCollected();
                showCollect();
            }

            @Override
            public void onError(TopicInfoResponseObject result) {
                ToastView.show(result.getErrorMsg());
            }
        });
    }

    private void showCollect() {
        tvCollect.setText("1".equals(isCollected) ? "已收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_topic_collect) {
            if (!CustomApplication.isLogin()) {
                // When not logged in, this opens login with request code 1001 and sends no collect
                // request.
                LoginActivity.startAutoLoginActivity(this, 1001);
                return;
            }
            keep();
        }
    }

    /**
     * 收藏/取消收藏话题
     */
    private void keep() {
        TopicKeepRequestParam param = new TopicKeepRequestParam();
        param.setRecordId(id);
        TopicKeepRequestObject requestObject = new TopicKeepRequestObject();
        requestObject.setParam(param);
        showProgressDialog("提交中...");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1195", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject result) {
                dismissProgressDialog();
                // The new state is derived locally by flipping, not read from the response, e.g. a
                // null state from the server displays 收藏 and becomes "1" after a successful keep.
                isCollected = "1".equals(isCollected) ? "2" : "1";
                showCollect();
                ToastView.show("1".equals(isCollected) ? "收藏成功" : "已取消收藏");
            }

            @Override
            public void onError(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show(result.getErrorMsg());
            }
        });
    }
}
