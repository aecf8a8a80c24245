package com.torvitec.statistic.database;

import dao.StatisticDao;
import androidx.room.RoomDatabase;

// Room database holding the statistic entries.
public abstract class StatisticDatabase extends RoomDatabase {

    /**
     * Implemented by the generated subclass, which returns one shared DAO instance.
     */
    public abstract StatisticDao statisticEntryDao();
}
