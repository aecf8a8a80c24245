package videoerror

import helper.ErrorListener

/** The template result page's error listener: the video view reports nothing to it. */
class VideoErrorListener(private val owner: Any) : ErrorListener
