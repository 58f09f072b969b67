/*
 * Wires the fragment's RecyclerView and tv_ok fields to views in the inflated layout and forwards
 * tv_ok clicks to onViewClicked. unbind reverses this by clearing the fields and the click
 * listener, and it may run only once per binding.
 */
package com.belvino.cleaner.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.sdk.OnViewClickListener;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;

public class AppListsFragment_ViewBinding implements Unbinder {
    public AppListsFragment target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    public View tvOkView;

    @UiThread
    public AppListsFragment_ViewBinding(final AppListsFragment target, View source) {
        this.target = target;

        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, StringHelper.resolve(""), RecyclerView.class);
        View view;
        view = ViewFinder.findRequiredView(source, R.id.tv_ok, StringHelper.resolve(""));
        target.tv_ok = ViewFinder.castView(view, R.id.tv_ok, StringHelper.resolve(""), TextView.class);
        tvOkView = view;
        view.setOnClickListener(new OnViewClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AppListsFragment target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one set target to null.
            throw new IllegalStateException(StringHelper.resolve(""));
        }
        this.target = null;

        target.recyclerView = null;
        target.tv_ok = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
