/*
 * Envelope whose data or details key holds one TaskProcessResultDTO.
 */
package com.torvitec.video.common.network.dto

class TaskProcessResultBean : CommonResponse<TaskProcessResultDTO>()
