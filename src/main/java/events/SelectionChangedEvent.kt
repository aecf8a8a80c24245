package events

import media.picture.PictureBean

/**
 * A photo was selected (isSelectedTemp) or unselected in the picker.
 */
class SelectionChangedEvent(val picture: PictureBean, val isSelectedTemp: Boolean)
