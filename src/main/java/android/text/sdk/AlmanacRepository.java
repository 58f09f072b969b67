package android.text.sdk;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.belvino.cleaner.modules.mirror.HuangLiDatabase;

/** Reads the almanac of a day from the HuangLi Room database. */
public final class AlmanacRepository {
    private static final String DB_NAME = "huangli.db";
    private static HuangLiDatabase database;

    private AlmanacRepository() {
    }

    private static synchronized HuangLiDatabase database(Context context) {
        if (database == null) {
            database = Room.databaseBuilder(context.getApplicationContext(), HuangLiDatabase.class, DB_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return database;
    }

    /** The almanac of the day (as stored in gregoriandate), null when the database has none. */
    public static AlmanacEntry query(Context context, String date) {
        HuangLiEntity row = database(context).getDao().findByDate(date);
        return row == null ? null : AlmanacEntry.from(row);
    }
}
