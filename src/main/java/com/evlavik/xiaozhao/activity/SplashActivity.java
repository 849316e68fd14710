/*
 * Splash screen that clears caches, asks for camera, storage, location and phone-state
 * permissions, and then routes the user onward. Startup continues from two places: refreshUI,
 * which gets a PermissionsEvent on the main thread, and onRequestPermissionsResult, which handles
 * request code 200. Both copy a chosen "checkCity" into "cityName". refreshUI also restores a
 * cached member, fetches a chat token for connect, and calls startAutoLogin and startHome.
 * startHome either shows the agreement dialog (when no "isfirst" entry is stored) or loads the app
 * configuration before opening HomeActivity. Server configuration replaces the application-wide
 * data index as name/content pairs.
 */
package com.evlavik.xiaozhao.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.MemberTokenRequestObject;
import com.evlavik.model.request.userInfo.MemberTokenRequestParam;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseParam;
import com.evlavik.model.response.userinfo.MemberTokenResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.FileUtils;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.model.event.PermissionsEvent;
import com.evlavik.xiaozhao.util.AppConfig;
import com.evlavik.xiaozhao.util.DMPermissions;
import com.evlavik.xiaozhao.util.DataCleanManager;
import com.evlavik.xiaozhao.util.MethodsCompat;
import com.evlavik.xiaozhao.view.ToastView;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 闪屏界面
 */
public class SplashActivity extends BaseActivity {

    /**
     * Type 0 carries startup forward; any other type finishes the splash.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(PermissionsEvent obj) {
        //进来
        if (obj.getType() == 0) {
            final SharedPreferences preferences = CustomApplication.getAppUserSharedPreferences();
            // The returned value is discarded, so this read has no effect.
            preferences.getString("cityName", "");
            // "选择城市" is the default when checkCity is unset, so comparing against it tells whether
            // a city was ever picked.
            String cityName = CustomApplication.getAppUserSharedPreferences().getString("checkCity", "选择城市");

            if (!"选择城市".equals(cityName)) {
                // commit writes synchronously, so cityName is stored before the following steps
                // read preferences.
                CustomApplication.getAppUserSharedPreferences().edit().putString("cityName", cityName).commit();
            }
            // 已缓存登录信息时，恢复当前会员并连接融云
            UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
            // loadUser runs only when a non-empty member id is cached, while startAutoLogin below
            // runs in every case, so the token fetch and the navigation go on side by side.
            if (userInfoResponseParam != null && !TextUtils.isEmpty(userInfoResponseParam.getMemberId())) {
                CustomApplication.setMember(userInfoResponseParam);
                loadUser();
            }
            startAutoLogin();
        } else {
            finish();
        }
    }

    /**
     * Built once in showinfoDialog and reused on later calls.
     */
    private Dialog infoDialog;
    /**
     * Holds the latest denial dialog so its own button listeners can dismiss it.
     */
    private AlertDialog cityAlert;
    private SharedPreferences sharedPreferences;
    private int startCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before the layout is inflated, so the splash draws without
        // the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        sharedPreferences = CustomApplication.getAppUserSharedPreferences();
        startCount = sharedPreferences.getInt("start_count", 0);
        // Cleanup runs before any permission request, so it happens on every launch whatever the
        // permission outcome.
        myclearaAppCache();
        String[] permissons = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE};

        // onCreate does nothing more; startup resumes only from refreshUI or
        // onRequestPermissionsResult.
        new DMPermissions(this).request(permissons);

    }

    /**
     * 清除各种临时的缓存
     */
    public void myclearaAppCache() {
        // An exception in any step skips the remaining steps and is only printed, so a failed
        // cleanup does not stop the splash.
        try {
            DataCleanManager.cleanInternalCache(this);
            // 清除外部缓存
            if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
                DataCleanManager.cleanCustomCache(MethodsCompat.getExternalCacheDir(this).getPath());
            }
            DataCleanManager.cleanExternalCache(this);
            DataCleanManager.deleteFilesByDirectory(FileUtils.getTempDir(this));

            // 清除临时属性
            for (Object o : System.getProperties().keySet()) {
                final String key = o.toString();
                // Only keys with the "temp" prefix match; for example "tempImage" is removed,
                // "myTemp" is not.
                if (key.startsWith("temp")) {
                    removeProperty(key);
                }
            }
            PictureFileUtils.deleteCacheDirFile(this);
            PictureFileUtils.deleteExternalCacheDirFile(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeProperty(String... keys) {
        AppConfig.getAppConfig(this).remove(keys);
    }

    /**
     * True when the running SDK_INT is equal to or newer than the given API level.
     */
    public static boolean isMethodsCompat(int versionCode) {
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        return currentVersion >= versionCode;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 200 is the code passed when the denial dialog re-requests permissions, so that path
        // lands back here; other codes go only to the superclass.
        if (requestCode == 200) {
            // Each denied entry builds and shows its own dialog; the granted branch runs only when
            // the final entry is granted.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("没有定位权限，不能进入小找的哦，开启权限吗？");
                    // "开启" asks again for the same five permissions with code 200, which brings
                    // control back into this method.
                    builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.M)
                        public void onClick(DialogInterface dialog, int which) {
                            cityAlert.dismiss();
                            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.READ_PHONE_STATE},
                                    200);

                        }
                    });
                    // Cancel closes the dialog and finishes the splash, so startup stops without
                    // the permissions.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            cityAlert.dismiss();
                            finish();
                        }
                    });
                    // Not cancelable, so back or an outside touch cannot skip the choice.
                    builder.setCancelable(false);
                    cityAlert = builder.create();
                    cityAlert.show();

                } else if (i == permissions.length - 1) {
                    //授予权限
                    SharedPreferences preferences = CustomApplication.getAppUserSharedPreferences();
                    preferences.getString("cityName", "");
                    String cityName = CustomApplication.getAppUserSharedPreferences().getString("checkCity", "选择城市");
                    if (!"选择城市".equals(cityName)) {
                        CustomApplication.getAppUserSharedPreferences().edit().putString("cityName", cityName).commit();
                    }
                    // Goes straight to the configuration load, without the cached-member restore
                    // and the agreement check that refreshUI performs.
                    loadAppConfigs();
                }
            }
        }

    }

    /**
     * Posts an empty base request for app configuration; success and error both open HomeActivity
     * and finish the splash.
     */
    protected void loadAppConfigs() {
        RequestBaseObject requestBaseObject = new RequestBaseObject();
        httpTool.post(requestBaseObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1016",
                new HttpTool.HttpCallBack<AppConfigureResponseObject>() {

                    @Override
                    public void onSuccess(AppConfigureResponseObject dataObject) {
                        List<AppConfigureResponseParam> data = dataObject.getRecordList();
                        // The index is cleared before it is filled, so entries absent from the new
                        // response do not remain.
                        CustomApplication.getDataIndex().clear();
                        for (AppConfigureResponseParam appConfigureResponseParam : data) {
                            CustomApplication.getDataIndex().put(appConfigureResponseParam.getName(), appConfigureResponseParam.getContent());
                        }
                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(AppConfigureResponseObject dataObject) {
                        // On error the index is left as it was, and HomeActivity still opens.
                        ToastView.show(dataObject.getErrorMsg());
                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                        finish();
                    }
                });
    }


    /**
     * Gets a chat token for the cached member id and passes it to connect; the error callback is
     * empty, so rongConnect keeps its prior value.
     */
    private void loadUser() {
        //获取融云令牌并连接
        MemberTokenRequestObject queryObject = new MemberTokenRequestObject();
        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
        if (userInfoResponseParam == null) {
            // With nothing cached, an empty member id is sent.
            userInfoResponseParam = new UserInfoResponseParam();
            userInfoResponseParam.setMemberId("");
        }
        UserInfoResponseParam finalUserInfoResponseParam = userInfoResponseParam;
        MemberTokenRequestParam param = new MemberTokenRequestParam();
        param.setMemberId(finalUserInfoResponseParam.getMemberId());
        queryObject.setParam(param);
        httpTool.post(queryObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1170",
                new HttpTool.HttpCallBack<MemberTokenResponseObject>() {
                    @Override
                    public void onSuccess(MemberTokenResponseObject dataObject) {
                        connect(dataObject.getRecord().getToken());
                    }

                    @Override
                    public void onError(MemberTokenResponseObject dataObject) {

                    }
                });
    }

    /**
     * Makes sure a user-info object is stored: when none is cached, an empty-id one is saved. Both
     * branches then call startHome.
     */
    private void startAutoLogin() {
        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
        if (userInfoResponseParam == null || TextUtils.isEmpty(userInfoResponseParam.getMemberId())) {
            if (userInfoResponseParam == null) {
                userInfoResponseParam = new UserInfoResponseParam();
                userInfoResponseParam.setMemberId("");
            }
            SaveObjectTool.saveObject(userInfoResponseParam);
            startHome();
        } else {
            startHome();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void startHome() {
        // The "isfirst" entry is written by showinfoDialog; its absence marks a first run.
        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam("isfirst");
        if(userInfoResponseParam == null){
            showinfoDialog("使用本软件前请仔细阅读《用户服务协议及隐私政策》");
        }else{
            loadAppConfigs();
        }
    }

    /**
     * Counts loadConfig errors; reset to 0 on success.
     */
    private int num = 0;

    /**
     * The first call builds the dialog and wires its buttons. Both buttons save isfirst=1 so later
     * launches skip the dialog. "前往查看" loads the configuration and then opens WebActivity, while
     * "暂不查看" opens HomeActivity directly.
     */
    private void showinfoDialog(String content) {
        TextView contentTv;
        if (infoDialog == null) {
            infoDialog = new Dialog(this, R.style.NoTitleDialogStyle);
            infoDialog.setContentView(R.layout.dialog_edit_info);
            infoDialog.setCanceledOnTouchOutside(false);
            TextView cancelTv = (TextView) infoDialog.findViewById(R.id.cancel_tv);
            cancelTv.setText("暂不查看");
            contentTv = (TextView) infoDialog.findViewById(R.id.content_tv);
            TextView goTv = (TextView) infoDialog.findViewById(R.id.go_tv);
            goTv.setText("前往查看");
            goTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SaveObjectTool.saveObject("isfirst", 1);
                    infoDialog.dismiss();
                    loadConfig();

                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SaveObjectTool.saveObject("isfirst", 1);
                    infoDialog.dismiss();
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    finish();
                }
            });
        }else{
            // On reuse the isfirst flag is saved at once, before any button is pressed.
            SaveObjectTool.saveObject("isfirst", 1);
            contentTv = (TextView) infoDialog.findViewById(R.id.content_tv);
        }
        // The content text is set on every call, whether the dialog is new or reused.
        contentTv.setText(content);

        infoDialog.show();

    }

    /**
     * Same request as loadAppConfigs, but shown with a progress dialog, and success opens
     * WebActivity with type 0 and index 1 instead of HomeActivity.
     */
    private void loadConfig() {
        RequestBaseObject requestBaseObject01 = new RequestBaseObject();
        showProgressDialog("拼命加载中...");
        httpTool.post(requestBaseObject01, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1016",
                new HttpTool.HttpCallBack<AppConfigureResponseObject>() {

                    @Override
                    public void onSuccess(AppConfigureResponseObject dataObject) {
                        dismissProgressDialog();
                        num = 0;
                        List<AppConfigureResponseParam> data = dataObject.getRecordList();
                        CustomApplication.getDataIndex().clear();
                        for (AppConfigureResponseParam appConfigureResponseParam : data) {
                            CustomApplication.getDataIndex().put(appConfigureResponseParam.getName(), appConfigureResponseParam.getContent());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        bundle.putInt("index", 1);//跳转
                        go(WebActivity.class, bundle);


                        finish();
                    }

                    @Override
                    public void onError(AppConfigureResponseObject dataObject) {
                        dismissProgressDialog();
                        // While num is below 10, an error hands off to loadAppConfigs, which opens
                        // HomeActivity itself. num is incremented after the check, so num=9 still
                        // takes that branch and becomes 10.
                        if (num < 10) {
                            loadAppConfigs();

                        } else {
                            ToastView.show("请求数据失败！");
                            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                            finish();
                        }
                        num++;
                    }
                });
    }

    private void startLogin() {

        // Opens LoginActivity and finishes the splash so back does not return to it.
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    protected boolean isBindEventBusHere() {
        // refreshUI receives PermissionsEvent only while this activity is registered on the event
        // bus, which this hook turns on.
        return true;
    }


    /**
     * 在主进程中用令牌连接融云，成功后设置当前用户信息。
     *
     * @param token 从服务端获取的用户身份令牌（Token）。
     */
    private void connect(String token) {
        // Connects only when the current process name equals the package name, that is, in the
        // main app process.
        if (getApplicationInfo().packageName.equals(CustomApplication.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A rejected token marks the chat connection as down.
                    Log.e("DMLog", "融云连接失败");
                    CustomApplication.rongConnect = false;
                }

                @Override
                public void onSuccess(String userid) {
                    Log.e("DMLog", "--onSuccess===" + userid);
                    // An empty user id stores an empty-member user info and falls back to
                    // startHome instead of setting the current user.
                    if (TextUtils.isEmpty(userid)) {
                        UserInfoResponseParam userInfoResponseParam = new UserInfoResponseParam();
                        userInfoResponseParam.setMemberId("");
                        SaveObjectTool.saveObject(userInfoResponseParam);
                        startHome();
                        return;
                    }

                    if (RongIM.getInstance() != null) {
                        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
                        // Without a stored member id there is nothing to show as the current user,
                        // so startHome runs instead.
                        if (userInfoResponseParam == null || TextUtils.isEmpty(userInfoResponseParam.getMemberId())) {
                            startHome();

                            return;
                        }
                        String name = StringUtils.avoidNull(userInfoResponseParam.getNickname());
                        if (name.equals("")) {
                            // The display name falls back to the phone number when the nickname
                            // comes back empty.
                            name = StringUtils.avoidNull(userInfoResponseParam.getPhone());
                        }
                        if (TextUtils.isEmpty(userInfoResponseParam.getFace())) {

                            Resources res = getResources();
                            Uri photoUrl = Uri.parse("android.resource://" + res.getResourcePackageName(R.drawable.default_head)
                                    + "/"
                                    + res.getResourceTypeName(R.drawable.default_head)
                                    + "/"
                                    + res.getResourceEntryName(R.drawable.default_head)
                            );
                            RongIM.getInstance().setCurrentUserInfo(new UserInfo(userInfoResponseParam.getMemberId(), name, photoUrl));
                            // Makes the current user's info travel with outgoing messages.
                            RongIM.getInstance().setMessageAttachedUserInfo(true);
                        } else {
                            RongIM.getInstance().setCurrentUserInfo(new UserInfo(userInfoResponseParam.getMemberId(), name, Uri.parse(userInfoResponseParam.getFace())));
                            RongIM.getInstance().setMessageAttachedUserInfo(true);

                        }
                        // rongConnect is set to true only after the current user info has been
                        // set.
                        CustomApplication.rongConnect = true;

                    }

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Logs the numeric error code and marks the connection as down.
                    Log.e("DMLog", "--ononError;;;;" + errorCode.getValue());
                    CustomApplication.rongConnect = false;
                }
            });
        }
    }

}
