package com.torvitec.video.activity

/** Posted when the save-success page is done; the result page that led to it closes as well. */
class SaveVideoFinishEvent
