package com.torvitec.video.common.network.dto

/** The translate answer; nothing in the tree reads more than its status. */
class TranslateReportDtO : BaseDTO()
