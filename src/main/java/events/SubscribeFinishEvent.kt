package events

import app.billing2.PurchaseResult

/** The outcome of the purchase the paywall started; [flag] suppresses the success events. */
class SubscribeFinishEvent(val result: PurchaseResult, val flag: Boolean)
