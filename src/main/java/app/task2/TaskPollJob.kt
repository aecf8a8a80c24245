package app.task2

import app.aging.FeatureRouter
import app.album.AlbumTaskDispatcher

class TaskPollJob(private val owner: TaskManager) {

    /**
     * 调用 [TaskManager.queryTaskStatus]，传入三个回调。
     */
    suspend fun run() {
        // Fresh callback instances are built for every poll.
        owner.queryTaskStatus(FeatureRouter(10), AlbumTaskDispatcher(3), FeatureRouter(11))
    }

}
