package com.belvino.cleaner.mvpbase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.sdk.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansatec.common.base.BaseFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment that loads its data the first time it is both created and visible to the user.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    public Presenter presenter;
    public Unbinder unbinder;
    public boolean isVisibleToUser = true;
    public boolean isLoaded;

    public abstract int getLayoutId();

    public abstract Presenter createPresenter();

    public abstract void initView(View view);

    public abstract void initListener(View view);

    public abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        presenter = createPresenter();
        initView(view);
        initListener(view);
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
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
