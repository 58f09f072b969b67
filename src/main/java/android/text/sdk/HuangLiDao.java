package android.text.sdk;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

@Dao
public interface HuangLiDao {
    /** The almanac row of a day (gregoriandate as stored), null when there is none. */
    @Query("SELECT * FROM HuangLi WHERE gregoriandate == :dateTime")
    HuangLiEntity findByDate(String dateTime);
}
