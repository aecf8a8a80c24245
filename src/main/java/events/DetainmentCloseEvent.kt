package events

/** Posted by the aldabex retention dialogs when the user closes them; the paywall then exits. */
class DetainmentCloseEvent
