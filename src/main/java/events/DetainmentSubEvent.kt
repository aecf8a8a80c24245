package events

/** Posted by the aldabex retention dialogs when the user buys [sku] from them. */
class DetainmentSubEvent(val sku: String?)
