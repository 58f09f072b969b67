/*
 * Collects the bottom operation dialog's settings into a Bundle through chained setters, and
 * build() hands a copy of that Bundle to a new BottomOperationDialog as its arguments. Several
 * setters are aliases. setTitle writes the headline. setTopCornerRadii, setTitleCorners and
 * setCornerRadii write the title radii. setItemCorners and setRadii write the item radii. Among
 * aliases, the last call wins.
 */
package android.text.sdk;

import android.os.Bundle;

import com.belvino.cleaner.modules.main.deepclean.dialog.BottomOperationDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bottom operation dialog: its operations, title, corner radii, text size and options
 * go into the dialog's arguments.
 */
public class BottomDialogBuilder {
    /**
     * These are the keys under which each setting goes into the arguments. A setting that is never
     * set is simply absent from the Bundle.
     */
    public static final String ARG_ITEMS = "items";
    public static final String ARG_HEADLINE = "headline";
    public static final String ARG_TOP_RADII = "top_radii";
    public static final String ARG_ITEM_RADII = "item_radii";
    public static final String ARG_CANCELABLE = "cancelable";
    public static final String ARG_TEXT_SIZE = "text_size";
    public static final String ARG_ITEM_HEIGHT = "item_height";
    public static final String ARG_DIVIDER = "divider";

    private final Bundle args = new Bundle();

    public BottomDialogBuilder setItems(List<DialogOperationItem> items) {
        // The list is copied into an ArrayList so that putSerializable gets a Serializable value.
        // A null list throws here.
        args.putSerializable(ARG_ITEMS, new ArrayList<>(items));
        return this;
    }

    public BottomDialogBuilder setHeadline(String headline) {
        args.putString(ARG_HEADLINE, headline);
        return this;
    }

    public BottomDialogBuilder setTitle(String title) {
        return setHeadline(title);
    }

    /** Radii of the title (top) part. */
    public BottomDialogBuilder setTitleRadii(float[] radii) {
        args.putFloatArray(ARG_TOP_RADII, radii);
        return this;
    }

    public BottomDialogBuilder setTopCornerRadii(float[] radii) {
        return setTitleRadii(radii);
    }

    public BottomDialogBuilder setTitleCorners(float[] radii) {
        return setTitleRadii(radii);
    }

    public BottomDialogBuilder setCornerRadii(float[] radii) {
        return setTitleRadii(radii);
    }

    /** Radii of the operations (bottom) part. */
    public BottomDialogBuilder setItemRadii(float[] radii) {
        args.putFloatArray(ARG_ITEM_RADII, radii);
        return this;
    }

    public BottomDialogBuilder setItemCorners(float[] radii) {
        return setItemRadii(radii);
    }

    public BottomDialogBuilder setRadii(float[] radii) {
        return setItemRadii(radii);
    }

    public BottomDialogBuilder setCancelable(boolean cancelable) {
        args.putBoolean(ARG_CANCELABLE, cancelable);
        return this;
    }

    public BottomDialogBuilder setTextSize(int sizeSp) {
        args.putInt(ARG_TEXT_SIZE, sizeSp);
        return this;
    }

    public BottomDialogBuilder setItemHeightDp(int heightDp) {
        // The whole-number dp value is stored as a float, so it must be read back with getFloat
        // under ARG_ITEM_HEIGHT.
        args.putFloat(ARG_ITEM_HEIGHT, heightDp);
        return this;
    }

    public BottomDialogBuilder setShowDivider(boolean show) {
        args.putBoolean(ARG_DIVIDER, show);
        return this;
    }

    public BottomOperationDialog build() {
        BottomOperationDialog dialog = new BottomOperationDialog();
        // The dialog gets a copy of the Bundle, so setters called after build() do not change a
        // dialog already built.
        dialog.setArguments(new Bundle(args));
        return dialog;
    }
}
