/*
 * Wires NewResultActivity's views to their layout ids and releases them again. The constructor
 * looks up eleven views by id, each cast to the expected class, and assigns them to the target's
 * fields. unbind nulls exactly those fields. Field names do not always match ids, so a rename on
 * either side must be made here too.
 */
package com.gd.fdq.modules.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gd.fdq.view.ResultFunctionItem;
import com.belvino.niuniu.clean.R;
import com.common.ViewFinder;

public class NewResultActivity_ViewBinding implements Unbinder {
    public NewResultActivity target;

    @UiThread
    public NewResultActivity_ViewBinding(NewResultActivity target, View source) {
        this.target = target;
        target.toolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // tv_main_title feeds tvMainTip and tv_description feeds tvSubTip. The field names differ
        // from the ids, so matching by name alone would pair them wrongly.
        target.tvMainTip = ViewFinder.findViewAsType(source, R.id.tv_main_title, "field 'tvMainTip'", TextView.class);
        target.tvSubTip = ViewFinder.findViewAsType(source, R.id.tv_description, "field 'tvSubTip'", TextView.class);
        target.imgPic = ViewFinder.findViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
        // Both function items are looked up as the ResultFunctionItem view class, so the layout
        // must declare that class at these ids for the cast to hold.
        target.functionItem1 = ViewFinder.findViewAsType(source, R.id.function_item1, "field 'functionItem1'", ResultFunctionItem.class);
        target.functionItem2 = ViewFinder.findViewAsType(source, R.id.function_item2, "field 'functionItem2'", ResultFunctionItem.class);
        target.viewGroup = ViewFinder.findViewAsType(source, R.id.viewGroup, "field 'viewGroup'", RelativeLayout.class);
        target.adView = ViewFinder.findViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
        // The _1 fields mirror the title, description and picture above with their own ids. Each
        // set must be bound and cleared separately.
        target.tvMainTip_1 = ViewFinder.findViewAsType(source, R.id.tv_main_title_1, "field 'tvMainTip_1'", TextView.class);
        target.tvSubTip_1 = ViewFinder.findViewAsType(source, R.id.tv_description_1, "field 'tvSubTip_1'", TextView.class);
        target.imgPic_1 = ViewFinder.findViewAsType(source, R.id.img_pic_1, "field 'imgPic_1'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewResultActivity target = this.target;
        // Throwing on a null target makes a repeated unbind fail loudly instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binding drops its target before clearing fields, so the state reads as cleared
            // from this point on.
            this.target = null;
            target.toolbar = null;
            target.tvMainTip = null;
            target.tvSubTip = null;
            target.imgPic = null;
            target.functionItem1 = null;
            target.functionItem2 = null;
            target.viewGroup = null;
            target.adView = null;
            target.tvMainTip_1 = null;
            target.tvSubTip_1 = null;
            target.imgPic_1 = null;
        }
    }
}
