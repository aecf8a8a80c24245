// Stand-in for Google Play Billing's Kotlin extensions (com.android.billingclient:billing-ktx): no Play store exists here; see BillingClient.
@file:JvmName("BillingClientKotlinKt")

package com.android.billingclient.api

import kotlinx.coroutines.CompletableDeferred

/** The store's answer to a purchase query: its result and the purchases it reported. */
data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

/** Asks the store for the purchases of params' type and waits for its answer. */
suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult {
    val answer = CompletableDeferred<PurchasesResult>()
    queryPurchasesAsync(params) { result, purchases -> answer.complete(PurchasesResult(result, purchases)) }
    return answer.await()
}
