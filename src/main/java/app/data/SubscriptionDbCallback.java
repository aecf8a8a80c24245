/*
 * Gives RoomOpenHelper the schema callbacks for one of two tables, and every method picks the
 * table from kind, so creating, dropping and validating always work on the same table.
 * createAllTables builds the table and the identity row, onValidateSchema compares an existing
 * file with the columns built here, and onOpen hands the open database to its owner.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The schema of the app's two Room databases (schema version 1), chosen by kind: 0 the
 * subscription beans (SubscriptionBeanDatabase_Impl, table subscription_bean), 1 the statistic
 * entries (StatisticDatabase_Impl, table statistic_entry). createAllTables writes the same identity
 * hash the database hands RoomOpenHelper, and onValidateSchema checks an existing file against the
 * columns created here.
 */
public final class SubscriptionDbCallback extends RoomOpenHelper.Delegate {
    /** A database that starts its invalidation tracking once its file is open (RoomDatabase's hook is protected). */
    public interface OpenedDatabase {
        void onOpened(SupportSQLiteDatabase db);
    }

    public final RoomDatabase database;
    public final int kind;

    public SubscriptionDbCallback(RoomDatabase database, int kind) {
        // 1 is the schema version given to RoomOpenHelper, so changing the tables below without
        // raising it makes onValidateSchema reject existing files.
        super(1);
        this.database = database;
        this.kind = kind;
    }

    private String table() {
        // Any kind other than 0 maps to statistic_entry, so kind 2 also gets that table.
        return kind == 0 ? "subscription_bean" : "statistic_entry";
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // As in table(), every nonzero kind creates statistic_entry.
        if (kind == 0) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `subscription_bean` (`bean_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bean_order_id` TEXT, `bean_token` TEXT, `bean_package_name` TEXT, `bean_product_id` TEXT)");
        } else {
            db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_entry` (`entry_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entry_data` TEXT, `entry_priority` INTEGER NOT NULL, `entry_immediate` INTEGER, `entry_create_time` INTEGER NOT NULL)");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 means INSERT OR REPLACE keeps a single identity row, and the hash
        // picked here by kind must agree with the table created above.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)",
                new Object[] {kind == 0 ? "641f071c87a115c724d3a89d92c1aa36" : "38fca069a58552ed334e0562e5278b4b"});
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only this kind's own table is dropped; room_master_table is kept.
        db.execSQL("DROP TABLE IF EXISTS `" + table() + "`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // A database that does not implement OpenedDatabase opens without the hook.
        if (database instanceof OpenedDatabase) {
            ((OpenedDatabase) database).onOpened(db);
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column takes the name, type, not-null flag, primary key position, default and
        // created-from value, so only bean_id and entry_id have key position 1.
        HashMap<String, TableInfo.Column> columns = new HashMap<>();
        if (kind == 0) {
            columns.put("bean_id", new TableInfo.Column("bean_id", "INTEGER", true, 1, null, 1));
            columns.put("bean_order_id", new TableInfo.Column("bean_order_id", "TEXT", false, 0, null, 1));
            columns.put("bean_token", new TableInfo.Column("bean_token", "TEXT", false, 0, null, 1));
            columns.put("bean_package_name", new TableInfo.Column("bean_package_name", "TEXT", false, 0, null, 1));
            columns.put("bean_product_id", new TableInfo.Column("bean_product_id", "TEXT", false, 0, null, 1));
        } else {
            columns.put("entry_id", new TableInfo.Column("entry_id", "INTEGER", true, 1, null, 1));
            columns.put("entry_data", new TableInfo.Column("entry_data", "TEXT", false, 0, null, 1));
            // entry_priority and entry_create_time are not null, matching NOT NULL in
            // createAllTables, while entry_immediate may be null.
            columns.put("entry_priority", new TableInfo.Column("entry_priority", "INTEGER", true, 0, null, 1));
            columns.put("entry_immediate", new TableInfo.Column("entry_immediate", "INTEGER", false, 0, null, 1));
            columns.put("entry_create_time", new TableInfo.Column("entry_create_time", "INTEGER", true, 0, null, 1));
        }
        // The empty sets expect no foreign keys and no indices, so an existing table that has
        // either fails the comparison.
        TableInfo expected = new TableInfo(table(), columns, new HashSet<>(), new HashSet<>());
        TableInfo existing = TableInfo.read(db, table());
        // On any mismatch the result is false, and its message holds both the expected and the
        // found table.
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, table() + ".\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
