/*
 * Queries the purchases the user owns and writes the result into outResult. It always queries
 * in-app purchases first. Only if the subscriptions feature reports OK does it also query
 * subscriptions, and on success it stores both lists merged under the subscription query's
 * BillingResult. The caller reads an untouched Holder as failure.
 */
package app.billing

import app.helper.HelperUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

suspend fun QuerySubscriptions(billingManager: app.billing.BillingClient, startTime: Long, outResult: util.Holder<PurchasesResult>) {
   val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
   var result : PurchasesResult  = billingManager.billingImpl.queryPurchasesAsync(params)

   val whatwant = billingManager.billingImpl.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
   val resultCode = whatwant.responseCode
   if (resultCode != BillingResponseCode.OK) {
      HelperUtils.logWarning("areSubscriptionsSupported() got an error response: $resultCode")
   }
   // If subscriptions are supported but their query fails, the in-app result alone is stored,
   // whatever its own code.
   if (resultCode == BillingResponseCode.OK) {
      val subscriptionParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
      val subscriptionPurchasesResult: PurchasesResult  = billingManager.billingImpl.queryPurchasesAsync(subscriptionParams)
      // Elapsed time runs from the caller's startTime, so it includes any time spent before this
      // call.
      val queryEndTime = System.currentTimeMillis() - startTime
      HelperUtils.logInfo("Querying subscriptions elapsed time: " + queryEndTime + "ms")

      val subscriptionResponseCode = subscriptionPurchasesResult.billingResult.responseCode
      if (subscriptionResponseCode == BillingResponseCode.OK) {
         val allPurchases = ArrayList<Purchase>(result.purchasesList)
         allPurchases.addAll(subscriptionPurchasesResult.purchasesList)

         // In-app purchases come first in the merged list, so 2 in-app and 1 subscription give 3
         // entries in that order.
         result = PurchasesResult(subscriptionPurchasesResult.billingResult, allPurchases)
      } else {
         HelperUtils.logError("Got an error response trying to query subscription purchases")
      }
   } else {
      HelperUtils.logWarning("Skipped subscription purchases query since they are not supported")
      val code = result.billingResult.responseCode
      if (code != BillingResponseCode.OK) {
         HelperUtils.logWarning("queryPurchases() got an error response code: $code")
         // A failed in-app query leaves the holder empty
         return
      }

   }

   outResult.value= result

}
