package android.text.sdk;

import android.content.Context;

import com.belvino.cleaner.bean.HolidayJson;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Reads the holiday table (assets/holiday.json: {"holiday":[{"date":"yyyy-MM-dd","holiday":true},...]};
 * holiday false marks a moved working day).
 */
public final class HolidayLoader {

    private static final String ASSET = "holiday.json";

    private HolidayLoader() {
    }

    /** The table, or null when the asset is missing or unreadable. */
    public static HolidayJson load(Context context) {
        Reader reader = null;
        try {
            reader = new InputStreamReader(context.getAssets().open(ASSET), Charset.forName("UTF-8"));
            return new Gson().fromJson(reader, HolidayJson.class);
        } catch (IOException | JsonParseException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
