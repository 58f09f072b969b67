/*
 * Connects AppListsActivity's view fields to views found under a source view, and routes clicks on
 * the clean button to onViewClicked. Each field is looked up by id and cast to its declared type
 * through ViewFinder. The binding keeps the target and the clean button so that unbind can null
 * every bound field and remove the listener. unbind clears target on its first call, so a second
 * call throws.
 */
package com.gd.fdq.modules.powerOptimize.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;
import com.common.OnClickListenerAdapter;
import com.common.ViewFinder;

public class AppListsActivity_ViewBinding implements Unbinder {
    public AppListsActivity target;

    /**
     * The tv_clean view, kept only so unbind can remove the click listener set on it.
     */
    public View viewHolder;

    @UiThread
    public AppListsActivity_ViewBinding(AppListsActivity target, View source) {
        this.target = target;

        View view;
        target.recycleview = ViewFinder.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.tv_count = ViewFinder.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tem_unit = ViewFinder.findRequiredViewAsType(source, R.id.tem_unit, "field 'tem_unit'", TextView.class);
        target.tv_size = ViewFinder.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
        target.tip_title = ViewFinder.findRequiredViewAsType(source, R.id.tip_title, "field 'tip_title'", TextView.class);
        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTip = ViewFinder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // tv_clean is looked up once as a plain View, then cast for the tvClean field. The same
        // instance also receives the click listener.
        view = ViewFinder.findRequiredView(source, R.id.tv_clean, "field 'tvClean' and method 'onViewClicked'");
        target.tvClean = ViewFinder.castView(view, R.id.tv_clean, "field 'tvClean'", TextView.class);
        viewHolder = view;
        // The click is forwarded to the target captured by the constructor. That reference is
        // separate from the field nulled in unbind.
        view.setOnClickListener(new OnClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppListsActivity target = this.target;
        // target is nulled on the first call, so reaching this check again means the bindings were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleview = null;
        target.tv_count = null;
        target.tem_unit = null;
        target.tv_size = null;
        target.tip_title = null;
        target.toolbar = null;
        target.tvTip = null;
        target.tvClean = null;

        // Removing the listener stops later clicks from calling onViewClicked on an activity whose
        // fields are now null.
        viewHolder.setOnClickListener(null);
        viewHolder = null;
    }
}
