/*
 * Shows a member's profile from a serialized list item passed as "userinfo", embeds a
 * TzListFragment limited to that member's posts, and lets the viewer follow or unfollow. The
 * follow state is not passed in. It arrives later as a type 0 UserEvent, which this activity
 * receives because it opts into EventBus, and each successful follow request flips the local flag.
 * Without the "userinfo" extra the activity finishes at once.
 */
package com.evlavik.xiaozhao.activity.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.model.request.attention.AttentionAddRequestObject;
import com.evlavik.model.request.attention.AttentionAddRequestParam;
import com.evlavik.model.response.attention.AttentionAddResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.model.event.UserEvent;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ToastView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户主页：头像、昵称、关注/取消关注，下面是TA发的帖子
 */
public class FriendDetailActivity extends BaseActivity {
    private CityCircleListResponseParam userInfo;
    private Button attentionButton;
    /** 是否已关注 */
    private boolean attention;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);
        // A missing bundle or extra leaves userInfo null, and onCreate returns before touching any
        // view.
        userInfo = bundle == null ? null : (CityCircleListResponseParam) bundle.getSerializable("userinfo");
        if (userInfo == null) {
            finish();
            return;
        }
        initDefaultTitleBar();
        titleView.setText(StringUtils.avoidNull(userInfo.getMembername()));
        ImageView userImg = (ImageView) findViewById(R.id.user_img);
        TextView userName = (TextView) findViewById(R.id.user_name);
        attentionButton = (Button) findViewById(R.id.attention_btn);
        userName.setText(StringUtils.avoidNull(userInfo.getMembername()));
        if (!TextUtils.isEmpty(userInfo.getMemberimg())) {
            GlideUtils.loadImageView(this, userInfo.getMemberimg(), userImg);
        }
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAttention();
            }
        });
        //TA发的帖子
        TzListFragment fragment = new TzListFragment();
        Bundle args = new Bundle();
        // The fragment arguments limit the list to this member's id, with state "0".
        args.putString("state", "0");
        args.putString("memberId", userInfo.getMemberid());
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * 帖子列表加载后带回的关注状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        // Only type 0 carries follow state; an isAttention of "1" means followed, and any other
        // value, including null, means not followed.
        if (event.getType() == 0) {
            attention = "1".equals(event.getIsAttention());
            updateAttentionButton();
        }
    }

    private void updateAttentionButton() {
        attentionButton.setText(attention ? "已关注" : "+ 关注");
    }

    /**
     * 关注 / 取消关注（1212，type 0加关注 1取消关注）
     */
    private void changeAttention() {
        if (!CustomApplication.isLogin()) {
            ToastView.show("请先登录");
            return;
        }
        AttentionAddRequestParam param = new AttentionAddRequestParam();
        param.setMemberId(userInfo.getMemberid());
        // The request type inverts the current state: when followed it sends "1" to unfollow,
        // otherwise "0" to follow. Before any UserEvent arrives the flag is false, so a tap sends
        // a follow request.
        param.setType(attention ? "1" : "0");
        AttentionAddRequestObject request = new AttentionAddRequestObject();
        request.setParam(param);
        showProgressDialog("提交中...");
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1212", new HttpTool.HttpCallBack<AttentionAddResponseObject>() {
            @Override
            public void onSuccess(AttentionAddResponseObject result) {
                dismissProgressDialog();
                // The flag flips only on success and the response body is not read; on error the
                // flag and the button stay as they were.
                attention = !attention;
                ToastView.show(attention ? "关注成功" : "已取消关注");
                updateAttentionButton();
            }

            @Override
            public void onError(AttentionAddResponseObject result) {
                dismissProgressDialog();
                ToastView.show(result.getErrorMsg());
            }
        });
    }
}
