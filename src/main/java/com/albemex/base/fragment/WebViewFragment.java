/*
 * Shows one URL in an embedded web view inside a toolbar fragment, sending the request headers
 * from ApiHeaderManager with the first load and with each retry. The caller sets the URL and
 * close-button flag before the view is created, because onViewCreated builds the loading overlay
 * and then the web view, which loads straight away. The page callbacks from
 * AdvancedWebView.Listener drive the overlay: start shows loading, finish hides it, and an error
 * swaps it for the network-error view. From there the retry button reloads the same URL. A
 * JavaScript bridge object is exposed to the page, and a WebViewClient keeps most navigation
 * inside the view.
 */
package com.albemex.base.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.albemex.base.R;
import com.albemex.base.controller.fragment.BaseNormalFragment;
import com.albemex.base.manager.ApiHeaderManager;
import com.albemex.base.util.StringUtil;
import com.albemex.base.widget.view.CommonLoadingView;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;

/**
 *
 * 简单的WebView链接
 */
public class WebViewFragment extends BaseNormalFragment implements AdvancedWebView.Listener {

    /**
     * Read only when the web view is built and on retry, so it must be set before onViewCreated
     * runs; a later change affects only retries.
     */
    private String mLoadUrl;
    private View mRootView;
    private AdvancedWebView mWebView;
    protected CommonLoadingView mLoadingView;
    protected View mRetryButton;
    /**
     * Read in initView(View), so it must be set before the base class runs that method; the
     * default keeps the back arrow visible.
     */
    private boolean showLeftCloseBtn = true;

    /**
     * Returns this so the fragment can be created and given its URL in one chained expression.
     */
    public WebViewFragment setUrl(String url) {
        this.mLoadUrl = url;
        return this;
    }

    public void setShowLeftCloseBtn(boolean showLeftCloseBtn) {
        this.showLeftCloseBtn = showLeftCloseBtn;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Hiding hides the whole left image; showing also replaces its icon with the arrow
        // drawable.
        if (!showLeftCloseBtn) {
            mToolBar.hideLeftImage();
        } else {
            mToolBar.showLeftImage();
            mToolBar.getLeftImage().setImageResource(R.drawable.ic_left_write_arrow);
        }
        mToolBar.setMainTitle("咨询");
        mToolBar.setSimpleBackgroundResource(R.color.colorStandard);
        mToolBar.getMainTitle().setTextColor(ContextCompat.getColor(mContext,R.color.white));
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        // Overwrites the context with the view's own, so the header lookup and toasts below use
        // the context the view was inflated with.
        mContext = view.getContext();
        initView();
    }

    protected void initView() {
        // The overlay is bound before the web view starts loading; the show and hide methods below
        // do nothing while it is still null.
        initLoading();
        initWebView();
    }

    private void initLoading() {
        mLoadingView = (CommonLoadingView) mRootView.findViewById(R.id.common_loading_view);
        mRetryButton = mLoadingView.findViewById(R.id.btn_retry);
        // Clears the error view first, so the overlay is back to loading when onPageStarted fires
        // for the reload.
        mRetryButton.setOnClickListener(v -> {
            hideNetError();
            onRetryBtnClicked();
        });
    }

    @Override
    protected void onRetryBtnClicked() {
        // Rebuilds the headers on each retry rather than reusing the first set, so any header
        // values that changed since the first load are picked up.
        HashMap<String, String> params = ApiHeaderManager.getInstance().getHeaderHashMap(mContext);
        mWebView.loadUrl(StringUtil.unNullStr(mLoadUrl),params);
    }

    private void initWebView() {
        mWebView = (AdvancedWebView) mRootView.findViewById(R.id.webview);
        // Registers this fragment as the listener, which routes the page start, finish and error
        // callbacks below into the loading overlay.
        mWebView.setListener(getActivity(), this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Page scripts reach the object's annotated methods under the name jsObj; only methods
        // marked @JavascriptInterface are callable from the page.
        mWebView.addJavascriptInterface(getHtmlObject(), "jsObj");
        mWebView.setWebViewClient(new HelloWebViewClient());
        HashMap<String, String> params = ApiHeaderManager.getInstance().getHeaderHashMap(mContext);
        mWebView.loadUrl(StringUtil.unNullStr(mLoadUrl),params);
    }

    private Object getHtmlObject() {
        Object insertObj = new Object() {
            @JavascriptInterface
            public String HtmlcallJava2(String param) {
                return "Html call Java : " + param;
            }

            @JavascriptInterface
            public void JavacallHtml() {

                // Bridge methods are invoked on a WebView background thread, so the call back into
                // the page and the toast are posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mWebView.loadUrl(
                                "javascript: showFromHtml()");
                        Toast.makeText(mContext, "clickBtn",
                                Toast.LENGTH_SHORT).show();
                    }

                });

            }

            @JavascriptInterface
            public void JavacallHtml2() {

                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mWebView.loadUrl(
                                "javascript: showFromHtml2('IT-homer blog')");
                        Toast.makeText(mContext, "clickBtn2",
                                Toast.LENGTH_SHORT).show();
                    }

                });

            }

            @JavascriptInterface
            public String HtmlcallJava() {
                return ("Html call Java");
            }
        };
        return insertObj;
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL beginning with mqqwpa is handed to whatever app resolves an ACTION_VIEW intent
            // for it; when none resolves, the click is dropped and the page stays as it is.
            if (url.startsWith("mqqwpa")) { // 交给外部应用处理
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            } else {
                // Other URLs load in the same view, but through the one-argument loadUrl, so pages
                // reached by link-following carry no extra headers.
                view.loadUrl(url);
            }
            // Returning true tells the WebView that navigation has been handled here for both
            // branches.
            return true;
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        hideNetError();
        showLoading();
    }

    @Override
    public void onPageFinished(String url) {
        hideLoading();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        hideLoading();
        showNetError();
    }

    @Override
    public void hideLoading() {
        // Page callbacks can arrive before initLoading has bound the view, so each overlay method
        // returns quietly while it is null.
        if(mLoadingView==null){
            return;
        }
        mLoadingView.hideLoading();
    }

    @Override
    public void showLoading() {
        if(mLoadingView==null){
            return;
        }
        mLoadingView.showLoading();
    }

    @Override
    public void showNetError() {
        if(mLoadingView==null){
            return;
        }
        mLoadingView.showNetworkError();
    }

    @Override
    public void hideNetError() {
        if(mLoadingView==null){
            return;
        }
        mLoadingView.hideNetworkError();
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
