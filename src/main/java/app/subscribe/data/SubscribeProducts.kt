package app.subscribe.data

import app.billing.ProductDetails

// The members of SubscribeHelper that read the store's product details.

fun SubscribeHelper.isTrialProduct(title: String?, productDetail: ProductDetails?): Boolean {
    // The product's free flag decides the answer. The title is consulted only when
    // productDetail or its flag is null.
    return productDetail?.free ?: isTrial(title)
}
