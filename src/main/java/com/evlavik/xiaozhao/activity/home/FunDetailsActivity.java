/*
 * Shows one news item's title, date and HTML content, taking the item from the "web" serializable
 * extra set by the news list. A progress dialog opens while the HTML loads and closes when the web
 * view reports full progress. onDestroy stops and destroys the web view.
 */
package com.evlavik.xiaozhao.activity.home;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlavik.model.response.qcNews.QcNewsListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;

public class FunDetailsActivity extends BaseActivity {
    private WebView detail_web_content;
    private QcNewsListResponseParam param;
    private TextView detail_tv_title,detail_tv_time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fun_details_act);
        // getExtras must be non-null here, since the item is read from the bundle without a check.
        param = (QcNewsListResponseParam) getIntent().getExtras().getSerializable("web");
        initView();
        initWeb();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("小找快报");
        detail_tv_title = findViewById(R.id.detail_tv_title);
        detail_tv_time = findViewById(R.id.detail_tv_time);
        detail_web_content =findViewById(R.id.detail_web_content);
        showProgressDialog("正在加载..");
        detail_tv_title.setText(param.getTitle());
        detail_tv_time.setText(param.getCreateDate());
        // Both the base URL and the history URL are null; the content string is rendered as UTF-8
        // HTML.
        detail_web_content.loadDataWithBaseURL(null, param.getContent(), "text/html", "utf-8", null);
    }

    private void initWeb() {
        detail_web_content.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a value of exactly 100 closes the dialog; lower progress values leave it
                // open.
                if (newProgress == 100){
                    dismissProgressDialog();
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading is stopped before the web view is destroyed, and both run after super.onDestroy.
        detail_web_content.stopLoading();
        detail_web_content.destroy();
    }
}
