/*
 * Base Fragment that shares a progress dialog, activity launching, an HttpTool and optional
 * EventBus registration. Registration is decided in onCreate by isBindEventBusHere and undone in
 * onDestroy. The dialog and the ButterKnife unbinder are released in onDestroyView, so a rebuilt
 * view starts with neither. go and goForResult build an Intent from the host Activity and do
 * nothing when the fragment is detached.
 */
package com.evlavik.xiaozhao.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evlavik.xiaozhao.comm.http.HttpTool;

import org.greenrobot.eventbus.EventBus;

import butterknife.Unbinder;

/**
 * 所有Fragment的基类：加载框、页面跳转、接口请求、EventBus注册
 */
public class BaseFragment extends Fragment {

    /** 接口请求 */
    protected HttpTool httpTool = HttpTool.newInstance();

    /** ButterKnife绑定，视图销毁时解绑 */
    protected Unbinder unbinder;

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception.
        if (isBindEventBusHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        if (unbinder != null) {
            // A repeated unbind throws IllegalStateException; it is swallowed and the field is
            // nulled, so this teardown can run more than once.
            try {
                unbinder.unbind();
            } catch (IllegalStateException ignored) {
                // 已解绑
            }
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Checks registration itself rather than isBindEventBusHere, so it also unregisters a
        // fragment that registered by other means.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 是否注册EventBus，需要接收事件的Fragment返回true
     */
    protected boolean isBindEventBusHere() {
        // Defaults to false; subclasses that override it to return true are registered in
        // onCreate.
        return false;
    }

    /**
     * 显示加载框
     */
    protected void showProgressDialog(String message) {
        // With no host, or a finishing host, there is no live window to show a dialog on, so
        // nothing is shown.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A dialog already on screen only has its text changed, so overlapping loads do not stack
        // dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            return;
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        // Back can cancel the dialog but a touch outside cannot; after a cancel, isShowing is
        // false and the next call builds a new dialog.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 关闭加载框
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // 窗口已经不在了
            }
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
        // A detached fragment has no context to build the intent from, so nothing is started.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * 打开界面并等待结果（结果回到本Fragment的onActivityResult）
     */
    protected void goForResult(Class<?> cls, Bundle extras, int requestCode) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The support library only accepts request codes in the lower 16 bits here, so larger
        // values are rejected.
        startActivityForResult(intent, requestCode);
    }
}
