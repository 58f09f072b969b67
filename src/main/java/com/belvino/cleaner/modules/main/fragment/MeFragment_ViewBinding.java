/*
 * Connects MeFragment's public view fields and click handler to the inflated layout, and removes
 * those connections again. The constructor looks up five views by id and writes them straight into
 * the fragment's fields. It then looks up four clickable rows, keeps them in its own fields, and
 * gives each one a listener that forwards to fragment.onViewClicked. unbind clears the fragment
 * reference, the fragment's fields and its own row fields, and removes the listeners. A second
 * call to unbind throws.
 */
package com.belvino.cleaner.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.text.sdk.OnViewClickListener;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks this binding as already
     * unbound.
     */
    public MeFragment target;

    /**
     * The rows are kept so that unbind can remove their listeners; the fragment itself holds no
     * field for them.
     */
    public View viewRelItemPrac;
    public View viewUpdate;
    public View viewSetting;
    public View viewFeedBack;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment fragment, View source) {
        target = fragment;

        // Each lookup passes the layout id, a description string and, where a typed field is
        // filled, the expected class. view_red_point is a plain View, so it uses the untyped
        // lookup.
        fragment.nestedScrollView = ViewFinder.findRequiredViewAsType(source,
                R.id.nestedScrollView, StringHelper.resolve(""), NestedScrollView.class);
        fragment.tv_permission_tip = ViewFinder.findRequiredViewAsType(source,
                R.id.tv_permission_tip, StringHelper.resolve(""), TextView.class);
        fragment.view_red_point = ViewFinder.findRequiredView(source,
                R.id.view_red_point, StringHelper.resolve(""));
        fragment.adViewGroup = ViewFinder.findRequiredViewAsType(source,
                R.id.adViewGroup, StringHelper.resolve(""), RelativeLayout.class);
        fragment.adView = ViewFinder.findRequiredViewAsType(source,
                R.id.adView, StringHelper.resolve(""), RelativeLayout.class);
        viewRelItemPrac = ViewFinder.findRequiredView(source,
                R.id.rel_item_prac, StringHelper.resolve(""));

        // The clicked view is passed on unchanged so that onViewClicked can branch on its id;
        // click throttling happens there, not in these listeners.
        viewRelItemPrac.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        viewUpdate = ViewFinder.findRequiredView(source,
                R.id.me_fun_item_update, StringHelper.resolve(""));

        viewUpdate.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        viewSetting = ViewFinder.findRequiredView(source,
                R.id.me_fun_item_setting, StringHelper.resolve(""));

        viewSetting.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        viewFeedBack = ViewFinder.findRequiredView(source,
                R.id.me_fun_item_feed_back, StringHelper.resolve(""));

        viewFeedBack.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                fragment.onViewClicked(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MeFragment fragment = target;
        if (fragment == null) {
            // Reached when unbind is called a second time on the same binding.
            throw new IllegalStateException(StringHelper.resolve(""));
        }

        // Cleared before the rest of the teardown so that any later call fails the null check
        // above.
        target = null;

        // After this, adViewGroup is null, which makes a late ad callback in MeFragment return
        // without touching the views.
        fragment.nestedScrollView = null;
        fragment.tv_permission_tip = null;
        fragment.view_red_point = null;
        fragment.adViewGroup = null;
        fragment.adView = null;

        // Each listener is removed before its reference is dropped, so the rows stop holding
        // anonymous objects that refer to the fragment.
        viewRelItemPrac.setOnClickListener(null);
        viewRelItemPrac = null;
        viewUpdate.setOnClickListener(null);
        viewUpdate = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewFeedBack.setOnClickListener(null);
        viewFeedBack = null;
    }
}
