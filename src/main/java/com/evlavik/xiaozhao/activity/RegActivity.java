/*
 * Registration screen: the user enters a phone number, requests an SMS code, sets and confirms a
 * password, may fill in a second phone, and must tick the agreement checkbox before the form is
 * posted. Requesting a code starts a one-second Handler countdown that keeps the send button
 * disabled, with the time and sendButton fields carrying that state between ticks. Tapping the
 * agreement text opens WebActivity, first fetching app configuration into the CustomApplication
 * data index when its SYS_PROTOCOL entry is empty. A successful registration hands off to
 * LogoutTool.logout.
 */
package com.evlavik.xiaozhao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.message.SendMessageCodeParam;
import com.evlavik.model.request.message.SendMessageCodeRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestParam;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseParam;
import com.evlavik.model.response.message.SendMessageCodeResponseParamObject;
import com.evlavik.model.response.userinfo.RegisterResponseObject;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.app.LogoutTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.List;

public class RegActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneView, codeView, passView, pass2View, phone2View;
    private Button sendButton, submitButton;
    private TextView xyView;
    private CheckBox checkBox;
    AlertDialog alertDialog;
    /**
     * Set to true on each code request and back to false when the countdown finishes.
     */
    private boolean isSend = false;
    /**
     * Seconds left on the code countdown; handleMessage lowers it by one per tick and restores it
     * to 60 once it reaches 0.
     */
    private int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        // Runs after setContentView because every findViewById lookup in initView needs the
        // inflated activity_reg layout.
        initView();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("注册");
        phoneView = (EditText) findViewById(R.id.user_phone);
        codeView = (EditText) findViewById(R.id.user_code);
        sendButton = (Button) findViewById(R.id.send);
        passView = (EditText) findViewById(R.id.user_password);
        pass2View = (EditText) findViewById(R.id.user_password_2);
        phone2View = (EditText) findViewById(R.id.user_phone_2);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        xyView = (TextView) findViewById(R.id.xy);
        submitButton = (Button) findViewById(R.id.submit);
        sendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // All three views share this activity as their listener, and onClick tells them apart by
        // view id.
        xyView.setOnClickListener(this);
    }

    @Override
    protected void loadAppConfig() {
        RequestBaseObject requestBaseObject = new RequestBaseObject();
        showProgressDialog("请求数据中...");
        httpTool.post(requestBaseObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1016", new HttpTool.HttpCallBack<AppConfigureResponseObject>() {
            @Override
            public void onSuccess(AppConfigureResponseObject result) {
                dismissProgressDialog();
                List<AppConfigureResponseParam> columnResponseParamList = result.getRecordList();
                // Clearing first means keys missing from this response do not survive from an
                // earlier load.
                CustomApplication.getDataIndex().clear();
                for (AppConfigureResponseParam columnResponseParam : columnResponseParamList) {
                    CustomApplication.getDataIndex().put(columnResponseParam.getName(), columnResponseParam.getContent());
                }
                WebActivity.startWebActivity(RegActivity.this, 0);
            }

            @Override
            public void onError(AppConfigureResponseObject result) {
                dismissProgressDialog();
                ToastView.show("获取用户协议失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                sendCode();
                break;
            case R.id.xy:
                // The agreement page opens directly only when the configuration is already loaded
                // and holds a non-empty SYS_PROTOCOL value; otherwise the configuration is fetched
                // first and its success callback opens the page.
                String url = CustomApplication.getDataIndex().get("SYS_PROTOCOL");
                if (TextUtils.isEmpty(url)) {
                    loadAppConfig();
                } else {
                    WebActivity.startWebActivity(RegActivity.this, 0);
                }
                break;
            case R.id.submit:
                submit();
                break;

        }
    }

    private void sendCode() {
        // Only emptiness after trimming is checked here; the number's format is left to the
        // server.
        String phone = phoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastView.show("请输入手机号");
            return;
        }
        isSend = true;
        SendMessageCodeRequestObject sendMessageCodeRequestObject = new SendMessageCodeRequestObject();
        SendMessageCodeParam param = new SendMessageCodeParam();
        param.setActionType("0");
        param.setType("0");
        param.setPhone(phone);
        sendMessageCodeRequestObject.setParam(param);
        showProgressDialog("请求数据中...");
        httpTool.post(sendMessageCodeRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1019", new HttpTool.HttpCallBack<SendMessageCodeResponseParamObject>() {
            @Override
            public void onSuccess(SendMessageCodeResponseParamObject result) {
                dismissProgressDialog();
                ToastView.show("验证码已经发送");
                // The first countdown tick is posted one second after the server confirms the
                // send, so the button keeps its label until then; the error path schedules no
                // tick.
                handler.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onError(SendMessageCodeResponseParamObject result) {
                dismissProgressDialog();
                // With time at 0, any tick that runs goes straight to the reset branch, restoring
                // 60 and re-enabling the button.
                time = 0;
                ToastView.show(result.getErrorMsg());
            }
        });


    }

    /**
     * Validates in order and stops at the first failure with a toast: phone, code, password,
     * confirmation, equality of the two passwords, then the agreement checkbox. The second phone
     * field is never validated and is sent as typed, possibly empty. Every value is trimmed, so
     * leading or trailing spaces in a password are dropped before sending.
     */
    private void submit() {
        String phone = phoneView.getText().toString().trim();
        String code = codeView.getText().toString().trim();
        String pass = passView.getText().toString().trim();
        String pass_2 = pass2View.getText().toString().trim();
        String phone2 = phone2View.getText().toString().trim();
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
        if (TextUtils.isEmpty(pass_2)) {
            ToastView.show("请输入确认密码");
            return;
        }
        // Compares contents, e.g. abc123 and abc123 pass while abc123 and abc124 stop here.
        if (!TextUtils.equals(pass, pass_2)) {
            ToastView.show("2次输入密码不一致");
            return;
        }
        if (!checkBox.isChecked()) {
            ToastView.show("请同意" + getString(R.string.app_name) + "用户协议");
            return;
        }
        showProgressDialog("正在注册..");
        RegisterRequestObject registerRequestObject = new RegisterRequestObject();
        RegisterRequestParam registerRequestParam = new RegisterRequestParam();
        registerRequestParam.setPhone(phone);
        registerRequestParam.setCaptch(code);
        registerRequestParam.setPasswd(pass);
        registerRequestParam.setRecommendephone(phone2);
        registerRequestObject.setParam(registerRequestParam);
        showProgressDialog("请求数据中...");
        httpTool.post(registerRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1004",
                new HttpTool.HttpCallBack<RegisterResponseObject>() {
                    @Override
                    public void onSuccess(RegisterResponseObject result) {
                        dismissProgressDialog();
                        LogoutTool.logout(RegActivity.this);
                    }

                    @Override
                    public void onError(RegisterResponseObject result) {
                        dismissProgressDialog();
                        ToastView.show(result.getErrorMsg());
                    }
                });


    }

    @Override
    protected void onDestroy() {
        // Pending countdown ticks are removed so no message reaches handleMessage after the
        // activity is destroyed.
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
    }

    /**
     * Countdown driven by re-posting message 0 every second. Tracing from time 60: the first tick
     * disables the button and shows 59, each later tick lowers it by one, the tick taking it from
     * 1 to 0 still re-posts, and the next tick sees 0, resets time to 60 and re-enables the
     * button, so one cycle spans 61 ticks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (time >= 1) {
                    time--;
                    if (sendButton != null) {
                        sendButton.setEnabled(false);
                        sendButton.setText(time + "获取验证码");
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }

                } else {
                    isSend = false;
                    time = 60;
                    if (sendButton != null) {
                        sendButton.setEnabled(true);
                        sendButton.setText("获取验证码");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Shows a non-cancelable dialog with the given message, so back and outside touches leave it
     * open and only the close button dismisses it; any dismissal calls LogoutTool.logout. The
     * close listener reads the alertDialog field, which is assigned below before the dialog is
     * shown and can be clicked.
     */
    private void initDialog(String msg) {
        View view = View.inflate(this, R.layout.reg_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.qiandao);
        ImageButton closeView = (ImageButton) view.findViewById(R.id.close);
        textView.setText(msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogoutTool.logout(RegActivity.this);
            }
        });
        alertDialog.show();

    }
}
