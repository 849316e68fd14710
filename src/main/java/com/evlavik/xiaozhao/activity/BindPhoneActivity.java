/*
 * Lets a user who signed in through WeChat attach a phone number. The WeChat openId, avatar URL
 * and nickname arrive as intent extras and are held until bind() sends them together with the
 * typed phone number and SMS code. sendCode() requests an SMS code and, on success, starts a
 * 60-second countdown that keeps the get-code button disabled; onDestroy() cancels that countdown.
 * A successful bind stores the returned member, makes its id the only entry of
 * LogoutTool.TAG_LIST, and finishes with RESULT_OK so the caller can treat the user as logged in.
 */
package com.evlavik.xiaozhao.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavik.model.request.message.SendMessageCodeParam;
import com.evlavik.model.request.message.SendMessageCodeRequestObject;
import com.evlavik.model.request.userInfo.BindPhoneParamObject;
import com.evlavik.model.request.userInfo.BindPhoneRequestObject;
import com.evlavik.model.response.message.SendMessageCodeResponseParamObject;
import com.evlavik.model.response.userinfo.LoginResponseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.app.LogoutTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 微信登录未绑定手机：输入手机号、短信验证码，绑定后即登录（返回RESULT_OK）
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;

    /**
     * Null if the launching intent lacks the extra; the three WeChat values are forwarded to the
     * bind request unchanged as openid, img and nickname.
     */
    private String openId;
    private String weChatUrl;
    private String weChatName;

    /**
     * Null until the first successful code request, which is why onDestroy checks it before
     * cancelling.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        openId = getIntent().getStringExtra("openId");
        weChatUrl = getIntent().getStringExtra("weChatUrl");
        weChatName = getIntent().getStringExtra("weChatName");
        initDefaultTitleBar();
        titleView.setText("绑定手机号");

        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                sendCode();
                break;
            case R.id.btn_bind:
                bind();
                break;
        }
    }

    /**
     * 获取验证码，actionType=3：微信绑定手机
     */
    private void sendCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastView.show("请输入手机号");
            return;
        }
        SendMessageCodeParam param = new SendMessageCodeParam();
        param.setActionType("3");
        param.setType("0");
        param.setPhone(phone);
        SendMessageCodeRequestObject requestObject = new SendMessageCodeRequestObject();
        requestObject.setParam(param);
        // Disabled before the request so repeated taps cannot send several codes. Here only
        // onError re-enables it; on success it stays disabled until the countdown finishes.
        tvGetCode.setEnabled(false);
        showProgressDialog("请求数据中...");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1019", new HttpTool.HttpCallBack<SendMessageCodeResponseParamObject>() {
            @Override
            public void onSuccess(SendMessageCodeResponseParamObject result) {
                dismissProgressDialog();
                ToastView.show("验证码已经发送");
                startCountDown();
            }

            @Override
            public void onError(SendMessageCodeResponseParamObject result) {
                dismissProgressDialog();
                tvGetCode.setEnabled(true);
                ToastView.show(result.getErrorMsg());
            }
        });
    }

    private void startCountDown() {
        // Counts down 60 s in 1 s ticks. The label shows whole seconds by integer division, e.g.
        // 42500 ms left displays 42秒后重发.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // The countdown's end is the only point where a successful code request gives the
                // button back to the user.
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        };
        timer.start();
    }

    private void bind() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastView.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastView.show("请输入验证码");
            return;
        }
        BindPhoneParamObject param = new BindPhoneParamObject();
        param.setNewPhone(phone);
        param.setCaptcha(code);
        param.setOpenid(openId);
        param.setNickname(weChatName);
        param.setImg(weChatUrl);
        BindPhoneRequestObject requestObject = new BindPhoneRequestObject();
        requestObject.setParam(param);
        showProgressDialog("绑定中...");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1114", new HttpTool.HttpCallBack<LoginResponseObject>() {
            @Override
            public void onSuccess(LoginResponseObject result) {
                dismissProgressDialog();
                // Persists the member returned by the bind call, then resets TAG_LIST to hold just
                // this member's id, e.g. a list holding an earlier id becomes [newId].
                SaveObjectTool.saveObject(result.getMember());
                LogoutTool.TAG_LIST.clear();
                LogoutTool.TAG_LIST.add(result.getMember().getMemberId());
                ToastView.show("绑定成功");
                // RESULT_OK tells the launching screen that the bind also logged the user in; on
                // an error the screen stays open for another try.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(LoginResponseObject result) {
                dismissProgressDialog();
                ToastView.show(result.getErrorMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to tvGetCode after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
