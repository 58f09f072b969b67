package com.belvino.cleaner.util.helper;

import android.content.Context;

import com.belvino.bigfile.ui.WrapContentLinearLayoutManager;

/**
 * A vertical {@link WrapContentLinearLayoutManager}.
 */
public class MyLinearLayoutManager extends WrapContentLinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
