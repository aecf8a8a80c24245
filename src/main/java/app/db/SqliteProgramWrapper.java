/*
 * Adapts an Android SQLiteProgram to the BindableProgram interface, so shared code can bind
 * parameters without platform types. Every bind and close call is passed straight through.
 */
package app.db;

import android.database.sqlite.SQLiteProgram;

import sqliteapi.BindableProgram;

public class SqliteProgramWrapper implements BindableProgram {

    public final SQLiteProgram program;
    public SqliteProgramWrapper(SQLiteProgram sQLiteProgram) {
        this.program = sQLiteProgram;
    }

    @Override
    public final void bindNull(int i10) {
        // Parameter indexes start at 1, as in SQLite; index 0 is out of range.
        this.program.bindNull(i10);
    }

    @Override
    public final void bindLong(int i10, long j10) {
        this.program.bindLong(i10, j10);
    }

    @Override
    public final void bindDouble(int i10, double d10) {
        this.program.bindDouble(i10, d10);
    }

    @Override
    public final void bindString(int i10, String str) {
        // A null string is rejected by the platform binder, so callers must use bindNull for SQL
        // NULL.
        this.program.bindString(i10, str);
    }

    @Override
    public final void bindBlob(int i10, byte[] bArr) {
        this.program.bindBlob(i10, bArr);
    }

    @Override
    public final void close() {
        this.program.close();
    }
}
