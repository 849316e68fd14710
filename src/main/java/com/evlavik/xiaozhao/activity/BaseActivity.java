/*
 * Base activity that other screens build on. onCreate prepares an HttpTool and the launch extras
 * and optionally registers with EventBus; onDestroy closes the progress dialog, unregisters and
 * releases the ButterKnife bindings. Subclasses set mUnbinder after binding, call
 * initDefaultTitleBar after setContentView, and use go, goForResult, the progress dialog, and
 * loadAppConfig, which fills CustomApplication's dictionary.
 */
package com.evlavik.xiaozhao.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.oss.OSSUploadFile;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import butterknife.Unbinder;

/**
 * 所有界面的基类：标题栏、加载框、页面跳转、接口请求、EventBus注册
 */
public class BaseActivity extends FragmentActivity {

    /** 接口请求 */
    protected HttpTool httpTool;

    /** 启动本界面的Intent带的参数 */
    protected Bundle bundle;

    /** 标题栏：返回、标题、右侧文字按钮、右侧图片按钮、分享按钮 */
    protected ImageView backButton;
    protected TextView titleView;
    protected Button actionButton;
    protected ImageView actionImageButton;
    protected ImageView iv_share_bm;

    /** 合成分享图时加载网络图片用的（不显示） */
    protected ImageView ivShare2;

    /** ButterKnife绑定，界面销毁时解绑 */
    protected Unbinder mUnbinder;

    private ProgressDialog progressDialog;
    private OSSUploadFile ossUploadFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpTool = HttpTool.newInstance(this);
        // bundle is null when the activity was started without extras, so subclasses must check it
        // before reading.
        bundle = getIntent() == null ? null : getIntent().getExtras();
        // Registers only when a subclass overrides isBindEventBusHere to return true; the
        // isRegistered check avoids EventBus rejecting a second registration of the same object.
        if (isBindEventBusHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before the window goes away, so the dialog does not leak it.
        dismissProgressDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            try {
                // Unbinding twice throws IllegalStateException, which is ignored so the rest of
                // onDestroy still runs.
                mUnbinder.unbind();
            } catch (IllegalStateException ignored) {
                // 已解绑
            }
            mUnbinder = null;
        }
        // Called last, so the cleanup above runs while the activity is still intact.
        super.onDestroy();
    }

    /**
     * 是否注册EventBus，需要接收事件的界面返回true
     */
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * 初始化默认标题栏，返回按钮关闭界面
     */
    protected void initDefaultTitleBar() {
        // Needs the layout to be set first; any id missing from it leaves that field null, and
        // only backButton is null-checked here.
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        actionButton = (Button) findViewById(R.id.action);
        actionImageButton = (ImageView) findViewById(R.id.action_image);
        iv_share_bm = (ImageView) findViewById(R.id.iv_share_bm);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // An off-screen square as wide as the screen, for example 1080 by 1080 on a
        // 1080-pixel-wide screen; Math.max keeps each side at least 1 pixel.
        ivShare2 = new ImageView(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int size = Math.max(1, dm.widthPixels);
        ivShare2.setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }

    /**
     * 显示加载框
     */
    public void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        // A dialog that is already showing is reused and only its message changes, so repeated
        // calls never stack dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        // The back key can cancel it, but a touch outside cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 关闭加载框
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // 窗口已经不在了
            }
            // Cleared so the next showProgressDialog builds a fresh dialog.
            progressDialog = null;
        }
    }

    /**
     * 打开界面
     */
    protected void go(Class<?> cls) {
        go(cls, null);
    }

    /**
     * 打开界面，带参数
     */
    protected void go(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * 打开界面并等待结果
     */
    protected void goForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 加载应用配置（字典，命令1016）到CustomApplication.getDataIndex()
     */
    protected void loadAppConfig() {
        // Posts an empty base request for command 1016 to the hard-coded address and expects an
        // AppConfigureResponseObject back.
        httpTool.post(new RequestBaseObject(), "http://203.0.113.10:8080/xiaozhao_interface/do?c=1016",
                new HttpTool.HttpCallBack<AppConfigureResponseObject>() {
                    @Override
                    public void onSuccess(AppConfigureResponseObject result) {
                        List<AppConfigureResponseParam> list = result.getRecordList();
                        // The map is cleared before refilling, so a success with a null list
                        // leaves it empty, and a name that appears twice keeps its last content.
                        CustomApplication.getDataIndex().clear();
                        if (list != null) {
                            for (AppConfigureResponseParam param : list) {
                                CustomApplication.getDataIndex().put(param.getName(), param.getContent());
                            }
                        }
                    }

                    @Override
                    public void onError(AppConfigureResponseObject result) {
                        // Skipped once the activity is finishing or when there is no result
                        // object, so no toast appears on a closing screen.
                        if (!isFinishing() && result != null) {
                            Toast.makeText(BaseActivity.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 阿里云OSS上传工具
     */
    protected OSSUploadFile getOssInstence() {
        // Created on first use and then reused for the life of this activity.
        if (ossUploadFile == null) {
            ossUploadFile = new OSSUploadFile(this);
        }
        return ossUploadFile;
    }
}
