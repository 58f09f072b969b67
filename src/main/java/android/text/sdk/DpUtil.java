package android.text.sdk;

/**
 * dp to px.
 */
public class DpUtil {

    public static int dp2px(float dp) {
        return DensityUtil.dp2px(dp);
    }
}
