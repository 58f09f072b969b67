/*
 * Configures a bridge-backed WebView for JavaScript pages. Each constructor runs init, which turns
 * on JavaScript and DOM storage, installs a chrome client, registers the view with the
 * BridgeManager singleton and sets the background. setLoadUrl records the URL in a static field
 * shared by every instance, and getTinyStartUrl reports it. A page error goes to the callback set
 * with setErr, then hides the view when a root layout is set. The loading view is hidden once
 * progress reaches 100.
 */
package com.gd.nnclean.jswebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.bridge.BridgeManager;
import com.ads.mediation.bridge.ConfigCallback;
import com.bridge.StringDecoder;

/**
 * Overrides getRootLayout, setErrorPage and getTinyStartUrl so the BridgeWebView base can reach
 * this view's layout, error handling and start URL.
 */
public class ActivityWebView extends BridgeWebView {
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public Activity activity;
    public RelativeLayout rootLayout;

    /**
     * Static, so the last setLoadUrl call on any instance overwrites it for all of them.
     */
    public static String currentUrl = "";
    public View loadingView;

    public ErrorCallback errorCallback;


    /**
     * Super gets the wrapped context but init gets the original, so the Activity check still sees
     * the caller's Activity.
     */
    public ActivityWebView(Context context) {
        super(wrapContext(context));
        init(context);
    }

    // On API 21-22 the WebView is created with a fresh configuration context
    public static Context wrapContext(Context context) {
        int apiLevel = Build.VERSION.SDK_INT;

        // The range is half-open: API 21 and 22 match, while 23 and later, or below 21, use the
        // context unchanged.
        return Build.VERSION_CODES.LOLLIPOP <= apiLevel && apiLevel < Build.VERSION_CODES.M
                ? context.createConfigurationContext(new Configuration())
                : context;
    }

    public void setLoadUrl(String url){
        // Null and empty input both become "", so currentUrl is never null after this call.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        currentUrl = url;
        loadUrl(url);
    }

    @Override
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public ActivityWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        init(context);
    }

    public ActivityWebView(Context context, AttributeSet attrs, int defStyle) {
        super(wrapContext(context), attrs, defStyle);
        init(context);
    }

    /**
     * errorCallback is read with no null check, so setErr must be called before any page error, or
     * a NullPointerException follows.
     */
    @Override
    public void setErrorPage(String errMsg) {
        logError(StringDecoder.decode("") + errMsg);
        getContext();
        errorCallback.onError();
        // Hiding happens only when rootLayout was assigned, but the callback has already run
        // either way.
        if (rootLayout == null) {
            return;
        }
        ActivityWebView.this.setVisibility(View.INVISIBLE);
    }

    public void setErr(ErrorCallback err){
        errorCallback = err;
    }

    public interface ErrorCallback{
        void onError();
    }

    public static void logError(String s) {
    }

    public final void initBridge(Context context) {
            registerBridge(context);
    }

    /**
     * Sends one bridge message whose result is ignored, then installs the chrome client.
     */
    public void initWebChromeClient(Context context) {
        send(StringDecoder.decode(""), new ConfigCallback() {
            @Override
            public void onResult(String content) {

            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.d(StringDecoder.decode(""),
                        message + StringDecoder.decode("") + lineNumber + StringDecoder.decode("") + sourceID);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the final progress value hides the loader, and loadingView may be null,
                // hence the check.
                if(newProgress == 100) {
                    if(getLoadingView(ActivityWebView.this)!=null) {
                    getLoadingView(ActivityWebView.this).setVisibility(View.GONE);
                }
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void enableWebSettings(Context context) {
        // 获取webview设置
        WebSettings webSettings = getSettings();
        // 支持JS
        webSettings.setJavaScriptEnabled(true);
        // 设置DomStorageEnabled
        webSettings.setDomStorageEnabled(true);
    }

    public static View getLoadingView(ActivityWebView webView){
        View view = webView.loadingView;
        return view;
    }

    /**
     * Registers this instance with the process-wide BridgeManager; there is no matching unregister
     * here.
     */
    public final void registerBridge(Context context) {
        BridgeManager.getInstance().register(this);
    }

    /**
     * Order matters: JavaScript is enabled before the chrome client and bridge are attached.
     * activity remains null unless the context is an Activity.
     */
    public final void init(Context context) {
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        enableWebSettings(context);
        initWebChromeClient(context);
        initBridge(context);
        setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
    }

    /**
     * Returns the shared static URL, so with several instances it reflects whichever loaded last.
     */
    @Override
    public String getTinyStartUrl() {
        return currentUrl;
    }
}
