package com.torvitec.video.activity

/** Marks a dialog fragment that back presses and outside touches don't close (see BaseDialogFragment). */
interface NonCancelableDialog
