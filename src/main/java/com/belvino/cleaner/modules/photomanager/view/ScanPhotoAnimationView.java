/*
 * A LinearLayout that inflates its own child layout and shows a size readout, split into a number
 * and a unit, plus a line of scan text built from a path. The constructor inflates the layout,
 * finds the text views by id, sets their typefaces and fills the readout with a zero size. Callers
 * then update it through setTopUISize and setSearchPath.
 */
package com.belvino.cleaner.modules.photomanager.view;

import android.content.Context;
import android.text.sdk.AppContext;
import android.text.sdk.FontManager;
import android.text.sdk.OoO00u30078;
import android.text.sdk.SizeFormatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;

public class ScanPhotoAnimationView extends LinearLayout {
    public Context context;

    public TextView ramSizeText;
    public TextView ramSizeUnitText;
    public TextView scanText;

    public void setScanDone(boolean scanDone) {
    }

    public void setSearchPath(String path) {
        // The text comes from the scan string resource with the path as its format argument, read
        // through AppContext's context rather than the view's own.
        scanText.setText(AppContext.getContext().getString(R.string.scan, path));
    }

    public void setTopUISize(String[] sizes) {
        // The array must hold at least two entries, number first and unit second; a shorter one
        // throws ArrayIndexOutOfBoundsException.
        String size = sizes[0];
        ramSizeText.setText(sizes[0]);
        ramSizeUnitText.setText(sizes[1]);
    }

    public ScanPhotoAnimationView(Context context) {
        this(context, null);
    }

    public ScanPhotoAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanPhotoAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        OoO00u30078.O8〇oO8〇88("WQ==");
        this.context = context;
        // Inflating with this as root attaches the children to this layout, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_scan_photo_animation_view, this);

        ramSizeText = (TextView) this.findViewById(R.id.ramSizeTextView);
        ramSizeUnitText = (TextView) this.findViewById(R.id.ramSizeUnitTextView);
        scanText = (TextView) this.findViewById(R.id.scanTextView);
        TextView freeableTextView = (TextView) this.findViewById(R.id.freeableTextView);
        ImageView iv_test = (ImageView) this.findViewById(R.id.iv_photo_phone);
        ImageView iv_line = (ImageView) this.findViewById(R.id.scan_view);
        ramSizeText.setTypeface(FontManager.getNumberTypeface());
        scanText.setTypeface(FontManager.getTextTypeface());
        ramSizeUnitText.setTypeface(FontManager.getTextTypeface());
        // Fills the readout from a size of zero so it shows a value before any update arrives.
        setTopUISize(SizeFormatter.splitWithScale(0L, 1));
    }
}
