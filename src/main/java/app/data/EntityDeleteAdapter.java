/*
 * Builds single-row DELETE statements for one of two tables: createQuery gives the SQL for this
 * adapter's kind, and bind fills its one placeholder with the matching object's id. Both switch on
 * the same kind, so the object passed to bind must be of the type that kind deletes.
 */
package app.data;

import persistence.Database;
import persistence.EntityStatementAdapter;

import app.db.SqliteStatementWrapper;

import statistics.StatisticEntry;

// kind 0 deletes subscription beans, any other kind deletes statistic entries
public final class EntityDeleteAdapter extends EntityStatementAdapter {
    public final int kind;
    public EntityDeleteAdapter(Database database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `subscription_bean` WHERE `bean_id` = ?";
            default:
                return "DELETE FROM `statistic_entry` WHERE `entry_id` = ?";
        }
    }

    @Override
    public final void bind(SqliteStatementWrapper statement, Object obj) {
        switch (kind) {
            case 0:
                // SQLite parameters are 1-based, so index 1 is the query's single placeholder; an
                // object of another type makes the cast throw ClassCastException.
                statement.bindLong(1, ((SubscriptionBean) obj).beanId);
                return;
            default:
                StatisticEntry statisticEntry = (StatisticEntry) obj;
                statement.bindLong(1, statisticEntry.entryId);
                return;
        }
    }
}
