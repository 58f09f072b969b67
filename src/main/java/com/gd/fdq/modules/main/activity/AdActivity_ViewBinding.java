/*
 * Connects AdActivity's ad container field to its view and clears it on unbind. A second unbind
 * throws, because target is set to null the first time.
 */
package com.gd.fdq.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;
import com.common.ViewFinder;

public class AdActivity_ViewBinding implements Unbinder {
    public AdActivity target;

    @UiThread
    public AdActivity_ViewBinding(AdActivity target, View source) {
        this.target = target;

        // This looks up fl_ad_group in source as a FrameLayout, using the field label as the
        // description.
        target.frameLayout = ViewFinder.findViewAsType(source, R.id.fl_ad_group, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdActivity target = this.target;
        // A second unbind fails here instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
    }
}
