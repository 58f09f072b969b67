/*
 * Connects SoftActivity's view fields to its inflated layout and releases them again. The
 * constructor must run on the UI thread and looks up each view by id inside the source view,
 * casting it to the field's type. unbind clears them, and may be called only once after the
 * constructor.
 */
package com.belvino.cleaner.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.belvino.cleaner.view.TransitionModuleItem;
import com.belvino.niuniu.clean.R;

public class SoftActivity_ViewBinding implements Unbinder {
    public SoftActivity target;

    @UiThread
    public SoftActivity_ViewBinding(SoftActivity target, View source) {
        this.target = target;

        // Each lookup passes the id, a description string and the expected class, so a mismatched
        // view type is caught here rather than at first use.
        target.mToolbar = ViewFinder.findViewAsType(source, R.id.toolbar, StringHelper.decode(""), Toolbar.class);
        target.module_noUser = ViewFinder.findViewAsType(source, R.id.module_noUser, StringHelper.decode(""), TransitionModuleItem.class);
        target.adView = ViewFinder.findViewAsType(source, R.id.adView, StringHelper.decode(""), RelativeLayout.class);
        target.viewGroup = ViewFinder.findViewAsType(source, R.id.viewGroup, StringHelper.decode(""), RelativeLayout.class);
        target.moduleApk = ViewFinder.findViewAsType(source, R.id.module_apk, StringHelper.decode(""), TransitionModuleItem.class);
        target.moduleCache = ViewFinder.findViewAsType(source, R.id.module_cache, StringHelper.decode(""), TransitionModuleItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoftActivity target = this.target;
        // Because target is nulled just below, a second unbind call always reaches this throw.
        if (target == null) throw new IllegalStateException(StringHelper.decode(""));
        this.target = null;

        // Nulling every bound field drops the activity's references to its views once the binding
        // is released.
        target.mToolbar = null;

        target.module_noUser = null;
        target.adView = null;
        target.viewGroup = null;
        target.moduleApk = null;
        target.moduleCache = null;
    }
}
