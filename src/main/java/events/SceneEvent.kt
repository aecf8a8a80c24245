package events

/** Posted by the paywall (RunnableDispatcher kind 17) with the scene it was opened for. */
class SceneEvent(val scene: Int)
