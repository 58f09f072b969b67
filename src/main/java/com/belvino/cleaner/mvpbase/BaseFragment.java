/*
 * Gives each fragment a fixed setup order. onAttach stores the context, and onCreateView inflates
 * getLayoutId() without attaching it. onViewCreated binds the views with ButterKnife, then creates
 * the presenter, and only then calls initData, so initData can use both the bound views and the
 * presenter. onDestroyView unbinds the views.
 */
package com.belvino.cleaner.mvpbase;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the MVP fragments: inflates getLayoutId(), binds the views, creates the presenter and
 * then loads the page's data.
 */
public abstract class BaseFragment<P> extends com.lansatec.common.base.BaseFragment {

    public P presenter;
    public Context context;
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves adding the view to the container to the fragment manager.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        presenter = createPresenter();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding clears the bound view fields once the fragment's view is gone;
            // onViewCreated binds again for a new view.
            unbinder.unbind();
        }
    }

    public void showToast(String message) {
        // Uses the context stored in onAttach, and each call shows a new toast.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
