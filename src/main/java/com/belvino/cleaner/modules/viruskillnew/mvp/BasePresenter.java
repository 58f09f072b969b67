/*
 * Holds a model and a view and hooks itself to the view's lifecycle. Both constructors call
 * attachLifecycle. When the view is destroyed, onDestroy removes only the presenter from the
 * owner's lifecycle.
 */
package com.belvino.cleaner.modules.viruskillnew.mvp;

import android.arch.lifecycle.OnLifecycleEvent;
import android.text.sdk.BaseModel;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Lifecycle;
import android.text.sdk.BaseView;
import android.arch.lifecycle.LifecycleObserver;

public class BasePresenter<M extends BaseModel, V extends BaseView> implements LifecycleObserver {
    public V view;
    public M model;

    public BasePresenter(M model, V view) {
        this.getClass().getSimpleName();
        this.model = model;
        this.view = view;
        // Fields are assigned before registration so attachLifecycle can see them.
        this.attachLifecycle();
    }

    // Registers this presenter, and the model if it observes too, with the view's lifecycle.
    public void attachLifecycle() {
        // Registration happens only when the view is a LifecycleOwner; otherwise neither presenter
        // nor model observes anything.
        if (this.view != null && this.view instanceof LifecycleOwner) {
            ((LifecycleOwner) this.view).getLifecycle().addObserver(this);
            if (this.model != null && this.model instanceof LifecycleObserver) {
                ((LifecycleOwner) this.view).getLifecycle().addObserver((LifecycleObserver) this.model);
            }
        }

    }

    /**
     * Runs on ON_DESTROY of any lifecycle this presenter observes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }

    /**
     * Here view and model are still null, so attachLifecycle registers nothing.
     */
    public BasePresenter() {
        this.getClass().getSimpleName();
        this.attachLifecycle();
    }
}
