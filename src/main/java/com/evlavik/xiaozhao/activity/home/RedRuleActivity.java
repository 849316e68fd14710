/*
 * Shows the red-packet rules in a WebView, loading HTML stored in the application's data index
 * under "RED_RULE". A progress dialog stays up until the page reports full progress, and the
 * WebView is stopped and destroyed with the activity.
 */
package com.evlavik.xiaozhao.activity.home;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;

/**
 * 首页 ---》 红包规则界面
 */
public class RedRuleActivity extends BaseActivity {
    private WebView ruleWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_rule_act);
        initView();
        initWeb();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("红包规则");
        ruleWeb = (WebView) findViewById(R.id.rule_web);
        showProgressDialog("正在加载..");
        String temp = CustomApplication.getDataIndex().get("RED_RULE");
        // Loads the HTML string directly with no base URL.
        ruleWeb.loadDataWithBaseURL(null, temp, "text/html", "utf-8", null);
    }

    private void initWeb() {
        ruleWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The dialog is dismissed only when progress reaches 100.
                if (newProgress == 100) {
                    dismissProgressDialog();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending load and destroys the WebView so it is released together with the
        // activity.
        ruleWeb.stopLoading();
        ruleWeb.destroy();
    }
}
