package com.belvino.cleaner.jswebview;

import android.content.Context;
import android.text.sdk.BridgeCallback;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A web view with a JavaScript bridge: the page calls {@code bridge.send(name, data)} and the
 * handler registered under that name receives the data on the main thread.
 */
public abstract class BridgeWebView extends WebView {

    public static final String BRIDGE_NAME = "bridge";

    public final Map<String, BridgeCallback> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        initBridge();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBridge();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBridge();
    }

    public final void initBridge() {
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String name, final String data) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        BridgeCallback callback = handlers.get(name);
                        if (callback != null) {
                            callback.onCallback(data);
                        }
                    }
                });
            }
        }, BRIDGE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    setErrorPage(request.getUrl().toString());
                }
            }
        });
    }

    public void registerHandler(String name, BridgeCallback callback) {
        if (callback == null) {
            handlers.remove(name);
        } else {
            handlers.put(name, callback);
        }
    }

    /** The url that the page starts with. */
    public abstract String getTinyStartUrl();

    /** Called when the main page fails to load. */
    public abstract void setErrorPage(String url);

    /** The layout that holds this web view. */
    public abstract RelativeLayout getRootLayout();
}
