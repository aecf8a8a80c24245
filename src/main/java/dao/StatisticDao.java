/*
 * Maps StatisticEntry objects to statistic_entry rows by hand through the Room database's open
 * helper and query call. insert stores the row's new id on the entry, and delete matches rows on
 * that id alone, so entries to delete should come from insert or a query. Both reads share one
 * helper that builds a fresh list, so no match gives an empty list, not null.
 */
package dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.ArrayList;
import java.util.List;
import statistic.StatisticEntry;

/**
 * The statistic database's access to statistic_entry (StatisticDatabase_Impl makes one per
 * database): store an entry, read the immediate or the delayed ones, delete uploaded ones. Every
 * value goes in as a bound parameter.
 */
public class StatisticDao {
    private final RoomDatabase database;

    public StatisticDao(RoomDatabase database) {
        this.database = database;
    }

    public void insert(StatisticEntry entry) {
        ContentValues values = new ContentValues();
        values.put("entry_data", entry.data);
        values.put("entry_priority", entry.priority);
        // A null immediate is stored as 0, like false, so it reads back as false.
        values.put("entry_immediate", Boolean.TRUE.equals(entry.immediate) ? 1 : 0);
        values.put("entry_create_time", entry.createTime);
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        // entryId is not among the values, so the database picks it; a clashing row is replaced,
        // and a failed insert yields -1.
        entry.entryId = db.insert("statistic_entry", SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /**
     * With no arguments nothing happens; each entry is removed by its own statement, and an id
     * matching no row is skipped silently.
     */
    public void delete(StatisticEntry... entries) {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        for (StatisticEntry entry : entries) {
            db.delete("statistic_entry", "entry_id = ?", new Object[] {entry.entryId});
        }
    }

    /** The entries whose immediate flag is the one given, oldest first. */
    public List<StatisticEntry> getEntries(boolean immediate) {
        // The flag is bound as 1 or 0, matching how insert stores it.
        return query("SELECT * FROM statistic_entry WHERE entry_immediate = ? ORDER BY entry_create_time",
                new Object[] {immediate ? 1 : 0});
    }

    /** The entries with the given immediate flag stored before time (ms), oldest first. */
    public List<StatisticEntry> getEntriesBefore(boolean immediate, long time) {
        // The comparison is strict: with time 5000, an entry created at 4999 is returned, one at
        // 5000 is not.
        return query("SELECT * FROM statistic_entry WHERE entry_immediate = ? AND entry_create_time < ? ORDER BY entry_create_time",
                new Object[] {immediate ? 1 : 0, time});
    }

    private List<StatisticEntry> query(String sql, Object[] args) {
        List<StatisticEntry> entries = new ArrayList<>();
        // The cursor is closed even when getColumnIndexOrThrow throws on a missing column.
        try (Cursor cursor = database.query(new SimpleSQLiteQuery(sql, args))) {
            while (cursor.moveToNext()) {
                StatisticEntry entry = new StatisticEntry();
                entry.entryId = cursor.getLong(cursor.getColumnIndexOrThrow("entry_id"));
                entry.data = cursor.getString(cursor.getColumnIndexOrThrow("entry_data"));
                entry.priority = cursor.getInt(cursor.getColumnIndexOrThrow("entry_priority"));
                // Any nonzero value counts as true.
                entry.immediate = cursor.getInt(cursor.getColumnIndexOrThrow("entry_immediate")) != 0;
                entry.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("entry_create_time"));
                entries.add(entry);
            }
        }
        return entries;
    }
}
