package com.torvitec.video.common.network.dto

/**
 * 创建请求任务结果
 */
class TaskCreateResult : CommonResponse<TaskResultDTO>()
