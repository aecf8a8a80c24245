package com.torvitec.video.activity

/** Asks the front promo screen (FrontAdActivity) to close. */
class FrontAdCloseEvent
