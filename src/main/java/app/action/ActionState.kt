package app.action

/**
 * The template type of an emoji action: one of the StateInstances (image1, image2, template).
 */
interface ActionState
