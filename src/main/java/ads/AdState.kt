package ads

/**
 * What happened to an ad slot (delegate.appId names the slot, e.g. "banner").
 */
sealed class AdState(val delegate: AdSlot)

/** The ad slot an ad state is about. */
class AdSlot(val appId: String)

class AdLoaded(delegate: AdSlot) : AdState(delegate)

class AdFailed(delegate: AdSlot) : AdState(delegate)

class AdShown(delegate: AdSlot) : AdState(delegate)

class AdClosed(delegate: AdSlot) : AdState(delegate)

class AdClicked(delegate: AdSlot) : AdState(delegate)
