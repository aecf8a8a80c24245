package aidraw

/**
 * Posted on the event bus when the AI save-success screen is left with back.
 */
class CloseSaveSuccessEvent
