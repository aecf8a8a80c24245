// Branches of AgingStateCollector2 for kinds nothing in the app constructs: copies of DataStore internals (kind 1)
// and an aging-list mapping no caller builds (kind 3), kept out of the build.
package app.aging

import com.torvitec.video.common.network.dto.AliUploadInfo
import com.torvitec.video.module.action.PhotoFaceAgingAction
import app.result2.ActionResults
import app.result2.CartoonSuccess

internal suspend fun AgingStateCollector2.libraryKinds(value: Any?) {
        when (type) {
            // A value outside the four matched types throws NoWhenBranchMatchedException. Two of
            // the matched types end by throwing, and one fails with an IllegalStateException.
            1 -> {
                when (value) {
                    is H0.i_2 -> throw value.a
                    is H0.h_2 -> throw value.a
                    is H0.b_2 -> collector.emit(value.a)
                    is H0.G_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Type 3 gives each upload result, in order, the age at the same index, so the third
            // result becomes a 60-year action. A fifth result indexes past the four ages and
            // throws, as does a result without image info.
            3 -> {
                val ages = listOf(10, 40, 60, 80)
                val result = ActionResults.valueOr(value, emptyList<AliUploadInfo>()) as Iterable<AliUploadInfo>
                val map = result.asSequence().mapIndexed({ index: Int, aliUploadInfo: AliUploadInfo ->
                    AgingActionItem(
                        PhotoFaceAgingAction(
                        ages[index], aliUploadInfo.imageInfo!!
                    )
                    )
                }).toList()
                // The actions go out together as one success once the whole list is mapped.
                collector.emit(CartoonSuccess(map))
            }
        }
}
