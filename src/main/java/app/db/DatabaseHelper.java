/*
 * Hands out a writable database through a delegate that is built lazily on first use, so
 * constructing the helper does no database work. Only getWritableDatabase forces the delegate into
 * existence. Setting write-ahead logging and closing reach the delegate only if it already exists.
 */
package app.db;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.content.Context;

import dbconfig.DatabaseConfigHelper;
import app.provider.ProviderLambda;
import sqliteapi.OpenHelper;

public final class DatabaseHelper implements OpenHelper {

    public boolean walEnabled;
    public final Context context;
    public final String databaseName;
    public final DatabaseConfigHelper callback;
    public final boolean useNoBackup;
    /**
     * Created by ProviderLambda on the first getValue call; until then isInitialized reports
     * false.
     */
    public final Lazy delegate;

    public DatabaseHelper(Context context, String str, DatabaseConfigHelper databaseConfigHelper, boolean z10) {
        this.context = context;
        this.databaseName = str;
        this.callback = databaseConfigHelper;
        this.useNoBackup = z10;
        this.delegate = LazyKt.lazy(new ProviderLambda(9, this));
    }

    @Override
    public final SqliteDatabaseWrapper getWritableDatabase() {
        // This call is what forces the delegate to be created, so the first call bears the
        // delegate's setup cost.
        return ((StickerCategoryViewHolder) this.delegate.getValue()).getDatabase(true);
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean z10) {
        Lazy lazy = this.delegate;
        // The check keeps a settings change from creating the delegate as a side effect.
        if (lazy.isInitialized()) {
            ((StickerCategoryViewHolder) lazy.getValue()).setWriteAheadLoggingEnabled(z10);
        }
        // The flag is recorded whether or not the delegate exists yet.
        this.walEnabled = z10;
    }

    @Override
    public final void close() {
        Lazy lazy = this.delegate;
        // Without this check, getValue would build the delegate only to close it at once.
        if (lazy.isInitialized()) {
            ((StickerCategoryViewHolder) lazy.getValue()).close();
        }
    }
}
