package com.belvino.cleaner.mvpbase;

import android.text.sdk.Presenter;
import android.view.View;

/**
 * A fragment that loads its data the first time it is both created and visible to the user.
 */
public abstract class LazyLoadFragment extends BaseFragment<Presenter> {

    public boolean isVisibleToUser = true;
    public boolean isLoaded;

    public abstract void initView(View view);

    public abstract void initListener(View view);

    public abstract void loadData();

    /** called by onViewCreated once the views are bound and the presenter is made */
    @Override
    public void initData() {
        initView(getView());
        initListener(getView());
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        lazyLoad();
    }

    public final void lazyLoad() {
        if (isLoaded || !viewCreated || !isVisibleToUser) {
            return;
        }
        isLoaded = true;
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        isLoaded = false;
        unbinder = null;
    }
}
