/*
 * A settings screen. One onClick switches on the view id to change the login password, set or
 * reset the pay password, clear caches, or log out. onCreate registers every row and shows the
 * installed version name.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.UpdatePassActivity;
import com.evlavik.xiaozhao.comm.app.LogoutTool;
import com.evlavik.xiaozhao.util.DataCleanManager;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 更多：修改密码、支付密码、清除缓存、版本、退出登录
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        initDefaultTitleBar();
        titleView.setText("更多");
        findViewById(R.id.update_pass).setOnClickListener(this);
        findViewById(R.id.pay_pass).setOnClickListener(this);
        findViewById(R.id.forget_pay_pass).setOnClickListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);
        findViewById(R.id.logout_btn).setOnClickListener(this);
        TextView versionView = (TextView) findViewById(R.id.version_tv);
        try {
            versionView.setText("当前版本  " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionView.setText("当前版本");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_pass:
                go(UpdatePassActivity.class);
                break;
            case R.id.pay_pass:
                // The same pay-password screen opens with 0 from the pay-password row and with 1
                // from the forgot-pay-password row below.
                SettingPayPasswordActivity.startSettingPayPasswordActivity(this, 0);
                break;
            case R.id.forget_pay_pass:
                SettingPayPasswordActivity.startSettingPayPasswordActivity(this, 1);
                break;
            case R.id.clear_cache:
                // Clears the internal cache, the external cache and the temporary pictures, in
                // that order. The toast is shown without checking whether each step worked.
                DataCleanManager.cleanInternalCache(this);
                DataCleanManager.cleanExternalCache(this);
                LogoutTool.clearTempPic();
                ToastView.show("缓存已清除");
                break;
            case R.id.logout_btn:
                // Logout happens only after the positive button is pressed. The negative button
                // has a null listener, so it only dismisses the dialog.
                new AlertDialog.Builder(this).setMessage("确定退出登录？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogoutTool.logout(MoreActivity.this);
                                // This screen is finished after logout so it does not stay on the
                                // back stack.
                                finish();
                            }
                        }).show();
                break;
        }
    }
}
