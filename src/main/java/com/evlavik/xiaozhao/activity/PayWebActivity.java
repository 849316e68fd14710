/*
 * Shows the page named by the "link" extra in a WebView with JavaScript and zoom enabled.
 * Navigation goes through a client that hands WeChat pay URLs to the system and reloads every
 * other URL in the same view with a fixed Referer header. JavaScript alerts become toasts. Both
 * the title-bar back icon and the system back button close the screen with RESULT_OK and an empty
 * Intent.
 */
package com.evlavik.xiaozhao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.HashMap;
import java.util.Map;

public class PayWebActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private ImageView back;
    private String link;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        link = getIntent().getStringExtra("link");
        initView();
        loadWebUrl(link);
        // Called after loadWebUrl, so this client replaces the one installed there and handles
        // navigation from then on.
        webViewClient();
    }

    private void webViewClient(){
        webView.setWebViewClient(new WebViewClient() {

            // Sent as the Referer header on every in-view navigation.
            String referer="http://www.shop.example:8080";
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // WeChat H5 pay links are handed to the WeChat app
                final String SCHEME_WECHAT = "weixin://wap/pay?";
                if(url.startsWith(SCHEME_WECHAT)){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                // The URL is loaded here with the header and true is returned, so the WebView does
                // not load the same URL again without the header.
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", referer);
                view.loadUrl(url, extraHeaders);
                return true;
            }
         });
    }

    private void initView() {
        initDefaultTitleBar();
        back = (ImageView) findViewById(R.id.back);
        webView = (WebView) findViewById(R.id.web_view);
        back.setOnClickListener(this);
    }


    private void loadWebUrl(String link) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setSupportZoom(true); //设置可以支持缩放
        webView.loadUrl(link);
        webView.setWebChromeClient(new WebChromeClient() {

            // confirm releases the script waiting on the alert, and returning true suppresses the
            // default dialog.
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                ToastView.show(message);
                result.confirm();
                return true;
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any load in progress is stopped before destroy releases the WebView.
        webView.stopLoading();
        webView.destroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}
