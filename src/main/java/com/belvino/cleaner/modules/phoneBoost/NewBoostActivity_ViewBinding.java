/*
 * Binds NewBoostActivity's annotated fields to views found by id under source, and routes clicks
 * on the detail and OK buttons to target.onViewClicked. The constructor must run after the layout
 * is inflated. unbind reverses everything and may run only once, because it clears target first
 * and throws if target is already null.
 */
package com.belvino.cleaner.modules.phoneBoost;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import butterknife.internal.DebouncingOnClickListener;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.niuniu.clean.R;

public class NewBoostActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as released.
     */
    public NewBoostActivity target;

    public View viewBtnDetail;
    public View viewBtnOk;

    @UiThread
    public NewBoostActivity_ViewBinding(final NewBoostActivity target, View source) {
        this.target = target;

        View view;
        // Each view is looked up by id under source, typed by the given class, and stored straight
        // into the activity's public field.
        target.tvProgress = ViewFinder.findRequiredViewAsType(source, R.id.tv_progress, StringHelper.decode(""), TextView.class);
        target.groupDetail = ViewFinder.findRequiredViewAsType(source, R.id.group_detail, StringHelper.decode(""), Group.class);
        target.tvCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_count, StringHelper.decode(""), TextView.class);
        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.id_toolbar, StringHelper.decode(""), Toolbar.class);
        target.lottieAnimView = ViewFinder.findRequiredViewAsType(source, R.id.lottie_layer, StringHelper.decode(""), LottieAnimationView.class);
        target.constraintLayout = ViewFinder.findRequiredViewAsType(source, R.id.constraintLayout, StringHelper.decode(""), ConstraintLayout.class);
        target.adView = ViewFinder.findRequiredViewAsType(source, R.id.adView, StringHelper.decode(""), RelativeLayout.class);
        view = ViewFinder.findRequiredView(source, R.id.btn_detail, StringHelper.decode(""));
        this.viewBtnDetail = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap cannot start two
        // activities; both buttons call the same method, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.btn_ok, StringHelper.decode(""));
        this.viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewBoostActivity target = this.target;
        // A second unbind finds target already cleared and throws, so repeated teardown shows up
        // at once.
        if (target == null) throw new IllegalStateException(StringHelper.decode(""));
        this.target = null;

        target.tvProgress = null;
        target.groupDetail = null;
        target.tvCount = null;
        target.toolbar = null;
        target.lottieAnimView = null;
        target.constraintLayout = null;
        target.adView = null;

        // Removing the listeners drops the buttons' references to the anonymous listeners, which
        // capture target, so the views no longer keep the activity reachable.
        this.viewBtnDetail.setOnClickListener(null);
        this.viewBtnDetail = null;
        this.viewBtnOk.setOnClickListener(null);
        this.viewBtnOk = null;
    }
}
