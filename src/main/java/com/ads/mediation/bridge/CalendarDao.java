/*
 * Room DAO that returns the HuangLi row whose gregoriandate column equals the given string
 * exactly, so callers must use the stored date format.
 */
package com.ads.mediation.bridge;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;
import android.text.sdk.HuangLiEntity;

@Dao
public interface CalendarDao {
    @Query("SELECT * FROM HuangLi WHERE gregoriandate == :dateTime")
    HuangLiEntity findByDate(String dateTime);

}
