/*
 * Wraps an Android SQLiteDatabase and passes transactions, statements, queries and raw SQL
 * straight to it. Queries go through a cursor factory, so arguments are bound there rather than as
 * selection strings. Transactions follow the platform order: begin, mark successful, then end.
 * Ending without marking success rolls the work back.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;

import query.RawQuery;
import sqliteapi.Query;

public final class SqliteDatabaseWrapper implements Closeable {

    /**
     * One shared empty array, passed as selection arguments so no new array is allocated per
     * query.
     */
    public static final String[] NO_ARGS = new String[0];

    public final SQLiteDatabase database;
    public SqliteDatabaseWrapper(SQLiteDatabase sQLiteDatabase) {
        this.database = sQLiteDatabase;
    }
    public final void beginTransaction() {
        database.beginTransaction();
    }

    public final void endTransaction() {
        database.endTransaction();
    }
    public final void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public final SqliteStatementWrapper compileStatement(String str) {
        return new SqliteStatementWrapper(this.database.compileStatement(str));
    }

    public final Cursor queryString(String str) {
        // The raw text is wrapped as a Query so it takes the same factory path as every other
        // query.
        return query(new RawQuery(str, 2));
    }

    public final Cursor query(Query query) {
        // The factory binds the query's arguments when the cursor is created.
        SQLiteDatabase.CursorFactory factory = new QueryCursorFactory(query)::newCursor;
        String sql = query.getSql();
        // Left empty because any bound values come from the factory, not from selection strings.
        String[] noArgs = NO_ARGS;
        return this.database.rawQueryWithFactory(factory, sql, noArgs, null);
    }
    public final void execSql(String str) {
        this.database.execSQL(str);
    }

    public final boolean inTransaction() {
        return this.database.inTransaction();
    }

    public final boolean isWriteAheadLoggingEnabled() {
        return this.database.isWriteAheadLoggingEnabled();
    }

    public final void beginTransactionNonExclusive() {
        // Non-exclusive mode lets readers continue under write-ahead logging while this
        // transaction runs.
        database.beginTransactionNonExclusive();
    }

    public final void insertPreference(Object[] objArr) {
        // The array's values bind in order to the @key and @long_value placeholders. Example:
        // {"volume", 7L} stores key "volume" with long_value 7. OR REPLACE replaces any row that
        // clashes on a unique constraint instead of failing.
        database.execSQL("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)", objArr);
    }

    @Override
    public final void close() {
        database.close();
    }

}
