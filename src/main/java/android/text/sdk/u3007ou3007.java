package android.text.sdk;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Shrunk copy of ButterKnife's view-binding helpers: hands the work to butterknife.internal.Utils.
 */
public class u3007ou3007 {

    /** findRequiredViewAsType */
    public static <T> T 〇Ooo(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** findRequiredView */
    public static View O8〇oO8〇88(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /** castView */
    public static <T> T O8〇oO8〇88(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
