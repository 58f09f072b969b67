/*
 * Collects dialog parameters into one Bundle through chained with-methods, each of which stores
 * its argument under a key from StringResolver.decode and returns the builder. build then creates
 * a BottomOperationDialog and hands it that Bundle as its arguments.
 */
package com.ads.mediation.bridge;

import android.os.Bundle;
import android.text.sdk.DialogOperationItem;

import com.belvino.cleaner.modules.main.deepclean.dialog.BottomOperationDialog;

import java.util.ArrayList;

/**
 * This class is used to combine the parameters required by the pop-up window
 */
public class DialogArgsBuilder {
    /**
     * Shared by every with-method and by build; putting a value under a key that is already used
     * replaces the earlier value.
     */
    public Bundle args = new Bundle();

    public DialogArgsBuilder withFloatArray(float[] data) {
        args.putFloatArray(StringResolver.decode(""), data);
        return this;
    }

    public DialogArgsBuilder withFloatValues(float[] data) {
        args.putFloatArray(StringResolver.decode(""), data);
        return this;
    }

    public DialogArgsBuilder withSerializableList(ArrayList<DialogOperationItem> data) {
        args.putSerializable(StringResolver.decode(""), data);
        return this;
    }

    public DialogArgsBuilder withString(String data) {
        args.putString(StringResolver.decode(""), data);
        return this;
    }

    public DialogArgsBuilder withBoolean(boolean data) {
        args.putBoolean(StringResolver.decode(""), data);
        return this;
    }

    public DialogArgsBuilder withInt(int data) {
        args.putInt(StringResolver.decode(""), data);
        return this;
    }

    /**
     * Each call creates a new dialog, but every dialog built from this builder receives the same
     * Bundle instance.
     */
    public BottomOperationDialog build() {
        BottomOperationDialog dialog = new BottomOperationDialog();
        dialog.setArguments(args);
        return dialog;
    }
}
