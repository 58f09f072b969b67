/*
 * Connects the activity's back image to its click handler. The constructor finds the view inside
 * source, keeps it in backView and installs a listener that calls onViewClicked. unbind later
 * drops the target and the listener.
 */
package com.belvino.cleaner.modules.main.netspeedtest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.sdk.OnViewClickListener;
import android.text.sdk.StringHelper;
import android.text.sdk.ViewFinder;
import android.view.View;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;

public class NetSpeedTestActivity_ViewBinding implements Unbinder {
    public NetSpeedTestActivity target;

    public View backView;

    @UiThread
    public NetSpeedTestActivity_ViewBinding(final NetSpeedTestActivity target, View source) {
        this.target = target;

        View view;
        view = ViewFinder.findView(source, R.id.img_back, StringHelper.decode(""));
        backView = view;
        view.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // This calls the target passed to the constructor, not this.target, so it still
                // reaches the activity until unbind removes the listener.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NetSpeedTestActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException(StringHelper.decode(""));
        }
        this.target = null;
        // Removing the listener drops the anonymous listener, which still holds the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
