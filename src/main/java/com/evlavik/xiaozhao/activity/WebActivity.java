/*
 * Shows an in-app web page whose title and content are chosen by the integer "type" extra. Some
 * types render HTML text looked up by key from the application's data index. Others render HTML
 * passed in the "url" extra or open a real address. initView picks the content. Only the
 * address-loading cases call loadWebUrl, which sets up the client, the settings and a JavaScript
 * bridge before anything loads. The back button and the hardware back key both finish the screen,
 * and can first open HomeActivity when the "index" extra is 1. onKeyDown also steps back through
 * the web history first.
 */
package com.evlavik.xiaozhao.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.utils.ScreenUtil;
import com.evlavik.xiaozhao.util.LogUtil;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.dialog.TRSScrollView;
import com.evlavik.xiaozhao.view.dialog.TRSWebView;
import com.evlavik.xiaozhao.view.dialog.Watermark;

public class WebActivity extends BaseActivity {

    TRSScrollView scrollView;
    private TRSWebView webView;
    private RelativeLayout mainRl;
    /**
     * Values of the "type" extra. onCreate reads it with default 0, so an Intent without it shows
     * the USER_XY page.
     */
    public static final int LINK = 2;
    public static final int USER_XY = 0;
    public static final int SHOP_XY = 3;

    //跑腿服务协议
    public static final int LEG_WORK_FEE_INFO = 6;
    public static final int XW = 4;
    //违章查询
    public static final int WZCX = 1;
    public static final int LEGWORK_DO_BEST = 5;
    //价格规则
    public static final int LEG_WORK_TAKE_FEE_INFO = 7;

    //服务协议
    public static final int SERVICE_XY = 8;

    private int type;
    private String cusTitle;
    /**
     * For LINK this is an address passed to loadUrl. For XW and LEGWORK_DO_BEST it is HTML markup
     * rendered directly. WZCX replaces it with an address from the data index.
     */
    private String url;
    /**
     * Read from the "index" extra, which neither start method puts, so it stays 0 unless a caller
     * adds it. A value of 1 makes back navigation open HomeActivity before finishing.
     */
    private int index;
    private ViewGroup dialogViewBefor;
    private int isfirst;
    Mobile mobile = new Mobile();
    /**
     * For types whose content comes from the data index. The title and url extras are left unset,
     * so getStringExtra returns null for them in onCreate.
     */
    public static void startWebActivity(Context packageContext, int type) {
        Intent intent = new Intent(packageContext, WebActivity.class);
        intent.putExtra("type", type);
        packageContext.startActivity(intent);
    }

    /**
     * For types that need a caller-supplied title plus an address or an HTML string.
     */
    public static void startWebActivity(Context packageContext, int type, String title, String url) {
        Intent intent = new Intent(packageContext, WebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        packageContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        type = getIntent().getIntExtra("type", 0);
        cusTitle = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        LogUtil.log(url);
        index = getIntent().getIntExtra("index", 0);
        // The title bar is set up before initView writes to titleView and assigns a listener to
        // backButton.
        initDefaultTitleBar();
        initView();
    }

    private void initView() {
        scrollView = (TRSScrollView) findViewById(R.id.scrollView);
        mainRl = (RelativeLayout) findViewById(R.id.aw_main_rl);
        webView = (TRSWebView) findViewById(R.id.web_view);
        // Unlike the back key in onKeyDown, this button does not walk the web history; it leaves
        // the screen at once.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 1)
                    go(HomeActivity.class);
               finish();
            }
        });
        // The protocol-style cases fetch HTML by key from CustomApplication.getDataIndex() and
        // render it with a null base URL. A type with no matching case sets no title and loads
        // nothing.
        switch (type) {
            case USER_XY: {
                titleView.setText("用户协议");
                String str = CustomApplication.getDataIndex().get("SYS_PROTOCOL");
                webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
            }
            break;
            case SERVICE_XY: {
                titleView.setText("服务协议");
                String str = CustomApplication.getDataIndex().get("SERVICE_PAGE_PROTOCOL");
                webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);

            }
            break;
            case LEG_WORK_TAKE_FEE_INFO: {
                titleView.setText("价格规则");
                String str = CustomApplication.getDataIndex().get("LEG_WORK_TAKE_FEE_INFO");
                webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);

            }
            break;
            // loadWebUrl runs before loadUrl so that the first page already uses the custom
            // client, the settings and the "os" bridge.
            case LINK: {
                titleView.setText(cusTitle);
                loadWebUrl();
                webView.loadUrl(url);
            }
            break;
            case SHOP_XY: {
                titleView.setText("商户协议");
                String str = CustomApplication.getDataIndex().get("SHOP_PROTOCOL");
                webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
            }
            break;
            // Here the url field carries HTML markup, not an address, so it is rendered with
            // loadDataWithBaseURL.
            case XW:

                titleView.setText(cusTitle);
                webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                break;
            case LEGWORK_DO_BEST:
                titleView.setText("申请配送员");
                webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                break;
            case LEG_WORK_FEE_INFO:{
                titleView.setText("跑腿服务协议");
                String str = CustomApplication.getDataIndex().get("LEG_WORK_FEE_INFO");
                webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
            }
                break;
            // The url extra is ignored; the address comes from the "ILLEGAL_SEARCH" entry of the
            // data index, and the title still comes from the extra.
            case WZCX:
                titleView.setText(cusTitle);
                url = CustomApplication.getDataIndex().get("ILLEGAL_SEARCH");
                loadWebUrl();
                webView.loadUrl(url);
                break;

        }
    }

    /**
     * 加载 WebView
     */
    private void loadWebUrl() {
        // Called only by the LINK and WZCX cases, so the HTML-string pages keep the WebView's
        // default settings and have no JavaScript bridge.
        webView.setWebChromeClient(new WebChromeClient());
        // Each requested link is loaded into this same view and true is returned. Navigation
        // therefore stays inside the activity and builds the history that onKeyDown's canGoBack
        // relies on.
        webView.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // The wide viewport and overview mode fit the page to the screen width. A fixed text zoom
        // with zooming turned off keeps the page at its own scale. LOAD_NO_CACHE makes every load
        // go to the network.
        WebSettings ws = webView.getSettings();
        //设置允许访问文件
        ws.setAllowFileAccess(true);
        //使用宽视口
        ws.setUseWideViewPort(true);
        //按概览模式加载页面
        ws.setLoadWithOverviewMode(true);
        //设置网页字体比例
        ws.setTextZoom(100);
        //关闭内置缩放控件
        ws.setBuiltInZoomControls(false);
        //不支持缩放
        ws.setSupportZoom(false);

        ws.setJavaScriptEnabled(true);
        //不使用缓存
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setDomStorageEnabled(true);
        // Page scripts reach JSInterface through the global name "os". Its methods are invoked on
        // a WebView background thread, which is why onGetWebContentHeight posts its work to the
        // view.
        webView.addJavascriptInterface(new JSInterface(), "os");



    }


    /**
     * Methods a loaded page can call from JavaScript. They only give feedback and do not change
     * what the page shows.
     */
    @SuppressLint("JavascriptInterface")
    private final class JSInterface {

        /**
         * js 分享回调，提示链接
         */
        @JavascriptInterface
        public void shareWX(final String title, String desc, final String url) {
            // Only the url argument is shown in a toast; title and desc are not used.
            ToastView.show("" + url);
        }

        @JavascriptInterface
        public void onGetWebContentHeight() {
            // The measurement must run on the UI thread, so it is posted to the view. measure(0,
            // 0) uses unspecified specs, giving the content's natural height, which is only
            // logged.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.measure(0, 0);
                    int measuredHeight = webView.getMeasuredHeight();
                    Log.i("zzz","measuredHeight="+measuredHeight);
                }
            });
        }
    }




    /**
     * The back key first steps back in web history. With no history it leaves like the back button
     * and consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()){
                webView.goBack();
                return true;
            }
            if (index == 1)
                go(HomeActivity.class);
            finish();
            return true;
        }
        // Other keys return false without calling super, so the activity's default key handling
        // does not run for them.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the activity is torn down, any load in progress is stopped and the WebView is
        // destroyed to release its resources.
        webView.stopLoading();
        webView.destroy();
    }
    private class Mobile {

        @JavascriptInterface
        public void onGetWebContentHeight() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.measure(0, 0);
                    int measuredHeight = webView.getMeasuredHeight();
                    if(isfirst==0){
                        if(measuredHeight>300) {
                            isfirst = 1;
                        Watermark.getInstance().show(WebActivity.this,"小找水印",webView,measuredHeight);
                        }
                    }
                    ViewGroup.LayoutParams params = webView.getLayoutParams();
                    params.height = measuredHeight;
                    webView.setLayoutParams(params);
                    Log.d("DMLog", ScreenUtil.getScreenHeight() + "height=" + measuredHeight);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight);
                    final ViewGroup dialogView = (ViewGroup) LayoutInflater.from(WebActivity.this).inflate(R.layout.item_webview, null, false);
                    dialogView.setBackgroundColor(Color.TRANSPARENT);
                    dialogView.setLayoutParams(params2);
                    if (dialogViewBefor != null) mainRl.removeView(dialogViewBefor);
                    dialogViewBefor = dialogView;
                    mainRl.addView(dialogView);

                }
            });
        }

    }
}
