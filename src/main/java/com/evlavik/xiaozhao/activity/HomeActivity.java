/*
 * Hosts the app's main screen: five fragment pages in a pager kept in step with a bottom
 * RadioGroup, where the messaging page opens only for a logged-in user connected to the RongIM
 * chat server, fetching a chat token over HTTP and connecting on demand. onCreate also starts
 * location updates whose first new fix is stored as "lat"/"lon" in the shared preferences, binds
 * the member id to the push service, shows an update dialog when the cached data index asks for
 * one, and clears picture caches. oldResId is shared by the pager listener, the tab listener and
 * connect so that a refused switch to the messaging tab can re-check the tab shown before. The
 * static lastLocation drops repeated fixes and is reset in onPause, where the location client is
 * also stopped.
 */
package com.evlavik.xiaozhao.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evlavik.model.request.userInfo.MemberPhoneRequestObject;
import com.evlavik.model.request.userInfo.MemberPhoneRequestParam;
import com.evlavik.model.request.userInfo.MemberTokenRequestObject;
import com.evlavik.model.request.userInfo.MemberTokenRequestParam;
import com.evlavik.model.response.userinfo.MemberPhoneResponseObject;
import com.evlavik.model.response.userinfo.MemberPhoneResponseParam;
import com.evlavik.model.response.userinfo.MemberTokenResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.notice.NoticeFragment;
import com.evlavik.xiaozhao.adapter.CustomFragmentPagerAdapter;
import com.evlavik.xiaozhao.comm.app.LogoutTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.QRCodeNewTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.fragments.ForumFragment;
import com.evlavik.xiaozhao.fragments.HomeFragment;
import com.evlavik.xiaozhao.fragments.MineFragment;
import com.evlavik.xiaozhao.fragments.ShopCircleFragment;
import com.evlavik.xiaozhao.model.event.PermissionsEvent;
import com.evlavik.xiaozhao.util.CheckVersionUtils;
import com.evlavik.xiaozhao.view.DisabledScrollViewPager;
import com.evlavik.xiaozhao.view.ToastView;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity{
    private DisabledScrollViewPager viewPager;//内容面板
    /**
     * Pages in pager order; index 0 to 4 must match the tab ids hard-coded in both listeners set
     * up in initView.
     */
    private ArrayList<Fragment>fragments;
    /**
     * Time in milliseconds of the last back press that only showed the exit hint; starting at 0
     * means the first press always just shows the hint.
     */
    private long exitTime = 0;
    public LocationClient mLocClient = null;
    /**
     * Created at field initialisation so it already exists when initView registers it with the
     * location client.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
    private RadioGroup viewTab;
    /**
     * Last tab whose page was shown, used to re-check a tab when the messaging tab cannot open;
     * starts at the home tab.
     */
    private int oldResId= R.id.home_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, which comes later in this method.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the content is laid out behind a status bar drawn fully
            // transparent.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 修改状态栏字体颜色
            // On Marshmallow and later this call replaces the flags set above with fullscreen
            // layout plus a light status bar, so the status bar icons are drawn dark.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_home);

        // initView creates the location client and starts it, builds the pager and tabs, and
        // installs the chat user provider; initBaiduPush returns at once when nobody is logged in.
        initView();
        initAdapter();
        initBaiduPush();
        initVersion();
        new CheckVersionUtils(HomeActivity.this).checkVersion();



        // Cache cleanup failures are only printed, so startup carries on.
        try {

            PictureFileUtils.deleteCacheDirFile(this);
            PictureFileUtils.deleteExternalCacheDirFile(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Returns null straight away; loadUser fetches the profile in the background and pushes it
     * into the RongIM cache with refreshUserInfoCache once the request succeeds.
     */
    private io.rong.imlib.model.UserInfo findUserById(String userId){
        loadUser(userId);
        return null;

    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
    /**
     * 权限授权结果
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(PermissionsEvent event){
        // Type 0 records location as enabled (1) and starts location updates; any other type
        // closes this activity.
        if(event.getType()==0){
            CustomApplication.getAppUserSharedPreferences().edit().putInt("location",1).commit();

            if(mLocClient!=null){
                mLocClient.start();
            }
        }else{
            this.finish();
        }
    }

    private void initView() {
        // The application context is passed so the location client does not hold on to this
        // activity.
        mLocClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocClient.registerLocationListener(myListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("gcj02"); // 设置坐标类型
        // Asks for a fix every 30000 ms, that is every 30 seconds, while the client is started.
        option.setScanSpan(30000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);

        // Marks location as enabled before the first start.
        CustomApplication.getAppUserSharedPreferences().edit().putInt("location",1).commit();

        if(mLocClient!=null){
            mLocClient.start();
        }

        viewPager = (DisabledScrollViewPager)findViewById(R.id.view_page);
        viewTab = (RadioGroup) findViewById(R.id.home_tab);
        fragments = new ArrayList<>();

        // The order here fixes the page indexes: 0 home, 1 circle, 2 forum, 3 messaging, 4 mine.
        fragments.add(new HomeFragment());
        fragments.add(new ShopCircleFragment());//邦员圈
        fragments.add(new ForumFragment());
        fragments.add(new NoticeFragment());
        fragments.add(MineFragment.newInstance("",""));

        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), fragments);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the shown page onto the RadioGroup and remembers it in oldResId.
                switch (position){
                    case 0:
                        viewTab.check(R.id.home_page);
                        oldResId = R.id.home_page;
                        break;
                    case 1:
                        viewTab.check(R.id.shop_circle);
                        oldResId = R.id.shop_circle;
                        break;
                    case 2:
                        viewTab.check(R.id.home_shop);
                        oldResId = R.id.home_shop;
                        break;
                    case 3:
                        // oldResId for the messaging tab is set by the tab listener and connect,
                        // not here.
                        viewTab.check(R.id.home_notice);
                        break;
                    case 4:
                        viewTab.check(R.id.home_mine);
                        oldResId = R.id.home_mine;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        viewTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each checked tab to its page index; only the messaging tab has conditions.
                switch (checkedId){
                    case R.id.home_page:
                        viewPager.setCurrentItem(0);

                        break;
                    case R.id.shop_circle:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.home_shop:
                        viewPager.setCurrentItem(2);
                        break;
                    // Not logged in: re-check the previous tab and show a hint. Logged in and
                    // connected: show page 3. Logged in but not connected: request a chat token,
                    // and the page changes only in connect's onSuccess.
                    case R.id.home_notice:
                        if(CustomApplication.isLogin()){
                            if(CustomApplication.rongConnect){
                                viewPager.setCurrentItem(3);
                                oldResId = R.id.home_notice;
                            }else{
                                MemberTokenRequestObject obj = new MemberTokenRequestObject();
                                UserInfoResponseParam member = SaveObjectTool.openUserInfoResponseParam();
                                // With no stored member the request is still sent, with an empty
                                // member id.
                                if(member==null){
                                    member = new UserInfoResponseParam();
                                    member .setMemberId("");
                                }
                                MemberTokenRequestParam pa  =new MemberTokenRequestParam();
                                pa.setMemberId(member.getMemberId());
                                obj.setParam(pa);
                                httpTool.post(obj, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1170", new HttpTool.HttpCallBack<MemberTokenResponseObject>() {
                                    @Override
                                    public void onSuccess(MemberTokenResponseObject json) {
                                        // An empty token means no chat login: show a message and
                                        // fall back to the previous tab.
                                        if(TextUtils.isEmpty(json.getRecord().getToken())){
                                            ToastView.show("登录聊天服务器失败,请稍后重试");
                                            // Re-checking fires this listener again with the old
                                            // tab id, which moves the pager there; excluding the
                                            // messaging id keeps that from re-entering this
                                            // branch.
                                            if(oldResId!= -1&&oldResId!=R.id.home_notice){
                                                viewTab.check( oldResId);
                                            }
                                        }else{
                                            connect( json.getRecord().getToken()) ;
                                        }

                                    }

                                    @Override
                                    public void onError(MemberTokenResponseObject json) {
                                        // Shows the error message returned by the server.
                                        ToastView.show(json.getErrorMsg());
                                    }
                                });
                            }



                        }else{
                            if(oldResId!= -1&&oldResId!=R.id.home_notice){
                                viewTab.check( oldResId);
                            }
                            ToastView.show("请先登录！");
                        }
                        break;
                    case R.id.home_mine:
                        viewPager.setCurrentItem(4);
                        break;

                }
            }
        });
        // A limit of 5 covers every other page of the five, so no page is destroyed when switching
        // tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        // The second argument true lets RongIM cache the user info it gets back.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public io.rong.imlib.model.UserInfo getUserInfo(String s) {
                return findUserById(s);
            }
        }, true);
        // The download QR image is made only until one attempt succeeds: the success flag is
        // stored, so a failed attempt is retried the next time initView runs.
        if (!CustomApplication.isMyOrderQrCode()) {
            /*生成应用下载二维码*/
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isOk = QRCodeNewTool.createQRImage("https://a.app.qq.com/o/simple.jsp?pkgname=com.evlavik.xiaozhao", 800, 800,
                            null);
                    CustomApplication.setMyOrderQrCode(isOk);
                }
            }).start();
        }

    }

    /**
     * The result is stored in CustomApplication.rongConnect, which the tab listener reads to
     * decide whether to connect again.
     */
    private void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.i("DDLOG", "融云接入失败");
                CustomApplication.rongConnect = false;
            }

            @Override
            public void onSuccess(String s) {
                Log.d("LoginActivity", "--onSuccess" + s);
                Log.i("DDLOG", "融云接入成功"+s);
                // Nothing is set up when the RongIM instance is not available.
                if (RongIM.getInstance() == null) {
                    return;
                }
                UserInfoResponseParam member = CustomApplication.getMember();
                String nickName = StringUtils.avoidNull(member.getNickname());
                // With an empty nickname after avoidNull, the phone number becomes the display
                // name.
                if(nickName.equals("")){
                    nickName = StringUtils.avoidNull(member.getPhone());
                }
                // A null face yields a null portrait Uri instead of parsing null.
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(member.getMemberId(), nickName, member.getFace() == null ? null : Uri.parse(member.getFace())));
                // Makes outgoing messages carry the current user info.
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                CustomApplication.rongConnect = true;
                // The messaging tab is already checked by now; only the page and oldResId still
                // have to follow.
                viewPager.setCurrentItem(3);
                oldResId = R.id.home_notice;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.i("DDLOG", "融云接入失败"+errorCode);
                CustomApplication.rongConnect = false;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();



    }
    @Override
    protected void onResume() {
        super.onResume();



    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit: a press at t shows the hint, one at t+1500 exits, while
        // one at t+2500 shows the hint again and restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            exitTime = System.currentTimeMillis();
            ToastView.show("再按一次退出");
        } else {
            // Removes the cached city and coordinates before leaving.
            CustomApplication.getAppUserSharedPreferences().edit().remove("cityName").remove("lat").remove("lon").commit();
            LogoutTool.clearTempPic();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            CustomApplication.getAppUserSharedPreferences().edit().remove("cityName").remove("lat").remove("lon").commit();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @TargetApi(23)
    private void checkPermission() {
        // Asks when any of camera, fine location or phone state is missing; the request also
        // covers storage and coarse location, and the code 1006 is matched in
        // onRequestPermissionsResult.
        if ( checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED||checkSelfPermission(Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
            ToastView.show("请开启权限，否则可能无法使用功能");
            String [] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE};
            requestPermissions( permissions,1006);

        }else{
            // With everything granted it acts like refreshUI on type 0.
            CustomApplication.getAppUserSharedPreferences().edit().putInt("location",1).commit();

            if(mLocClient!=null){
                mLocClient.start();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1006) {
            // permissions and grantResults are parallel arrays, so i walks both in step.
            int i = 0;
            for (String permission : permissions) {
                int grant = grantResults[i++];
                // Only location entries count, and the last one processed wins: coarse granted
                // then fine denied leaves location at 0.
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        CustomApplication.getAppUserSharedPreferences().edit().putInt("location",0).commit();

                    } else {
                        // A grant drops the cached city, city code and coordinates so fresh ones
                        // are stored, then sets the flag to 1.
                        CustomApplication.getAppUserSharedPreferences().edit().remove("cityName").remove("cityCode").remove("lat").remove("lon").commit();
                        CustomApplication.getAppUserSharedPreferences().edit().putInt("location",1).commit();
                    }
                }
            }
        }
    }
    /**
     * 阿里云推送账号绑定
     */
    private void initBaiduPush() {
        // Push binding needs a member id, so it is skipped when nobody is logged in.
        if (!CustomApplication.isLogin()){
            return;
        }
        UserInfoResponseParam member = SaveObjectTool.openUserInfoResponseParam();
        // Unbind and bind are sent one after the other; bind does not wait for unbind's callback.
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("DMLog", "阿里云解除绑定账号成功");

            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
        PushServiceFactory.getCloudPushService().bindAccount(member.getMemberId(), new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("DMLog", "阿里云绑定账号成功 bind success");
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.i("response", "@用户绑定账号 ：demo" + " 失败，原因 ： " + s1);
            }
        });
    }

    private void initAdapter(){

    }

    /**
     * 初始化版本信息
     */
    private void initVersion(){
        // TextUtils.equals accepts null, so a missing V_IS_UPDATE key simply shows no dialog.
        if(TextUtils.equals("1",CustomApplication.getDataIndex().get("V_IS_UPDATE"))){
            initVersionDialog();
        }
    }
    private AlertDialog versionDialog;

    /**
     * 更新版本
     */
    private void initVersionDialog() {
        View view = View.inflate(this, R.layout.version_dialog, null);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView upload = (TextView) view.findViewById(R.id.upload);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // versionDialog is assigned below before show, so it is set whenever a button can
                // be clicked.
                versionDialog.dismiss();
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                versionDialog.dismiss();
                downLoad();

            }
        });

        content.setText(CustomApplication.getDataIndex().get("V_INFO"));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so back or an outside touch cannot dismiss it; only the two buttons
        // close it.
        builder.setCancelable(false);
        builder.setView(view);
        versionDialog = builder.create();
        versionDialog.show();
    }

    private void downLoad(){
        Intent intent= new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Opens the V_URL value from the data index with a VIEW intent, letting the system choose
        // the app.
        Uri content_url = Uri.parse(CustomApplication.getDataIndex().get("V_URL"));
        intent.setData(content_url);
        startActivity(intent);
    }

    private void loadUser(final String memberId){
        List<String> memberIdList = new ArrayList<String>();
        // The request takes a list of ids, but this sends just the one asked for.
        memberIdList.add(memberId);
        MemberPhoneRequestObject myObged = new MemberPhoneRequestObject();
        MemberPhoneRequestParam memberPhoneRequestParam = new MemberPhoneRequestParam();
        memberPhoneRequestParam.setMemberId(memberIdList);
        myObged.setParam(memberPhoneRequestParam);
        httpTool.post(myObged, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1169", new HttpTool.HttpCallBack<MemberPhoneResponseObject>() {
            @Override
            public void onSuccess(MemberPhoneResponseObject json) {
                // Only the first record is read, matching the single id sent.
                final MemberPhoneResponseParam member = json.getRecordList().get(0);
                // Refreshing the RongIM cache replaces the null that findUserById returned
                // earlier.
                RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(member.getMemberId(), member.getNickName(), Uri.parse(member.getImg())));
            }

            @Override
            public void onError(MemberPhoneResponseObject json) {

            }
        });
    }

    /**
     * 定位监听，位置变化时保存经纬度
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;



            // Coordinates are compared for exact equality; an identical fix is ignored.
            if (lastLocation != null) {
                if (lastLocation.getLatitude() == location.getLatitude()
                        && lastLocation.getLongitude() == location.getLongitude()) {
                    Log.d("map", "same location, skip refresh");
                    return;
                }
            }
            lastLocation = location;
            // Coordinates are stored as strings, so a latitude of 39.9 is saved as "39.9".
            CustomApplication.getAppUserSharedPreferences().edit().putString("lat",""+lastLocation.getLatitude()).commit();
            CustomApplication.getAppUserSharedPreferences().edit().putString("lon",""+lastLocation.getLongitude()).commit();
            // Stops after storing one new fix, so the 30-second scan span produces no further
            // fixes until start is called again.
            mLocClient.stop();

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Static, so it is shared by every instance; it is cleared in onPause so the first fix after
     * the pause is always stored.
     */
    static BDLocation lastLocation;

    @Override
    protected void onPause() {
        // Stops location updates while the activity is paused.
        if(mLocClient!=null){
            mLocClient.stop();
        }
        super.onPause();

        lastLocation = null;
    }
    @Override
    protected void onDestroy() {

        // Clears the picture cache again and stops the location client before the activity is torn
        // down.
        PictureFileUtils.deleteCacheDirFile(this);
        //释放百度定位资源
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }
}
