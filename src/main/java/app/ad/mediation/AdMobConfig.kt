package app.ad.mediation

/** The AdMob platform's entry in the ad config: whether its SDK has initialized, and how long it took. */
class AdMobConfig {
    var loadState: LoadState = LoadState.NotReady
    var initMillis: Long = 0L
}
