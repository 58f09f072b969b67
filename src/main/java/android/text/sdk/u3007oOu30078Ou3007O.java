package android.text.sdk;

import android.content.Context;
import android.os.Environment;

/**
 * Sizes for the big file and photo screens (a shrunk copy of a size formatter): 〇O8 splits a
 * byte count into {value, unit} with one decimal, 〇o0〇o0 without decimals, and O8〇oO8〇88 is
 * the free internal storage in bytes.
 */
public class u3007oOu30078Ou3007O {

    public static String[] 〇O8(long size) {
        return SizeFormatter.splitWithScale(size, 1);
    }

    public static String[] 〇o0〇o0(long size) {
        return SizeFormatter.splitWithScale(size, 0);
    }

    public static long O8〇oO8〇88(Context context) {
        return StorageUtil.getAvailableSize(Environment.getDataDirectory().getPath());
    }
}
