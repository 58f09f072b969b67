package com.fentalix.earn.core.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the earn screens: sets {@link #getLayoutId()}, makes the presenter, then
 * {@link #initPage()}, {@link #initListeners()} and {@link #tryStartDraw()}.
 *
 * @param <P> the presenter of the screen
 */
public abstract class BaseActivity<P> extends AppCompatActivity {

    public P presenter;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract void initPage();

    public abstract void initListeners();

    /**
     * The start check of the screen, run after the page is set up.
     */
    public abstract void tryStartDraw();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        presenter = createPresenter();
        initPage();
        initListeners();
        tryStartDraw();
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
