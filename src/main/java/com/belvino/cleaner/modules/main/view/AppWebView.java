/*
 * A WebView with JavaScript and DOM storage turned on that keeps link navigation inside itself and
 * mirrors load progress onto an optional progress bar, hiding the bar once loading reaches 100.
 */
package com.belvino.cleaner.modules.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * The web view of the privacy / agreement pages; shows the load progress on a progress bar.
 */
public class AppWebView extends WebView {

    public ProgressBar progressBar;

    public AppWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient makes followed links load in this view instead of being handed to
        // another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Until setProgressBar is called, progress updates are simply ignored.
                if (progressBar == null) {
                    return;
                }
                progressBar.setProgress(newProgress);
                // The bar shows while loading and hides at 100; a later load's lower progress
                // shows it again.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setLoadurl(String url) {
        loadUrl(url);
    }
}
