package events

import media.picture.PictureBean

/**
 * A tapped photo that needs the face check before the picker selects it (cell position).
 */
class ActionRequestEvent(val picture: PictureBean, val position: Int)
