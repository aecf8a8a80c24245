package ai.draw.ui

/**
 * Sticky event posted when an AI draw result has been saved and the user leaves: the AI draw and
 * AI figure screens finish on it and remove it.
 */
class StickyEventHolder
