package com.lansatec.common.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the app's screens; subclasses set their own content view.
 */
public class BaseActivity extends AppCompatActivity {

    public String simpleName = getClass().getSimpleName();

    public final String TAG = simpleName;

}
