/*
 * Adds execution to the bind wrapper by keeping a typed SQLiteStatement reference alongside the
 * base class's program reference. Both references point at the same object.
 */
package app.db;

import android.database.sqlite.SQLiteStatement;

import sqliteapi.BindableProgram;

public final class SqliteStatementWrapper extends SqliteProgramWrapper implements BindableProgram {
    public final SQLiteStatement statement;
    public SqliteStatementWrapper(SQLiteStatement sQLiteStatement) {
        super(sQLiteStatement);
        this.statement = sQLiteStatement;
    }

    public final int executeUpdateDelete() {
        // Returns the number of rows the statement changed.
        return this.statement.executeUpdateDelete();
    }

    public final long executeInsert() {
        // Returns the new row ID, or -1 when the insert fails.
        return this.statement.executeInsert();
    }
}
