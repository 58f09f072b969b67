/*
 * Binds the fragment's annotated views and click handlers when constructed and undoes them in
 * unbind. The constructor looks up each required view under source, casts it to its field type and
 * assigns it to the fragment. The OK and select-all views also get listeners that forward to
 * onViewClicked. They are kept in this object so unbind can detach those listeners.
 */
package com.gd.fdq.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.niuniu.clean.R;
import com.common.ViewFinder;
import com.common.OnClickListenerAdapter;

public class AppUninstallListFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public AppUninstallListFragment target;

    public View okView;
    public View selectView;

    @UiThread
    public AppUninstallListFragment_ViewBinding(final AppUninstallListFragment target, View source) {
        this.target = target;

        target.recyclerView_top = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView_top'", RecyclerView.class);
        target.recyclerView_bottom = ViewFinder.findRequiredViewAsType(source, R.id.all_recyclerView, "field 'recyclerView_bottom'", RecyclerView.class);
        // Looked up as a plain View first, so the same object can be cast into the field and also
        // given the click listener.
        View tv_ok = ViewFinder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClicked'");
        target.tv_ok = ViewFinder.castView(tv_ok, R.id.tv_ok, "field 'tv_ok'", TextView.class);
        okView = tv_ok;
        tv_ok.setOnClickListener(new OnClickListenerAdapter() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View img_select = ViewFinder.findRequiredView(source, R.id.img_select, "field 'img_select' and method 'onViewClicked'");
        target.img_select = ViewFinder.castView(img_select, R.id.img_select, "field 'img_select'", ImageView.class);
        selectView = img_select;
        img_select.setOnClickListener(new OnClickListenerAdapter() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tv_not_user_size = ViewFinder.findRequiredViewAsType(source, R.id.tv_not_user_size, "field 'tv_not_user_size'", TextView.class);
        target.tv_not_user_count = ViewFinder.findRequiredViewAsType(source, R.id.tv_not_user_count, "field 'tv_not_user_count'", TextView.class);
        target.top_group = ViewFinder.findRequiredViewAsType(source, R.id.top_group, "field 'top_group'", Group.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppUninstallListFragment target = this.target;
        // A second call fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView_top = null;
        target.recyclerView_bottom = null;
        target.tv_ok = null;
        target.img_select = null;
        target.tv_not_user_size = null;
        target.tv_not_user_count = null;
        target.top_group = null;

        // Listeners are removed through the stored views because the fragment's fields were
        // already set to null above.
        okView.setOnClickListener(null);
        okView = null;
        selectView.setOnClickListener(null);
        selectView = null;
    }
}
