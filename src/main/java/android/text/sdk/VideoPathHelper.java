package android.text.sdk;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * The compressed outputs of the videos, looked up in the compress records.
 */
public class VideoPathHelper {

    /** the existing output of the source at that quality level, or null */
    public static String findOutput(SQLiteDatabase db, String sourcePath, int level) {
        for (CompressRecord record : DatabaseManager.findBySource(db, sourcePath)) {
            if (record.level == level && new File(record.outputPath).exists()) {
                return record.outputPath;
            }
        }
        return null;
    }

    /** the newest existing output of the source, or null */
    public static String getOutputPath(SQLiteDatabase db, String sourcePath) {
        for (CompressRecord record : DatabaseManager.findBySource(db, sourcePath)) {
            if (new File(record.outputPath).exists()) {
                return record.outputPath;
            }
        }
        return null;
    }

    /** removes the record of an output file (the caller deletes the file) */
    public static void deleteOutput(SQLiteDatabase db, String outputPath) {
        if (outputPath != null) {
            DatabaseManager.deleteByOutput(db, outputPath);
        }
    }
}
