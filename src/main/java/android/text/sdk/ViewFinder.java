/*
 * Static pass-throughs to butterknife's Utils for view bindings: each method hands its view, id
 * and description straight to a Utils lookup or cast and returns that result.
 */
package android.text.sdk;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookups of the view bindings, done by butterknife.internal.Utils.
 */
public class ViewFinder {

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static View findView(View source, int id, String who) {
        // Uses the same required lookup as findRequiredView.
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        // Like find below, goes through the required typed lookup.
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T find(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View findOptional(View source, int id, String who) {
        // Only this method uses the optional lookup, typed as View.
        return Utils.findOptionalViewAsType(source, id, who, View.class);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
