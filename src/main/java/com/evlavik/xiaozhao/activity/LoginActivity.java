/*
 * Signs a member in by phone and SMS code, by phone and password, or through WeChat authorization,
 * then chains the follow-up steps on the shared httpTool. The login post stores the member,
 * loadToken fetches a chat token, connect opens the RongIM session, loadAppConfig refreshes the
 * application dictionary, and loginEnd binds the push account and leaves. Every failure after a
 * successful login still falls through to loadAppConfig, so the screen closes once the config
 * loads even if chat setup failed. A one-second Timer drives the resend countdown through the
 * main-thread handler, gated by isSend, and launching with loginType AUTO_LOGIN returns RESULT_OK
 * to the caller instead of opening HomeActivity.
 */
package com.evlavik.xiaozhao.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.message.SendMessageCodeParam;
import com.evlavik.model.request.message.SendMessageCodeRequestObject;
import com.evlavik.model.request.userInfo.LoginParamObject;
import com.evlavik.model.request.userInfo.LoginRequestObject;
import com.evlavik.model.request.userInfo.MemberTokenRequestObject;
import com.evlavik.model.request.userInfo.MemberTokenRequestParam;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseParam;
import com.evlavik.model.response.message.SendMessageCodeResponseParamObject;
import com.evlavik.model.response.userinfo.LoginResponseObject;
import com.evlavik.model.response.userinfo.MemberTokenResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.app.LogoutTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.ToastView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own listener for the tab group and for every clickable view registered in initView.
 */
public class LoginActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {


    /**
     * 1 selects SMS-code mode and 2 selects password mode; onCheckedChanged sets it, and login
     * reads it to choose which field is required and which request type is sent.
     */
    private int tab = 1;
    private RadioGroup radioGroup;
    private RadioGroup radioGroupLine;
    private EditText phoneView;
    private EditText codeView;
    private FrameLayout codeBar;
    private Button sendButton;
    private EditText passView;
    private Button loginButton;
    private TextView updateView;
    private TextView regView;
    /**
     * True from the moment sendCode fires until the countdown runs out; the timer task posts ticks
     * only while it is set.
     */
    private boolean isSend = false;
    /**
     * Marks a config load started from the agreement link, so a successful load opens the
     * agreement page instead of finishing login; while set, further taps do not start another
     * load.
     */
    private boolean configOnly = false;
    /**
     * Seconds left before another code can be requested; it is reset to 60 when the countdown
     * ends.
     */
    private int time = 60;
    /**
     * Created with the activity, scheduled in onCreate and cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * Runs on the Timer's background thread every second, so it only posts a message and leaves
     * all view changes to handler on the main thread.
     */
    private TimerTask timerTask = new TimerTask() {

        public void run() {
            if(isSend)
            {
                handler.sendEmptyMessage(DEFAULT_LOGIN);
            }
        }
    };

    /**
     * The field is initialized while the activity is constructed on the main thread, so messages
     * run there; DEFAULT_LOGIN messages are countdown ticks, and AUTO_LOGIN lets the WeChat
     * callback hand off to wxLogin.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case DEFAULT_LOGIN:
                    // Example: after sendCode, ticks take time from 60 down to 0, showing 59
                    // through 0 with the button disabled; the next tick finds time at 0, restores
                    // the plain label, clears isSend and re-enables the button.
                    if(time>=1)
                    {
                        time--;
                        sendButton.setEnabled(false);
                        sendButton.setText(time+"获取验证码");
                    }
                    else {
                        isSend = false;
                        time = 60;
                        sendButton.setEnabled(true);
                        sendButton.setText("获取验证码");
                    }
                    break;


                case AUTO_LOGIN:
                    wxLogin();
                    break;
            }
        }
    };
    /**
     * These values serve both as handler message codes and as the launch modes held in loginType.
     */
    private static final int DEFAULT_LOGIN = 0;
    private static final int AUTO_LOGIN = 1;

    private int loginType = DEFAULT_LOGIN;

    /**
     * Opens this screen in AUTO_LOGIN mode for a result; loginEnd answers the caller with
     * RESULT_OK once login completes.
     */
    public static void startAutoLoginActivity(Activity activity,int requestCode){
        Intent intent = new Intent(activity,LoginActivity.class);
        intent.putExtra("loginType",AUTO_LOGIN);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Signs out of RongIM first; connect later signs in again with the new member's token.
        RongIM.getInstance().logout();
        loginType = getIntent().getIntExtra("loginType",DEFAULT_LOGIN);
        initView();

        // Starts ticking at once, but ticks do nothing until isSend is set.
        timer.schedule(timerTask, 0, 1000);
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("登录");
        radioGroup = (RadioGroup) findViewById(R.id.action_bar);
        radioGroupLine = (RadioGroup) findViewById(R.id.action_bar_line);
        radioGroup.setOnCheckedChangeListener(this);
        phoneView = (EditText) findViewById(R.id.user_phone);
        codeBar = (FrameLayout) findViewById(R.id.user_code_bar);
        codeView = (EditText) findViewById(R.id.user_code);
        sendButton = (Button) findViewById(R.id.send);
        passView = (EditText) findViewById(R.id.user_password);
        loginButton = (Button) findViewById(R.id.submit);
        updateView = (TextView) findViewById(R.id.update_pass);
        regView = (TextView) findViewById(R.id.user_reg);
        wxView = (ImageView) findViewById(R.id.wx_view);
        findViewById(R.id.user_xy).setOnClickListener(this);
        sendButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        updateView.setOnClickListener(this);
        regView.setOnClickListener(this);
        wxView.setOnClickListener(this);
        // Prefills the phone number from the member stored by an earlier login, when one exists.
        UserInfoResponseParam userInfo = SaveObjectTool.openUserInfoResponseParam();
        if (userInfo != null && userInfo.getPhone() != null) {
            phoneView.setText(userInfo.getPhone());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_xy:
                // The agreement link needs the SYS_PROTOCOL entry in the config dictionary; when
                // it is absent, one config load starts and its success opens the page.
                if (TextUtils.isEmpty(CustomApplication.getDataIndex().get("SYS_PROTOCOL"))) {
                    if (!configOnly) {
                        configOnly = true;
                        loadAppConfig();
                    }
                } else {
                    WebActivity.startWebActivity(this,0);
                }
                break;
            case R.id.user_reg:
                startActivity(new Intent(LoginActivity.this, RegActivity.class));
                break;
            case R.id.update_pass:
                startActivity(new Intent(LoginActivity.this, UpdatePassActivity.class));
                break;
            case R.id.submit:
                login();
                break;
            case R.id.send:
                sendCode();
                break;
            case R.id.wx_view:
                // The listener stores the openid, nickname and avatar URL from the returned
                // profile, then posts AUTO_LOGIN so that wxLogin runs on the main thread.
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                        openId = (String) hashMap.get("openid");
                        weChatName = (String) hashMap.get("nickname");
                        weChatUrl = (String) hashMap.get("headimgurl");
                        platform.getDb().exportData();
                        handler.sendEmptyMessage(AUTO_LOGIN);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });

                // Requests the authorized user's profile, which comes back through onComplete
                // above.
                platform.showUser(null);
                platform.removeAccount(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Switches between the code bar and the password field; the underline group follows the
        // selected tab.
        switch (i) {
            case R.id.tab_1:
                tab = 1;
                codeBar.setVisibility(View.VISIBLE);
                passView.setVisibility(View.GONE);
                radioGroupLine.check(R.id.tab_1_line);
                break;
            case R.id.tab_2:
                tab = 2;
                codeBar.setVisibility(View.GONE);
                passView.setVisibility(View.VISIBLE);
                radioGroupLine.check(R.id.tab_2_line);
                break;
        }
    }

    /**
     * Requires a non-empty phone number, then posts the send-code request with the phone and fixed
     * action and type values.
     */
    private void sendCode() {
        String phone = phoneView.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastView.show("请输入手机号");
            return;
        }
        // Set before the request returns, so the countdown starts right away; a failed request
        // cuts it short through onError.
        isSend = true;
        SendMessageCodeRequestObject messageCodeRequestObject = new SendMessageCodeRequestObject();
        SendMessageCodeParam param = new SendMessageCodeParam();
        param.setActionType("2");
        param.setType("0");
        param.setPhone(phone);
        messageCodeRequestObject.setParam(param);
        httpTool.post(messageCodeRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1019", new HttpTool.HttpCallBack<SendMessageCodeResponseParamObject>() {

            @Override
            public void onSuccess(SendMessageCodeResponseParamObject object) {
                ToastView.show("验证码已经发送");
            }

            @Override
            public void onError(SendMessageCodeResponseParamObject object) {
                // Setting time to 0 makes the next tick end the countdown and re-enable the
                // button, so the user can retry right away.
                time = 0;
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    /**
     * Checks the phone number and the field the current tab needs, then posts both code and
     * password whatever the tab. On success it stores the member and continues to loadToken. The
     * progress dialog stays open until loginEnd or a later error closes it.
     */
    private void login() {
        String phone = phoneView.getText().toString().trim();
        String authCode = codeView.getText().toString().trim();
        String pass = passView.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastView.show("请输入手机号");
            return;
        }
        if (tab == 1 && TextUtils.isEmpty(authCode)) {
            ToastView.show("请输入验证码");
            return;
        }

        if (tab == 2 && TextUtils.isEmpty(pass)) {
            ToastView.show("请输入密码");
            return;
        }

        // Maps the tab to the request type: tab 1 sends "0" and tab 2 sends "1".
        String type = "0";
        switch (tab) {
            case 1:
                type = "0";
                break;
            case 2:
                type = "1";
                break;
        }

        showProgressDialog("正在登录..");
        LoginRequestObject loginRequestObject = new LoginRequestObject();
        LoginParamObject param = new LoginParamObject();
        param.setType(type);
        param.setUserPwd(pass);
        param.setCaptch(authCode);
        param.setLoginName(phone);
        loginRequestObject.setParam(param);
        httpTool.post(loginRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1001", new HttpTool.HttpCallBack<LoginResponseObject>() {
            @Override
            public void onSuccess(LoginResponseObject object) {
                SaveObjectTool.saveObject(object.getMember());
                CustomApplication.setMember(object.getMember());
                // After this line, TAG_LIST holds only the new member's id.
                LogoutTool.TAG_LIST.clear();
                LogoutTool.TAG_LIST.add(object.getMember().getMemberId());
                loadToken();
            }

            @Override
            public void onError(LoginResponseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    /**
     * Waits 150 ms on the main looper, then reads the member back from storage; if nothing is
     * stored, an empty memberId is sent. An empty token or an error skips the chat connect and
     * goes straight to loadAppConfig, so login still completes without chat.
     */
    private void loadToken() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            MemberTokenRequestObject requestObject = new MemberTokenRequestObject();
            UserInfoResponseParam infoResponseParam = SaveObjectTool.openUserInfoResponseParam();
            if (infoResponseParam == null) {
                infoResponseParam = new UserInfoResponseParam();
                infoResponseParam.setMemberId("");
            }
            MemberTokenRequestParam param = new MemberTokenRequestParam();
            param.setMemberId(infoResponseParam.getMemberId());
            requestObject.setParam(param);
            httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1170", new HttpTool.HttpCallBack<MemberTokenResponseObject>() {
                @Override
                public void onSuccess(MemberTokenResponseObject object) {
                    if (TextUtils.isEmpty(object.getRecord().getToken())) {
                        ToastView.show("登录聊天服务器失败");
                        loadAppConfig();
                        return;
                    }
                    connect(object.getRecord().getToken());
                }

                @Override
                public void onError(MemberTokenResponseObject object) {
                    ToastView.show(object.getErrorMsg());
                    loadAppConfig();
                }
            });
        }, 150);
    }

    @Override
    protected void loadAppConfig() {
        RequestBaseObject appObject = new RequestBaseObject();
        httpTool.post(appObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1016", new HttpTool.HttpCallBack<AppConfigureResponseObject>() {
            @Override
            public void onSuccess(AppConfigureResponseObject object) {
                List<AppConfigureResponseParam> list = object.getRecordList();
                // The map is cleared before it is refilled, so entries the server no longer
                // returns do not linger.
                CustomApplication.getDataIndex().clear();
                for (AppConfigureResponseParam param : list) {
                    CustomApplication.getDataIndex().put(param.getName(), param.getContent());
                }
                if (configOnly) {
                    configOnly = false;
                    WebActivity.startWebActivity(LoginActivity.this, WebActivity.USER_XY);
                    return;
                }
                loginEnd();
            }

            @Override
            public void onError(AppConfigureResponseObject object) {
                configOnly = false;
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    /**
     * Opens the RongIM session with the member's token and records the outcome in rongConnect. On
     * success it publishes the member's id, display name and avatar as the current user and
     * attaches them to outgoing messages. All three callbacks continue to loadAppConfig.
     */
    final void connect(String token) {

        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                Log.i("DDLOG", "融云接入失败");
                loadAppConfig();
                CustomApplication.rongConnect = false;
            }

            @Override
            public void onSuccess(String userid) {

                Log.d("LoginActivity", "--onSuccess" + userid);
                Log.i("DDLOG", "融云接入成功" + userid);
                if (RongIM.getInstance() != null) {
                    UserInfoResponseParam member = CustomApplication.getMember();
                    String nickName = StringUtils.avoidNull(member.getNickname());
                    // An empty nickname falls back to the phone number as the chat display name.
                    if (nickName.equals("")) {
                        nickName = StringUtils.avoidNull(member.getPhone());
                    }
                    // A null face gives a null avatar Uri instead of parsing null.
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(member.getMemberId(), nickName, member.getFace() == null ? null : Uri.parse(member.getFace())));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    CustomApplication.rongConnect = true;
                }
                loadAppConfig();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.i("DDLOG", "融云接入失败" + errorCode);
                loadAppConfig();
                CustomApplication.rongConnect = false;
            }
        });
    }

    /**
     * openId, weChatUrl and weChatName are filled by the WeChat onComplete callback; wxLogin and
     * the phone-binding screen read them.
     */
    private String openId;
    private ImageView wxView;
    private String weChatUrl;
    private String weChatName;

    /**
     * Posts a login with type "2" and the WeChat openid. Success follows the same chain as login.
     * Error code "00024" opens BindPhoneActivity with request code 17, and onActivityResult
     * resumes at loadToken when that screen returns OK.
     */
    private void wxLogin() {
        showProgressDialog("");
        LoginRequestObject loginRequestObject = new LoginRequestObject();
        LoginParamObject param = new LoginParamObject();
        param.setType("2");
        param.setOpenid(openId);
        loginRequestObject.setParam(param);
        httpTool.post(loginRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1001", new HttpTool.HttpCallBack<LoginResponseObject>() {

            @Override
            public void onSuccess(LoginResponseObject object) {
                SaveObjectTool.saveObject(object.getMember());
                CustomApplication.setMember(object.getMember());
                LogoutTool.TAG_LIST.clear();
                LogoutTool.TAG_LIST.add(object.getMember().getMemberId());
                loadToken();
            }

            @Override
            public void onError(LoginResponseObject object) {
                dismissProgressDialog();
                // "00024": the WeChat account is not bound to a phone yet
                if ("00024".equals(object.getErrorCode())) {
                    Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                    intent.putExtra("openId", openId);
                    intent.putExtra("weChatUrl", weChatUrl);
                    intent.putExtra("weChatName", weChatName);
                    startActivityForResult(intent, 17);
                } else {
                    ToastView.show(object.getErrorMsg());
                }
            }
        });
    }

    /**
     * Closes the dialog and writes status 1 to the app user preferences; commit writes it
     * synchronously. The push account is then bound to the stored memberId, and the bind result is
     * only logged, so it never blocks leaving. In both modes the activity finishes.
     */
    private void loginEnd() {
        dismissProgressDialog();
        CustomApplication.getAppUserSharedPreferences().edit().putInt("status", 1).commit();
        UserInfoResponseParam param = SaveObjectTool.openUserInfoResponseParam();
        if(param!=null){
            PushServiceFactory.getCloudPushService().bindAccount(param.getMemberId(),
                    new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                            Log.e("DMLog","bind success");
                        }

                        @Override
                        public void onFailed(String s, String s1) {
                            Log.i("DMLog", "@用户绑定账号 ：demo 失败，原因 ： " + s1);
                        }
                    });
        }

        if(loginType == AUTO_LOGIN){
            setResult(Activity.RESULT_OK);
        }else{
            startActivity(new Intent(this, HomeActivity.class));
        }

        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 17) {
                CustomApplication.setMember(SaveObjectTool.openUserInfoResponseParam());
                loadToken();
                return;
            }
            loginEnd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling ends the Timer's background thread, so no ticks are posted after the activity
        // is gone.
        timer.cancel();
    }
}
