/*
 * Rebuilds the manager's in-memory task map from the task files named by each MMKV key, then calls
 * syncTasks so the manager can publish the result.
 */
package app.task2

import com.google.gson.Gson
import app.util2.AppPaths
import com.torvitec.video.data.bean.TaskData

class CacheRestoreJob(private val owner: TaskManager) {

    /**
     * 按 MMKV 中的所有键，从任务目录读取对应的 JSON 文件并加载到内存。
     * 内容为空或解析失败的键会从 MMKV 中移除。
     */
    suspend fun run() {
        val mmkv = owner.store.mmkv
        val allKeys: Array<String>? = mmkv!!.allKeys()
        allKeys.contentToString()
        // Clearing first means only tasks whose keys are still in MMKV survive a restore.
        owner.tasks.clear()
        if (allKeys != null) {
            for (key in allKeys) {
                // A missing or unreadable file becomes an empty string, so that key is dropped
                // below instead of stopping the loop.
                val json = runCatching {
                    val file = AppPaths.taskDir.resolve(key)
                    if (file.exists()) file.readText() else ""
                }.getOrNull() ?: ""
                val v: TaskData? = if (json.length > 0) {
                    runCatching {
                        val task = Gson().fromJson(json, TaskData::class.java)
                        TaskManager.checkLoadedTask(task)
                        task
                    }.getOrNull()
                } else {
                    null
                }
                // A key is removed from MMKV when its file is empty, fails to parse or fails
                // checkLoadedTask.
                if (v == null) {
                    owner.store.mmkv!!.remove(key)
                } else {
                    owner.tasks[key] = v
                }
            }
        }
        owner.tasks.size
        owner.syncTasks()
    }

}
