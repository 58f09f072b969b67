/*
 * Connects BatteryActivity's view fields to views found under a source view and routes clicks on
 * two buttons to onViewClicked(View). Each field is looked up by id and cast to its declared type
 * through ViewFinder. Both button views are kept so that unbind can null the fields and remove
 * both listeners. target is cleared on the first unbind, so a second call throws.
 */
package com.gd.fdq.modules.powerOptimize.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.fdq.modules.powerOptimize.views.BatterySaverTextProgress;
import com.belvino.niuniu.clean.R;
import com.common.OnClickListenerAdapter;
import com.common.ViewFinder;

public class BatteryActivity_ViewBinding implements Unbinder {
    public BatteryActivity target;

    /**
     * The btn_detail view, kept only so unbind can remove its click listener.
     */
    public View detailView;
    /**
     * The btn_ok view, kept only so unbind can remove its click listener.
     */
    public View okView;

    @UiThread
    public BatteryActivity_ViewBinding(BatteryActivity target, View source) {
        this.target = target;

        View view;
        target.tvProgress = ViewFinder.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.bsProgress = ViewFinder.findRequiredViewAsType(source, R.id.bs_progress, "field 'bsProgress'", BatterySaverTextProgress.class);
        target.groupDetail = ViewFinder.findRequiredViewAsType(source, R.id.group_detail, "field 'groupDetail'", Group.class);
        target.tvCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.id_toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_tip = ViewFinder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.lottieAnimView = ViewFinder.findRequiredViewAsType(source, R.id.lottie_layer, "field 'lottieAnimView'", LottieAnimationView.class);
        // Both buttons call the same onViewClicked(View) and pass themselves in. The activity
        // tells them apart by view id, so the ids here must match its switch cases.
        view = ViewFinder.findRequiredView(source, R.id.btn_detail, "method 'onViewClicked'");
        detailView = view;
        view.setOnClickListener(new OnClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through unchanged so its id reaches the switch in
                // onViewClicked.
                target.onViewClicked(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        okView = view;
        view.setOnClickListener(new OnClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BatteryActivity target = this.target;
        // target is nulled on the first call, so reaching this check again means the bindings were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProgress = null;
        target.bsProgress = null;
        target.groupDetail = null;
        target.tvCount = null;
        target.toolbar = null;
        target.tv_tip = null;
        target.lottieAnimView = null;

        // Both listeners are removed so that neither button can call back into an activity whose
        // bound fields are now null.
        detailView.setOnClickListener(null);
        detailView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
