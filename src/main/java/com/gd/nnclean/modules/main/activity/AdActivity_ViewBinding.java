/*
 * Binds and releases AdActivity's ad container: the constructor finds the view by id and assigns
 * it to frameLayout, and unbind clears both the binding's reference and that field.
 */
package com.gd.nnclean.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.StringResolver;
import com.ads.mediation.bridge.ViewFinder;

public class AdActivity_ViewBinding implements Unbinder {
    public AdActivity target;

    @UiThread
    public AdActivity_ViewBinding(AdActivity adActivity, View view) {
        this.target = adActivity;
        adActivity.frameLayout = ViewFinder.findView(view, R.id.fl_ad_group, StringResolver.decode(""), FrameLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        AdActivity adActivity = this.target;
        // A second unbind finds target already null and throws, because the first call clears it.
        if (adActivity == null) {
            throw new IllegalStateException(StringResolver.decode(""));
        }
        this.target = null;
        adActivity.frameLayout = null;

    }
}
