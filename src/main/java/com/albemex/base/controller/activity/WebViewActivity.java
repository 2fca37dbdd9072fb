/*
 * Shows a URL in an AdvancedWebView under the base toolbar, with loading, error and retry states.
 * buildIntent stores the title and URL as extras, and parseIntent reads them back and normalizes
 * the URL before BaseActivity inflates the webview layout. initView then sets the title and loads
 * the page with headers from ApiHeaderManager. The listener callbacks drive the loading and error
 * views, and after each page finishes, injected script shrinks images wider than the page.
 */
package com.albemex.base.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.albemex.base.R;
import com.albemex.base.manager.ApiHeaderManager;
import com.albemex.base.util.StringUtil;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;

public class WebViewActivity extends BaseActivity implements AdvancedWebView.Listener {

    /**
     * Extra keys shared by buildIntent and parseIntent; both must use the same constants.
     */
    private static final String HOME_EXPRESS_PAGE_TITLE_FLAG = "home_express_page_title_flag";
    private static final String HOME_EXPRESS_POJO_FLAG       = "home_express_pojo_flag";
    private String mPageTitle;
    private String mLoadUrl;
    private AdvancedWebView mWebView;

    /**
     * Start this activity with this intent, since parseIntent calls getExtras without a null
     * check.
     */
    public static Intent buildIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(HOME_EXPRESS_PAGE_TITLE_FLAG, title);
        intent.putExtra(HOME_EXPRESS_POJO_FLAG, url);
        return intent;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_base_webview;
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // The title defaults to empty; the URL has no default and may be null.
        mPageTitle = intent.getExtras().getString(HOME_EXPRESS_PAGE_TITLE_FLAG, "");
        mLoadUrl = intent.getExtras().getString(HOME_EXPRESS_POJO_FLAG);

        if (!TextUtils.isEmpty(mLoadUrl)) {

            if ((!mLoadUrl.contains("http:")
                    && !mLoadUrl.contains("https:"))) {
                mLoadUrl = "http://" + mLoadUrl;
            }
        }

        // Runs during parseIntent, before the layout is set, giving a white status bar with the
        // light-status-bar flag.
        setupStatusBar(R.color.white, true);
    }

    @Override
    public void initView(View view) {
        // super.initView must run first: with needToolbar true it calls initToolbar, which assigns
        // the mToolbar used next.
        super.initView(view);

        mToolbar.setMainTitle(mPageTitle);
        mToolbar.getRightImage().setVisibility(View.GONE);

        initWebView();
    }

    private void initWebView() {
        // The activity is passed as both host and listener, so page events arrive in the callbacks
        // below.
        mWebView = findById(R.id.webview);
        mWebView.setListener(this, this);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for both the jsObj bridge and the image resize script injected
        // after each page load.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        //设置脚本接口
        mWebView.addJavascriptInterface(getHtmlObject(), "jsObj");

        //封装头部信息
        HashMap<String, String> headerHashMap = ApiHeaderManager.getInstance().getHeaderHashMap(mContext);

        // The same load is repeated with freshly built headers in onRetryBtnClicked.
        mWebView.loadUrl(StringUtil.unNullStr(mLoadUrl), headerHashMap);
    }

    //generate an object so that html can call java
    private Object getHtmlObject() {
        // Page scripts can call only the @JavascriptInterface methods. Bridge calls arrive off the
        // UI thread, hence runOnUiThread before touching the webview or showing a Toast.
        Object insertObject = new Object() {
            @JavascriptInterface
            public String HtmlcallJava() {
                return "Html call Java";
            }

            @JavascriptInterface
            public String HtmlcallJava2(String param) {
                return "Html call Java : " + param;
            }

            @JavascriptInterface
            public void JavacallHtml() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //调用JS中无参数的showFromHtml()
                        mWebView.loadUrl("javascript: showFromHtml()");
                        Toast.makeText(mContext, "clickBtn", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @JavascriptInterface
            public void JavacallHtml2() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        //调用JS中带参数的showFromHtml2，语法为"javascript:方法名('参数')"
                        mWebView.loadUrl("javascript: showFromHtml2('Sample blog')");
                        Toast.makeText(mContext, "clickBtn2", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };

        return insertObject;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        hideNetError();
        showLoading();
    }

    @Override
    protected void onRetryBtnClicked() {
        // Reloads the same URL with new headers; BaseActivity's retry click has already hidden the
        // error view.
        super.onRetryBtnClicked();
        //封装头部信息
        HashMap<String, String> headerHashMap = ApiHeaderManager.getInstance().getHeaderHashMap(mContext);
        mWebView.loadUrl(StringUtil.unNullStr(mLoadUrl), headerHashMap);
    }

    @Override
    public void onPageFinished(String url) {
        // The first loadUrl below defines ResizeImages in the page and the second calls it, so the
        // order matters. Each image wider than the body's client width is set to that width; for
        // example, a 1200-wide image in a 360-wide body becomes 360, and narrower images are
        // untouched.
        hideLoading();
        // shrink images wider than the page to the page width
        String resizeImagesScript = "javascript:"
                + "function ResizeImages() {"
                + "var myimg,oldwidth;"
                + "var maxwidth = document.body.clientWidth;"
                + "for(i=0;i <document.images.length;i++){"
                + "myimg = document.images[i];"
                + "if(myimg.width > maxwidth){"
                + "oldwidth = myimg.width;"
                + "myimg.width = maxwidth;"
                + "}"
                + "}"
                + "}";
        mWebView.loadUrl(resizeImagesScript);
        mWebView.loadUrl("javascript:ResizeImages();");
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Swaps loading for the network error view, whose retry button leads to onRetryBtnClicked.
        hideLoading();
        showNetError();
    }

    /**
     * Makes initLoading run, so activity_base_webview must contain the common loading view with
     * its retry button.
     */
    @Override
    protected boolean needLoading() {
        return true;
    }

    /**
     * Makes initToolbar run, so mToolbar is assigned before initView sets the title.
     */
    @Override
    protected boolean needToolbar() {
        return true;
    }

    /**
     * Download and external-page requests reach the listener but take no action here.
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String s) {

    }
}
