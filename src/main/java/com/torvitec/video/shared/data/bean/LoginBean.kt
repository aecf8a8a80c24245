/*
 * Typed response whose payload, through CommonResponse, is a TokenDTO.
 */
package com.torvitec.video.shared.data.bean

import com.torvitec.video.common.network.dto.CommonResponse

class LoginBean : CommonResponse<TokenDTO>()
