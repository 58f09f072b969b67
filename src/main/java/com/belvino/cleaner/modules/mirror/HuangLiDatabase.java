/*
 * Room database with a single table for HuangLiEntity at schema version 1, reached through the
 * abstract getDao method that Room's generated subclass implements. exportSchema is false, so no
 * schema file is written at build time.
 */
package com.belvino.cleaner.modules.mirror;

import android.arch.persistence.room.Database;
import android.text.sdk.BaseDatabase;
import android.text.sdk.HuangLiDao;
import android.text.sdk.HuangLiEntity;

@Database(entities = {HuangLiEntity.class}, version = 1, exportSchema = false)
public abstract class HuangLiDatabase extends BaseDatabase {
	public abstract HuangLiDao getDao();
}
