/*
 * A JavaScript-enabled bridge web view that records the last URL it was asked to load in a static
 * field shared by all instances, and reports that URL as its start URL. Each constructor passes a
 * possibly rewrapped context to the superclass, then init configures settings, installs a bridge
 * handler and a chrome client that hides loadingView at full progress, registers the view with the
 * EventDispatcher singleton, and sets the background color. On a page error it notifies the
 * ErrorListener and hides itself when rootLayout has been set.
 */
package com.belvino.cleaner.jswebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.text.sdk.BridgeCallback;
import android.text.sdk.EventDispatcher;
import android.text.sdk.StringHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class ActivityWebView extends BridgeWebView {
    /**
     * Static, so every instance reads and overwrites the same value; set to empty at class load
     * and afterwards by setLoadUrl.
     */
    public static String currentUrl;
    /**
     * Never assigned in this class; setErrorPage hides the view only when it is non-null.
     */
    public RelativeLayout rootLayout;
    public View loadingView;

    static {
        StringHelper.decode("");
        currentUrl = "";
    }

    public interface ErrorListener {
        void onError();
    }
    public ErrorListener errorListener;

    public ActivityWebView(Context context) {
        // The superclass gets the wrapped context, while init receives the original one.
        super(wrapContext(context));
        init(context);
    }

    public ActivityWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        init(context);
    }

    public ActivityWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
        init(context);
    }

    public static View getLoadingView(ActivityWebView view) {
        return view.loadingView;
    }

    public static Context wrapContext(Context contextcontext) {
        // Only on API 21 and 22 is a context built from an empty Configuration; other versions
        // return the given context unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Configuration configuration = new Configuration();
            return contextcontext.createConfigurationContext(configuration);
        } else {
            return contextcontext;
        }
    }

    @Override
    public String getTinyStartUrl() {
        return currentUrl;
    }

    // Logging is disabled
    public static void logMessage(String message) {
    }

    public void setErr(ErrorListener mErr) {
        this.errorListener = mErr;
    }

    @Override
    public void setErrorPage(String str) {
        logMessage(StringHelper.decode("") + str);
        getContext();
        // Called without a null check, so setErr must be called before any error page is reported.
        errorListener.onError();
        if (rootLayout == null) {
            return;
        }
        setVisibility(View.INVISIBLE);
    }

    @Override
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public void setLoadUrl(String url) {
        // Null or empty URLs are stored and loaded as an empty string.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        currentUrl = url;
        loadUrl(url);
    }

    public final void init(Context context) {
        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
        }
        configureWebSettings(context);
        setupWebChromeClient(context);
        registerBus(context);
        setBackgroundColor(Color.parseColor(StringHelper.decode("")));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebSettings(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void setupWebChromeClient(Context context) {
        registerHandler(StringHelper.decode(""), new BridgeCallback() {
            @Override
            public void onCallback(String data) {
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.d(StringHelper.decode(""), message + StringHelper.decode("") + lineNumber + StringHelper.decode("") + sourceID);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the loading view once loading reaches 100, and only if one was attached.
                if (newProgress == 100 && ActivityWebView.getLoadingView(ActivityWebView.this) != null) {
                    ActivityWebView.getLoadingView(ActivityWebView.this).setVisibility(View.GONE);
                }
            }
        });
    }

    public final void registerBus(Context context) {
        // 注册订阅者
        registerBusInstance(context);

    }

    public final void registerBusInstance(Context context) {
        // Subscribes this view instance, not the context, to the shared dispatcher.
        EventDispatcher.getInstance().register(this);
    }

}
