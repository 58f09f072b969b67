/*
 * Builds a compound view by inflating a fixed layout into itself and caching its text and image
 * children. It shows a size split into a number label and a unit label, plus a line naming the
 * path being scanned. Callers update it through setTopUISize, passing the two-element output of
 * SizeFormatter.formatSize, and through setSearchPath. The constructor seeds the size with zero
 * bytes, so the labels hold a formatted value before the first update.
 */
package com.gd.fdq.modules.photomanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;
import com.common.AppConfig2;
import com.common.FontUtil;
import com.common.SizeFormatter;

public class ScanPhotoAnimationView extends LinearLayout {

    public Context context;

    public TextView ramSizeTextView;
    public TextView ramSizeUnitTextView;
    public TextView scanTextView;
    public TextView freeableTextView;
    public ImageView photoImageView;
    public ImageView scanImageView;

    /**
     * Each shorter constructor forwards to the three-argument one, so inflation and view lookup
     * run once whether the view is built in code or from XML.
     */
    public ScanPhotoAnimationView(Context context) {
        this(context, null);
    }

    public ScanPhotoAnimationView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public ScanPhotoAnimationView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        this.context = context;

        // Passing this as the root attaches the layout's children directly to this view, which the
        // findViewById lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_scan_photo_animation_view, this);
        ramSizeTextView = (TextView) this.findViewById(R.id.ramSizeTextView);
        ramSizeUnitTextView = (TextView) this.findViewById(R.id.ramSizeUnitTextView);
        scanTextView = (TextView) this.findViewById(R.id.scanTextView);
        freeableTextView = (TextView) this.findViewById(R.id.freeableTextView);

        photoImageView = (ImageView) findViewById(R.id.iv_photo_phone);
        scanImageView = (ImageView) findViewById(R.id.scan_view);

        ramSizeTextView.setTypeface(FontUtil.getNumberTypeface());
        scanTextView.setTypeface(FontUtil.getTextTypeface());
        ramSizeUnitTextView.setTypeface(FontUtil.getTextTypeface());

        // Formats zero bytes, so the size labels start from a real formatted value instead of
        // layout placeholders.
        setTopUISize(SizeFormatter.formatSize(0L));
    }

    public void setSearchPath(String path) {
        // The path fills the argument of the scan string resource; the resource is read through
        // AppConfig2's context rather than the context field.
        scanTextView.setText(AppConfig2.getContext().getString(R.string.scan, path));
    }


    /**
     * Index 0 goes to the number label and index 1 to the unit label, so the array needs at least
     * two elements or indexing throws.
     */
    public void setTopUISize(String[] size) {

        String strOutSize = size[0];
        ramSizeTextView.setText(size[0]);
        ramSizeUnitTextView.setText(size[1]);

    }

    public void setScanDone(boolean setScanDone) {
    }

}
