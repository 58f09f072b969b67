package android.text.sdk;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debouncing click listener of the view bindings: one click per frame reaches onViewClick.
 */
public abstract class OnViewClickListener extends DebouncingOnClickListener {

    /** the click, for bindings that do not override doClick */
    public void onViewClick(View view) {
    }

    @Override
    public void doClick(View view) {
        onViewClick(view);
    }
}
