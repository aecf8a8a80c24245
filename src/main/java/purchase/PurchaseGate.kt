package purchase

/** Whether the paywall's delayed purchase may still start: not once the user holds a subscription. */
class PurchaseGate {
    fun isReady(): Boolean = !com.bumptech.glide.d_2.N()

    companion object {
        private val shared by lazy { PurchaseGate() }

        @JvmStatic
        fun getInstance(): PurchaseGate = shared
    }
}
