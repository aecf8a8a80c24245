/*
 * Runs the purchase check for a BillingClient. The query runs on the IO dispatcher and leaves its
 * result in a Holder. Back on the caller's context, the outcome goes as a pair of ActionLogger
 * code and wrapped purchases to both the callback and the purchaseListener. When a public key is
 * set, the purchases passed on are those in billingManager.verifiedPurchases after verifyPurchase
 * has run on each queried one. launchCheckSubscriptions starts all of this on the client's
 * coroutineScope.
 */
package app.billing

import app.helper.HelperUtils
import support.ActionLogger
import app.util2.AlarmScheduler
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Starts the subscription check on the client's scope (SetupTask kind 0). */
fun launchCheckSubscriptions(billingManager: BillingClient, startTime: Long) {
   billingManager.coroutineScope.launch { CheckSubscriptions(billingManager, startTime) }
}

suspend fun CheckSubscriptions(billingManager : BillingClient, startTime : Long){
   var queryPurchasesResult = util.Holder<PurchasesResult>()
   // The Holder stays empty when QuerySubscriptions returns early, and that case lands in the
   // final else branch below.
   withContext(Dispatchers.IO) { QuerySubscriptions(billingManager, startTime, queryPurchasesResult) }

   val result = queryPurchasesResult.value
   if (result != null) {
      val resultCode = result.billingResult.responseCode
      // On a failure code, both listeners get the mapped code with a null purchase list, so each
      // must accept null.
      if (resultCode != BillingResponseCode.OK) {
         HelperUtils.logWarning("Billing client was null or result code ($resultCode" + ") was bad - quitting")
         (billingManager.callback as PurchaseCallback?)?.onResult(
            Pair(
               ActionLogger.fromResponseCode(resultCode) , null
            )
         )

         val purchaseListener = billingManager.purchaseListener
         purchaseListener?.onResponse(
            Pair(
               ActionLogger.fromResponseCode(resultCode), null
            )
         )

      } else {
         HelperUtils.logDebug("Query inventory was successful.")
         var verifiedPurchases = result.purchasesList
         // A null or empty key skips verification, so the raw queried list goes out unchanged.
         if (!(billingManager.base64PublicKey==null|| billingManager.base64PublicKey =="")) {
            // Clearing first keeps purchases from an earlier check out of the list that is read
            // back below.
            billingManager.verifiedPurchases.clear()
            for (purchase in verifiedPurchases) {
               billingManager.verifyPurchase(purchase)
            }
            verifiedPurchases=billingManager.verifiedPurchases as List<Purchase>
         }
         val wrappedPurchases = PurchaseWrapper.wrapPurchases(verifiedPurchases)
         val delegate =
            Pair(
               ActionLogger.fromResponseCode(resultCode),
               wrappedPurchases
            )

         (billingManager.callback as PurchaseCallback?)?.onResult(delegate)

         billingManager.purchaseListener?.onResponse(delegate)

         val skuList = ArrayList<String>()

         for (i in wrappedPurchases.indices) {
            skuList.add((wrappedPurchases[i] as PurchaseWrapper).productId)
         }
         if (skuList.isEmpty()) {
            HelperUtils.logInfo("checkSubs queryProductDetails")
            // The product details of the (empty) sku list are only logged.
            val alarm = ListCallback { code, details -> HelperUtils.logInfo("checkSubs productDetails: $code, ${details.size}") }
            billingManager.executeServiceRequest(
               QueryProductDetailsTask(
                  alarm,
                  skuList,
                  "subs",
                  billingManager
               )
            )
         }
         // delegate.second is the wrapped list just built, so this block only logs its size and
         // each item.
         val skuDetailsList = delegate.second as ArrayList<PurchaseWrapper>?
         if (skuDetailsList != null) {
            HelperUtils.logError("got buy product list size:" + skuDetailsList.size)
            for (skuDetails in skuDetailsList) {
               HelperUtils.logError("got buy product item:" + skuDetails)
            }
         }
      }
   } else {
      HelperUtils.logError("Got an error response trying to query subscription purchases")
   }
}
