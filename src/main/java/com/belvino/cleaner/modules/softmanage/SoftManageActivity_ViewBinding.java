/*
 * Connects SoftManageActivity's six view fields to its inflated layout and releases them. The
 * constructor, on the UI thread, finds each view by id inside the source view with a type check.
 * unbind clears the fields and can succeed only once per binding.
 */
package com.belvino.cleaner.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.niuniu.clean.R;

public class SoftManageActivity_ViewBinding implements Unbinder {
    public SoftManageActivity target;

    @UiThread
    public SoftManageActivity_ViewBinding(SoftManageActivity target, View source) {
        this.target = target;

        // Each lookup supplies the id, a description string and the target class, so a layout
        // whose view has another type fails at bind time.
        target.toolbar = ViewFinder.findViewAsType(source, R.id.toolbar, StringHelper.decode(""), Toolbar.class);
        target.tabLayout = ViewFinder.findViewAsType(source, R.id.tab_layout, StringHelper.decode(""), TabLayout.class);
        target.viewPager = ViewFinder.findViewAsType(source, R.id.viewPager, StringHelper.decode(""), ViewPager.class);
        target.lottieAnimView = ViewFinder.findViewAsType(source, R.id.lottie_layer, StringHelper.decode(""), LottieAnimationView.class);
        target.group = ViewFinder.findViewAsType(source, R.id.group, StringHelper.decode(""), Group.class);
        target.tv_tip = ViewFinder.findViewAsType(source, R.id.tv_tip, StringHelper.decode(""), TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoftManageActivity target = this.target;
        // target is set to null right after this check, so calling unbind twice always throws
        // here.
        if (target == null) throw new IllegalStateException(StringHelper.decode(""));
        this.target = null;

        // Clearing lottieAnimView here also makes SoftManageActivity's null checks skip later
        // animation calls.
        target.toolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.lottieAnimView = null;
        target.group = null;
        target.tv_tip = null;
    }
}
