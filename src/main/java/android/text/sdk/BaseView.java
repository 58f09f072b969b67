package android.text.sdk;

import android.content.Context;

/** A view of the MVP pair. */
public interface BaseView {
    Context getContext();
}
