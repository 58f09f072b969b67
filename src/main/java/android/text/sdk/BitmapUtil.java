package android.text.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Turns and mirrors the magnifier's photos and saves them as JPEG files in the app's photo folder
 * (the folder that the photo viewer lists).
 */
public final class BitmapUtil {

    private static final String PHOTO_FOLDER = "magnifier";

    private BitmapUtil() {
    }

    /**
     * The photo turned by degrees and, if mirror, flipped left to right (a front camera's picture);
     * recycleSource recycles the given bitmap when a new one was made.
     */
    public static Bitmap process(Bitmap source, int degrees, boolean mirror, boolean recycleSource) {
        if (source == null || (degrees % 360 == 0 && !mirror)) {
            return source;
        }
        Matrix matrix = new Matrix();
        if (degrees % 360 != 0) {
            matrix.postRotate(degrees);
        }
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (recycleSource && result != source) {
            source.recycle();
        }
        return result;
    }

    /** Saves the bitmap as a new JPEG file in the photo folder; the file, or null when it could not be written. */
    public static File saveBitmap(Bitmap bitmap) {
        File dir = getPhotoDir();
        if (bitmap == null || dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The folder of the magnifier's photos (in the app's external pictures folder), null without storage. */
    public static File getPhotoDir() {
        Context context = AppContext.get();
        if (context == null) {
            return null;
        }
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return pictures == null ? null : new File(pictures, PHOTO_FOLDER);
    }
}
