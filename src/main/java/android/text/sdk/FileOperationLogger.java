package android.text.sdk;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Deletes a file the user chose on a clean screen, removes it from the media store and notes the
 * deletion in the event log. Types: 1000 image, 1001 video, 1002 audio, 1003 other file.
 */
public class FileOperationLogger {

    public static final int TYPE_IMAGE = 1000;
    public static final int TYPE_VIDEO = 1001;
    public static final int TYPE_AUDIO = 1002;
    public static final int TYPE_FILE = 1003;

    public static boolean deleteFile(Context context, int type, String path) {
        if (path == null) {
            return false;
        }
        boolean deleted = FileDeleter.deleteFile(new File(path));
        if (context != null) {
            try {
                context.getContentResolver().delete(contentUri(type),
                        MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EventLogger.logEvent("file_deleted", type, deleted);
        return deleted;
    }

    public static boolean record(Context context, int type, String path) {
        return deleteFile(context, type, path);
    }

    public static boolean logOperation(Context context, int type, String path) {
        return deleteFile(context, type, path);
    }

    private static Uri contentUri(int type) {
        switch (type) {
            case TYPE_IMAGE:
                return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            case TYPE_VIDEO:
                return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            case TYPE_AUDIO:
                return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            default:
                return MediaStore.Files.getContentUri("external");
        }
    }
}
