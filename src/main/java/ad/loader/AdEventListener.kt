package ad.loader

/** Marker of the listeners that a holder's shared SDK callbacks notify. */
interface AdEventListener
