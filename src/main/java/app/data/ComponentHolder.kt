package app.data

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * The subscription database's access to subscription_bean (SubscriptionBeanDatabase_Impl makes one
 * per database): first is the database, second the adapter that writes one bean as a row, each
 * value a bound parameter.
 */
class ComponentHolder(@JvmField val first: RoomDatabase) {

    @JvmField
    val second: EntityInsertionAdapter<SubscriptionBean> = object : EntityInsertionAdapter<SubscriptionBean>(first) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `subscription_bean` (`bean_id`,`bean_order_id`,`bean_token`,`bean_package_name`,`bean_product_id`) VALUES (nullif(?, 0),?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: SubscriptionBean) {
            statement.bindLong(1, entity.beanId.toLong())
            bindText(statement, 2, entity.orderId)
            bindText(statement, 3, entity.token)
            bindText(statement, 4, entity.packageName)
            bindText(statement, 5, entity.productId)
        }

        private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
            if (value == null) statement.bindNull(index) else statement.bindString(index, value)
        }
    }

    /** Stores the bean in its own transaction. */
    fun insert(bean: SubscriptionBean) {
        first.assertNotMainThread()
        first.beginTransaction()
        try {
            second.insert(bean)
            first.setTransactionSuccessful()
        } finally {
            first.endTransaction()
        }
    }
}
