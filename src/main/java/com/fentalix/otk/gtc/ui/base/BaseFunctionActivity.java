/*
 * Base screen for feature activities. onCreate makes an AbstractUiLoader the content view in
 * LOADING status, binds views with ButterKnife, runs the subclass's initView and then attaches the
 * presenter if one is set. onDestroy undoes this in reverse, unbinding views and detaching and
 * clearing the presenter before framework teardown. A static helper styles the status bar for each
 * platform level, and the toolbar home button acts as back.
 */
package com.fentalix.otk.gtc.ui.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ads.mediation.bridge.PresenterView;
import com.ads.mediation.bridge.BasePresenter2;

public abstract class BaseFunctionActivity<T extends BasePresenter2> extends AppCompatActivity implements PresenterView {

    public T presenter;
    public AbstractUiLoader loader;
    public Toast toast;
    public Unbinder unbinder;

    /**
     * get the layout id.
     *
     * @return the id of the top widget which layout.
     */
    public abstract int getLayoutId();

    /**
     * init the ui view
     */
    public abstract void initView();

    /**
     * called when {@link AppCompatActivity#onCreate(Bundle)}
     *
     * @param savedInstanceState data
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (loader == null) {
            loader = new AbstractUiLoader(BaseFunctionActivity.this) {
            };
        }
        loader.setStatus(AbstractUiLoader.Status.LOADING);
        setContentView(loader);
        // Binding follows setContentView so ButterKnife can find the views, and precedes initView
        // so subclasses can use bound fields there.
        unbinder = ButterKnife.bind(this);
        initView();
        // Attaching after initView means a presenter assigned inside initView is still attached.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    /**
     * Set the status bar to the specified style.
     *
     * @param activity Activity to ba operated.
     * @param lightStatusBar {@code true} Dark text mode.
     *                       {@code false} Bright text mode.
     */
    public static void setStatusBarMode(Activity activity, boolean lightStatusBar) {
        // Below KitKat nothing changes. From Lollipop the layout extends under a transparent
        // status bar, adding the light-bar flag only when lightStatusBar is true. KitKat gets just
        // a translucent bar, so the text mode argument has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setSystemUiVisibility(
                        lightStatusBar ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding and detaching happen before super.onDestroy. Nulling the presenter means a
        // repeated call will not detach it twice.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (null != presenter) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
