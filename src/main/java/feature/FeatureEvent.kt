package feature

/** Posted by a feature view's click (FeatureRouter kind 2). */
class FeatureEvent
