package com.torvitec.video.common.network.dto

/**
 * 请求响应其中不包括有效信息
 */
class EmptyResponseResult : CommonResponse<Unit>()
