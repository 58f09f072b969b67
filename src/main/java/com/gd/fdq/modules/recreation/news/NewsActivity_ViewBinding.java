/*
 * Fills NewsActivity's view fields from a source view and later clears them. The constructor looks
 * up each id as the expected type and stores it on the target. unbind nulls the same three fields
 * and clears its own target first, so it works only once per binding.
 */
package com.gd.fdq.modules.recreation.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;
import com.common.ViewFinder;

public class NewsActivity_ViewBinding implements Unbinder {
    public NewsActivity target;

    @UiThread
    public NewsActivity_ViewBinding(NewsActivity target, View source) {
        this.target = target;
        target.fragmentNews = ViewFinder.findViewAsType(source, R.id.fragment_news, "field 'fragmentNews'", FrameLayout.class);
        target.tvTitle = ViewFinder.findViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException. Callers must
        // unbind exactly once, after which the activity's view fields are null and must not be
        // touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.fragmentNews = null;
            target.tvTitle = null;
            target.toolbar = null;
        }
    }
}
