package android.text.sdk;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

/** The HuangLi DAO as Room's compiler would write it. */
public class HuangLiDaoImpl implements HuangLiDao {
    private final RoomDatabase database;

    public HuangLiDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public HuangLiEntity findByDate(String dateTime) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM HuangLi WHERE gregoriandate == ?", 1);
        if (dateTime == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, dateTime);
        }
        Cursor cursor = database.query(statement);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            HuangLiEntity entity = new HuangLiEntity();
            entity.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            entity.gregoriandate = text(cursor, "gregoriandate");
            entity.lunardate = text(cursor, "lunardate");
            entity.lunarFestival = text(cursor, "lunar_festival");
            entity.festival = text(cursor, "festival");
            entity.fitness = text(cursor, "fitness");
            entity.taboo = text(cursor, "taboo");
            entity.shenwei = text(cursor, "shenwei");
            entity.taishen = text(cursor, "taishen");
            entity.chongsha = text(cursor, "chongsha");
            entity.suisha = text(cursor, "suisha");
            entity.wuxingjiazi = text(cursor, "wuxingjiazi");
            entity.wuxingnayear = text(cursor, "wuxingnayear");
            entity.wuxingnamonth = text(cursor, "wuxingnamonth");
            entity.xingsu = text(cursor, "xingsu");
            entity.pengzu = text(cursor, "pengzu");
            entity.jianshen = text(cursor, "jianshen");
            entity.tiangandizhiyear = text(cursor, "tiangandizhiyear");
            entity.tiangandizhimonth = text(cursor, "tiangandizhimonth");
            entity.tiangandizhiday = text(cursor, "tiangandizhiday");
            entity.lmonthname = text(cursor, "lmonthname");
            entity.shengxiao = text(cursor, "shengxiao");
            entity.lubarmonth = text(cursor, "lubarmonth");
            entity.lunarday = text(cursor, "lunarday");
            entity.jieqi = text(cursor, "jieqi");
            return entity;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
