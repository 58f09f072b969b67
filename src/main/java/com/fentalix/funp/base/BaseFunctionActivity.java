package com.fentalix.funp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ads.mediation.bridge.BasePresenter2;

/**
 * Base of the fun-page screens: sets the screen's layout, lets the screen set up its data and
 * presenter in {@link #initData()}, then attaches the presenter to the screen until it is destroyed.
 */
public abstract class BaseFunctionActivity<T extends BasePresenter2> extends AppCompatActivity {

    public T presenter;
    public Toast toast;

    /**
     * set up the views, the data and the presenter
     */
    public abstract void initData();

    /**
     * @return the layout of the screen, 0 when the screen sets its content itself
     */
    public int getLayoutId() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initData();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (toast != null) {
            toast.cancel();
        }
        super.onDestroy();
    }
}
