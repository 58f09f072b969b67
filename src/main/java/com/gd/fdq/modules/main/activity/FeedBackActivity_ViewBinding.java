/*
 * Binds FeedBackActivity's toolbar, its two text fields and the commit button. The constructor
 * sets the fields and sends commit-button clicks to onViewClicked. unbind clears all of these and
 * detaches the click listener.
 */
package com.gd.fdq.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;
import com.common.ViewFinder;
import com.common.OnClickListenerAdapter;

public class FeedBackActivity_ViewBinding implements Unbinder {
    public FeedBackActivity target;

    /**
     * Kept so that unbind can remove the listener it attached. The button itself is not stored in
     * the activity.
     */
    public View commitButton;

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mFb_text = ViewFinder.findViewAsType(source, R.id.fb_text, "field 'mFb_text'", EditText.class);
        target.tv_wx = ViewFinder.findViewAsType(source, R.id.wx_text, "field 'tv_wx'", EditText.class);
        // findRequiredView is used because the button only needs a listener, not a typed field.
        view = ViewFinder.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
        commitButton = view;
        // OnClickListenerAdapter calls doClick, which forwards to the activity's onViewClicked.
        view.setOnClickListener(new OnClickListenerAdapter() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        // A second unbind throws, because target is cleared below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mFb_text = null;
        target.tv_wx = null;

        // Detaching the listener drops the adapter's reference to the activity.
        commitButton.setOnClickListener(null);
        commitButton = null;
    }
}
