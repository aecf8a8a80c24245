/*
 * Collects Loader.observe on owner's mediaStore through an ActionStateHandler holding ages 10, 40,
 * 60, 80.
 */
package app.aging

import ad.loader.Loader

class SuspendFetchTask(
    private val owner: AgingViewModel,
) {
    suspend operator fun invoke() {
        val ages = intArrayOf(10, 40, 60, 80)
        Loader.observe(owner.mediaStore, "131317").collect(ActionStateHandler(0, ages, owner))
    }
}
