package android.text.sdk;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Shrunk copy of ButterKnife's debouncing click listener: one click per frame reaches O8〇oO8〇88.
 */
public abstract class O0ou3007u3007 extends DebouncingOnClickListener {

    public abstract void O8〇oO8〇88(View view);

    @Override
    public void doClick(View view) {
        O8〇oO8〇88(view);
    }
}
