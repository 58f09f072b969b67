package android.text.sdk;

import java.io.File;

public final class FileHelper {
    private FileHelper() {
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
