/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, and submits the
 * code with a new password typed twice. A Timer started in onCreate ticks every second and, while
 * isSend is true, posts to a main-thread Handler. The Handler counts time down from 60 with the
 * send button disabled, then restores the button. sendCode sets isSend before its request, and an
 * error zeroes time so the next tick re-enables the button. onDestroy cancels the timer.
 */
package com.evlavik.xiaozhao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evlavik.model.request.message.SendMessageCodeParam;
import com.evlavik.model.request.message.SendMessageCodeRequestObject;
import com.evlavik.model.request.userInfo.ForgetPasswordParamObject;
import com.evlavik.model.request.userInfo.ForgetPasswordRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.message.SendMessageCodeResponseParamObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.Timer;
import java.util.TimerTask;

public class UpdatePassActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Written on the main thread and read on the Timer thread to gate ticks.
     */
    private boolean isSend = false;
    private int time = 60;
    private Timer timer = new Timer();
    /**
     * Runs on the Timer's own thread, so it touches no views and only posts to the handler.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (isSend) {
                handler.sendEmptyMessage(0);
            }
        }
    };


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick lowers time while it is at least 1; for example 60 becomes 59 and shows
            // "59获取验证码". When time reaches 0, the next tick resets it to 60, clears isSend and
            // re-enables the button, so the button stays disabled for about 60 ticks.
            if (time >= 1) {
                time--;
                sendButton.setEnabled(false);
                sendButton.setText(time + "获取验证码");
            } else {
                isSend = false;
                time = 60;
                sendButton.setEnabled(true);
                sendButton.setText("获取验证码");
            }

        }
    };
    private Button sendButton;
    private Button submitButton;
    private EditText phoneView;
    private EditText codeView;
    private EditText passView;
    private EditText pass2View;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pass);
        initView();
        // No initial delay and a 1000 ms period; ticks do nothing until isSend is set.
        timer.schedule(timerTask, 0, 1000);
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("忘记密码");

        phoneView = (EditText) findViewById(R.id.user_phone);
        codeView = (EditText) findViewById(R.id.user_code);
        sendButton = (Button) findViewById(R.id.send);

        passView = (EditText) findViewById(R.id.user_password);
        pass2View = (EditText) findViewById(R.id.user_password_2);

        submitButton = (Button) findViewById(R.id.submit);
        sendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }


    public void onClick(View view) {
        // Only the send and submit ids are handled; other views fall through.
        switch (view.getId()) {
            case R.id.send:
                sendCode();
                break;
            case R.id.submit:
                submit();
                break;
        }

    }

    private void sendCode() {
        String phone = phoneView.getText().toString().trim();
        // Only emptiness is checked, not the number's format.
        if (TextUtils.isEmpty(phone)) {
            ToastView.show("请输入手机号");
            return;
        }
        // Set before the request, so the countdown starts whether or not the server accepts.
        isSend = true;
        SendMessageCodeRequestObject requestObject = new SendMessageCodeRequestObject();
        SendMessageCodeParam param = new SendMessageCodeParam();
        param.setActionType("1");
        param.setType("0");
        param.setPhone(phone);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1019",
                new HttpTool.HttpCallBack<SendMessageCodeResponseParamObject>() {

                    @Override
                    public void onSuccess(SendMessageCodeResponseParamObject dataObject) {
                        ToastView.show("验证码已经发送");
                    }

                    @Override
                    public void onError(SendMessageCodeResponseParamObject dataObject) {
                        // Zeroing time makes the next tick reset the countdown and re-enable the
                        // button.
                        time = 0;
                        ToastView.show(dataObject.getErrorMsg());
                    }
                });

    }

    private void submit() {
        String phone = phoneView.getText().toString().trim();
        String code = codeView.getText().toString().trim();
        String pass = passView.getText().toString().trim();
        String pass2 = pass2View.getText().toString().trim();
        // Checks run in order and the first failure shows its toast and returns; values are
        // trimmed first, so surrounding spaces do not count.
        if (TextUtils.isEmpty(phone)) {
            ToastView.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastView.show("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            ToastView.show("请设置密码");
            return;
        }

        if (TextUtils.isEmpty(pass2)) {
            ToastView.show("请输入确认密码");
            return;
        }
        if (!TextUtils.equals(pass, pass2)) {
            ToastView.show("2次输入密码不一致");
            return;
        }
        ForgetPasswordRequestObject requestObject = new ForgetPasswordRequestObject();
        ForgetPasswordParamObject param = new ForgetPasswordParamObject();
        param.setPhone(phone);
        param.setCaptcha(code);
        // pass2 is sent, which the check above has made equal to pass.
        param.setUserPwd(pass2);
        requestObject.setParam(param);
        // The progress dialog is dismissed in both callbacks.
        showProgressDialog("正在找回密码..");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1015",
                new HttpTool.HttpCallBack<ResponseBaseObject>() {

                    @Override
                    public void onSuccess(ResponseBaseObject dataObject) {
                        dismissProgressDialog();
                        ToastView.show("密码修改成功");
                        // Finishes only on success; on error the screen stays so the user can
                        // correct the input.
                        finish();
                    }

                    @Override
                    public void onError(ResponseBaseObject dataObject) {
                        dismissProgressDialog();
                        ToastView.show(dataObject.getErrorMsg());
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the Timer thread, so no further ticks reach the handler after destroy.
        timer.cancel();
    }
}
