/*
 * Connects NewBoostActivity's seven view fields to views found by id in the source view, and sends
 * clicks on btn_detail and btn_ok to its onViewClicked. The two button views are kept so unbind
 * can remove their listeners. unbind runs once: it clears target, nulls every field it set and
 * detaches both listeners, so the activity's null checks then take their early-return paths.
 */
package com.gd.fdq.modules.phoneBoost;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.common.OnClickListenerAdapter;
import com.common.ViewFinder;
import com.belvino.niuniu.clean.R;

public class NewBoostActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are already released.
     */
    public NewBoostActivity target;

    /**
     * Held only so unbind can detach the click listeners.
     */
    public View btnDetailView;
    public View btnOkView;

    @UiThread
    public NewBoostActivity_ViewBinding(final NewBoostActivity target, View source) {
        this.target = target;

        View view;
        target.tvProgress = ViewFinder.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.groupDetail = ViewFinder.findRequiredViewAsType(source, R.id.group_detail, "field 'groupDetail'", Group.class);
        target.tvCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.id_toolbar, "field 'toolbar'", Toolbar.class);
        target.lottieAnimView = ViewFinder.findRequiredViewAsType(source, R.id.lottie_layer, "field 'lottieAnimView'", LottieAnimationView.class);
        target.constraintLayout = ViewFinder.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        target.adView = ViewFinder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
        view = ViewFinder.findRequiredView(source, R.id.btn_detail, "method 'onViewClicked'");
        btnDetailView = view;
        // Passes the clicked view through so onViewClicked can switch on its id; btn_ok below
        // shares the same handler.
        view.setOnClickListener(new OnClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        btnOkView = view;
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
        NewBoostActivity target = this.target;
        // A second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProgress = null;
        target.groupDetail = null;
        target.tvCount = null;
        target.toolbar = null;
        target.lottieAnimView = null;
        target.constraintLayout = null;
        target.adView = null;

        btnDetailView.setOnClickListener(null);
        btnDetailView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
