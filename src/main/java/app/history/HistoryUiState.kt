/*
 * Immutable snapshot the history screen renders; showLoading is false unless a caller sets it.
 */
package app.history

import com.torvitec.video.data.bean.TaskData

data class HistoryUiState(
    val isRefreshing: Boolean,
    val agingList: List<TaskData>,
    val showTip: Boolean,
    val showLoading: Boolean = false,
    /** 每次构建状态前递增的版本号 */
    val version: Int
)
