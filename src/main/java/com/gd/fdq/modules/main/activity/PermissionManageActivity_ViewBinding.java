/*
 * Binds the permission-settings screen's views to fields of a PermissionManageActivity and routes
 * clicks on seven of them to its onViewClicked method. The constructor looks up each view under
 * the given source root and stores it on the activity. For each clickable view it also keeps a
 * second reference here, so that unbind can later detach the listener. unbind must run once, after
 * construction. It drops the activity reference, nulls every field the constructor set, then
 * clears and forgets each listener. A second call throws.
 */
package com.gd.fdq.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;
import com.common.ViewFinder;
import com.common.OnClickListenerAdapter;

/**
 * 权限设置
 */

public class PermissionManageActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. unbind sets it to null and uses that null to detect a
     * repeated call.
     */
    public PermissionManageActivity target;

    /**
     * Each of these seven holds the same view that was stored on the activity. They are kept here
     * so unbind can still remove the click listeners after the activity fields are nulled.
     */
    public View windowClickView;
    public View notificationClickView;
    public View userClickView;
    public View selfClickView;
    public View batteryClickView;
    public View msgNotifyClickView;
    public View cleanView;

    @UiThread
    public PermissionManageActivity_ViewBinding(final PermissionManageActivity target, View source) {
        this.target = target;

        View view;
        // Views with no click handling are looked up and typed in one call. The binding keeps no
        // reference to them because there is no listener to detach later.
        target.toolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvCount = ViewFinder.findViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tv_tip1 = ViewFinder.findViewAsType(source, R.id.tv_tip1, "field 'tv_tip1'", TextView.class);
        target.tv_tip2 = ViewFinder.findViewAsType(source, R.id.tv_tip2, "field 'tv_tip2'", TextView.class);
        // Clickable views are handled in two steps: find the raw View, then cast it for the typed
        // field. This lets the same untyped reference also take the listener and be stored for
        // unbind.
        view = ViewFinder.findView(source, R.id.window_click, "field 'window_click' and method 'onViewClicked'");
        target.window_click = ViewFinder.castView(view, R.id.window_click, "field 'window_click'", TextView.class);
        windowClickView = view;
        // All seven listeners forward to the one onViewClicked, so the activity tells them apart
        // by the view passed in.
        view.setOnClickListener(new OnClickListenerAdapter() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = ViewFinder.findView(source, R.id.notification_click, "field 'notification_click' and method 'onViewClicked'");
        target.notification_click = ViewFinder.castView(view, R.id.notification_click, "field 'notification_click'", TextView.class);
        notificationClickView = view;
        view.setOnClickListener(new OnClickListenerAdapter() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = ViewFinder.findView(source, R.id.user_click, "field 'user_click' and method 'onViewClicked'");
        target.user_click = ViewFinder.castView(view, R.id.user_click, "field 'user_click'", TextView.class);
        userClickView = view;
        view.setOnClickListener(new OnClickListenerAdapter() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = ViewFinder.findView(source, R.id.self_click, "field 'self_click' and method 'onViewClicked'");
        target.self_click = ViewFinder.castView(view, R.id.self_click, "field 'self_click'", TextView.class);
        selfClickView = view;
        view.setOnClickListener(new OnClickListenerAdapter() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = ViewFinder.findView(source, R.id.battery_click, "field 'battery_click' and method 'onViewClicked'");
        target.battery_click = ViewFinder.castView(view, R.id.battery_click, "field 'battery_click'", TextView.class);
        batteryClickView = view;
        view.setOnClickListener(new OnClickListenerAdapter() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = ViewFinder.findView(source, R.id.msg_notify_click, "field 'msgNotify_click' and method 'onViewClicked'");
        target.msgNotify_click = ViewFinder.castView(view, R.id.msg_notify_click, "field 'msgNotify_click'", TextView.class);
        msgNotifyClickView = view;
        view.setOnClickListener(new OnClickListenerAdapter() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = ViewFinder.findView(source, R.id.tv_clean, "field 'tv_clean' and method 'onViewClicked'");
        target.tv_clean = ViewFinder.castView(view, R.id.tv_clean, "field 'tv_clean'", TextView.class);
        cleanView = view;
        view.setOnClickListener(new OnClickListenerAdapter() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so this call can still null the
        // activity's views while any later call sees null.
        PermissionManageActivity target = this.target;
        // A second unbind fails here instead of running into already-nulled listener references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvCount = null;
        target.tv_tip1 = null;
        target.tv_tip2 = null;
        target.window_click = null;
        target.notification_click = null;
        target.user_click = null;
        target.self_click = null;
        target.battery_click = null;
        target.msgNotify_click = null;
        target.tv_clean = null;

        // Listeners are detached through the binding's own references because the activity fields
        // were nulled above. Each reference is then dropped as well.
        windowClickView.setOnClickListener(null);
        windowClickView = null;
        notificationClickView.setOnClickListener(null);
        notificationClickView = null;
        userClickView.setOnClickListener(null);
        userClickView = null;
        selfClickView.setOnClickListener(null);
        selfClickView = null;
        batteryClickView.setOnClickListener(null);
        batteryClickView = null;
        msgNotifyClickView.setOnClickListener(null);
        msgNotifyClickView = null;
        cleanView.setOnClickListener(null);
        cleanView = null;
    }
}
