package android.text.sdk;

import android.arch.persistence.room.Dao;

import com.ads.mediation.bridge.CalendarDao;

/**
 * The HuangLi DAO under the name HuangLiDatabase uses: the bridge's CalendarDao, whose
 * findByDate gives the almanac row of a day (gregoriandate as stored), null when there is none.
 */
@Dao
public interface HuangLiDao extends CalendarDao {
}
