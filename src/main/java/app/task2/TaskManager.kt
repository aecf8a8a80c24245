/*
 * Keeps the session's tasks in a concurrent in-memory map, writes each one as JSON to a file named
 * by its id under the tasks directory, and records that id in an MMKV store. Saving a task,
 * cancelling one with sync requested, and the network coming back online all call syncTasks, which
 * emits a snapshot of the map through a replaying shared flow. queryTaskStatus asks the remote API
 * about each stored task and saves again any task whose status has changed. findTask picks a task
 * by group id or by single id, then queries or cancels it in the background. The companion object
 * lazily builds one shared instance.
 */
package app.task2

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import app.file.FileUtils
import app.network.NetworkObserver
import app.remote.ServiceLocator
import app.remote.cancelTask
import app.remote.queryTask
import app.util2.AppPaths
import app.util2.KeyValueStore
import com.torvitec.video.AppApplication
import com.torvitec.video.common.network.body.TaskCancelBody
import com.torvitec.video.common.network.body.TaskQueryBody
import com.torvitec.video.common.network.dto.TaskProcessResultBean
import com.torvitec.video.data.bean.TaskData
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * 任务生命周期管理核心类
 * 负责任务持久化（MMKV 与文件）、任务查询与取消、网络状态监听
 */
class TaskManager {

    /**
     * The SupervisorJob keeps one failed child from cancelling the others, and the empty handler
     * drops uncaught exceptions from launched work without reporting them.
     */
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default
                + CoroutineExceptionHandler { _, _ -> }
    )

    // --- 1. 存储层 ---

    // MMKV 轻量级存储：记录已持久化的任务 ID
    val store = KeyValueStore().apply { mmkv = MMKV.mmkvWithID("sp_work") }

    // 内存缓存：存放当前会话所有任务实例
    val tasks: MutableMap<String, TaskData> = ConcurrentHashMap()

    // --- 2. 任务分发 ---

    val limiter = MutableSharedFlow<List<TaskData>>(replay = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    // limiter 的只读视图
    private val dispatcher = limiter.asSharedFlow()

    /**
     * The init block fills this set from the store's keys and leaves out blank ones.
     */
    val pendingIds = mutableSetOf<String>()

    // --- 3. 状态 ---

    // 已上传 push token 的用户（currentUserId）
    val status = MutableStateFlow("")

    // 未能上传的 push token 与用户 id
    val pendingTokenUpload = AtomicReference<Pair<String, String>?>(null)

    private val currentTask = AtomicReference<TaskData?>(null)

    // 互斥锁
    val lock = Mutex()

    // --- 4. 生命周期管理 ---
    init {
        // 初始化时加载已持久化的任务 ID
        scope.launch(Dispatchers.IO) {
            // allKeys can return null, and the empty fallback then adds nothing to pendingIds.
            val validIds = store.mmkv.allKeys()?.toMutableSet() ?: mutableSetOf()
            validIds.filterTo(pendingIds) { id -> id.isNotBlank() }
        }

        // 网络监听：仅在拥有网络状态权限时注册
        val context: Context = AppApplication.instance
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        // The observer is registered only when the service exists and ACCESS_NETWORK_STATE is
        // granted; otherwise reconnecting triggers no sync.
        if (connectivityManager != null &&
            ContextCompat.checkSelfPermission(
                context,
                "android.permission.ACCESS_NETWORK_STATE"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                NetworkObserver(connectivityManager) { isOnline ->
                    if (isOnline) {
                        // Each report of being online emits a fresh snapshot of the current map.
                        syncTasks()
                    }
                }
            } catch (e: Exception) {
                RuntimeException("Failed to register network observer.", e)
            }
        }
    }

    /**
     * 处理返回结果
     * @param taskData TaskData 需要更新的任务数据模型
     */
    private fun parseTaskResults(taskData: TaskData) {
        // Each field is filled only while it is still null, so parsing happens once per object. A
        // parse failure is swallowed by runCatching and the field stays null.
        if (taskData.taskData == null) {
            val processResult = taskData.taskResultDto?.processResult
            if (!processResult.isNullOrEmpty()) {
                kotlin.runCatching {
                    val result = Gson().fromJson(
                        taskData.taskResultDto!!.processResult,
                        TaskProcessResultBean::class.java
                    )
                    taskData.taskData = result?.data
                }
            }
        }

        if (taskData.taskGroupData == null) {
            val processResultList = taskData.taskGroupResult?.processResultList
            if (!processResultList.isNullOrEmpty()) {
                // Each string is parsed on its own. Entries that fail to parse or have null data
                // are dropped, so three inputs with one bad entry give a list of two, and all bad
                // entries give an empty list rather than null.
                taskData.taskGroupData = processResultList.mapNotNull { result ->
                    val bean =
                        kotlin.runCatching {
                            Gson().fromJson(
                                result,
                                TaskProcessResultBean::class.java
                            )
                        }
                            .getOrNull()
                    bean?.data
                }
            }
        }
    }

    /**
     * 初始化接口调用后，更新任务DTO与数据
     * @param taskData 需要更新的任务
     * @param imagePath 图片路径
     */
    fun startTask(taskData: TaskData, imagePath: String?) {
        // saveTask writes a file, so it runs on the IO dispatcher here and the caller returns at
        // once.
        scope.launch(Dispatchers.IO) {
            saveTask(
                taskData.withLocalImage(imagePath)
            )
        }
    }

    /**
     * 初始化接口调用后，更新任务DTO与数据
     * @param taskData TaskData 需要更新的任务模型
     */
    fun saveTask(taskData: TaskData) {
        val taskId = taskData.getTaskIdString()
        // Parsing comes before serializing so that the filled-in data fields are part of the
        // stored JSON.
        parseTaskResults(taskData)
        val taskJson = Gson().toJson(taskData)

        // The file is named by the task id, so saving the same id again overwrites the earlier
        // JSON.
        val taskFile: File = AppPaths.tasksDir.value.resolve(taskId)
        FileUtils.prepareFile(taskFile)
        taskFile.writeText(taskJson)

        store.put(0, taskId)
        // The map, the file and the MMKV key all use the same id string, which lets cancelTask
        // remove all three with it.
        this.tasks[taskId] = taskData

        taskData.taskResult?.status

        taskData.toString()
        syncTasks()
    }

    /**
     * 取消并清理任务
     * @param task 需取消的任务
     * @param shouldSync 清理后是否同步任务列表
     * @param delayMs 取消前等待的毫秒数
     */
    suspend fun cancelTask(task: TaskData, shouldSync: Boolean, delayMs: Long?) {
        task.getTaskIdString()
        // A null delay skips waiting entirely.
        if (delayMs != null) {
            delay(delayMs)
        }

        // The remote cancel is sent only for result codes 1 or 2. A failed call is caught, and
        // local cleanup below still runs.
        if (task.isResultCode2() || task.isResultCode1()) {
            Result.runCatching {
                ServiceLocator.getApiConfig()
                    .cancelTask(
                        TaskCancelBody(task.getTaskId())
                    )
            }
                .onFailure {
                    task.getTaskIdString()
                }
                .onSuccess {
                    it.data.toString()
                }
        }

        // Local removal happens whatever the remote outcome was: file, MMKV key, then map entry.
        val taskIdString = task.getTaskIdString()
        AppPaths.tasksDir.value.resolve(taskIdString).delete()
        store.mmkv.remove(taskIdString)
        tasks.remove(taskIdString)

        if (shouldSync) {
            syncTasks()
        }
    }

    /**
     * 在主线程发出当前任务列表
     */
    fun syncTasks() {
        // With replay 3 and DROP_OLDEST, emit never suspends, and a late collector receives the
        // last three snapshots.
        scope.launch(Dispatchers.Main) {
            limiter.emit(this@TaskManager.tasks.values.toList())
        }
    }

    /**
     * 逐个查询未结束任务的最新状态
     * @param onStart 开始查询某个任务时回调
     * @param onError 查询失败时回调
     * @param onUpdate 查询成功后回调（状态变化时为更新后的任务）
     */
    suspend fun queryTaskStatus(
        onStart: (TaskData) -> Unit,
        onError: (Throwable, TaskData) -> Unit,
        onUpdate: (TaskData) -> Unit
    ) {
        // The concurrent map's iterator tolerates the writes that startTask makes during this loop
        // without throwing.
        for (task in tasks.values) {
            // 跳过状态为 3 的任务
            if (task.taskResult?.status == 3) {
                continue
            }
            task.getTaskIdString()
            task.taskResult?.status
            // onStart fires before the network call. A failure for one task goes to onError, and
            // the loop moves on to the next task.
            onStart(task)

            Result.runCatching {
                ServiceLocator.getApiConfig()
                    .queryTask(
                        TaskQueryBody(task.getTaskId())
                    )
            }
                .onFailure { e ->
                    task.getTaskIdString()
                    onError(e, task)
                }
                .onSuccess { response ->
                    response.data.toString()
                    var current = task
                    val result = response.data
                    // Either a null result or a status different from the stored one rebuilds the
                    // task from the response. For example, stored status 1 and server status 2
                    // leads to a rebuilt task that is saved asynchronously and passed to onUpdate
                    // before its file write finishes. A matching status passes the original
                    // object.
                    if (result == null || result.status != task.getTaskStatus()) {
                        current = TaskData.fromResult(task, response.data)
                        startTask(current, null)
                    }
                    onUpdate(current)
                }
        }
    }

    /**
     * 根据任务ID查找任务
     * @param groupId String 任务组ID
     * @param defaultId String 单任务ID
     * @param isLong boolean 传给后台处理的标志
     * @return task TaskData? 先按任务组ID查找，找不到再按单任务ID查找
     */
    fun findTask(groupId: String?, defaultId: String, isLong: Boolean): TaskData? {
        var match: TaskData? = null
        val taskList = tasks
        // A group id matches only tasks that have a group result, and a single id matches only
        // tasks that lack one. A non-numeric id such as "abc" yields null from toLongOrNull and
        // skips that lookup.
        if (!groupId.isNullOrEmpty()) {
            groupId.toLongOrNull()?.let { id ->
                match = taskList.values.firstOrNull { value ->
                    value.hasTaskGroupResult() && value.getTaskId() == id
                }
            }
        }

        // The single-id lookup is a fallback used only when the group lookup found nothing.
        if (match == null && defaultId.isNotEmpty()) {
            defaultId.toLongOrNull()?.let { id ->
                match = taskList.values.firstOrNull { value ->
                    !value.hasTaskGroupResult() && value.getTaskId() == id
                }
            }
        }

        match?.getTaskIdString()

        val found = match
        // The task is returned immediately while background work continues. With isLong, a query
        // is sent and its result is discarded. Otherwise the task is cancelled and removed locally
        // without emitting a snapshot.
        found?.let { refData ->
            scope.launch(Dispatchers.IO) {
                if (isLong) {
                    Result.runCatching {
                        ServiceLocator.getApiConfig()
                            .queryTask(
                                TaskQueryBody(refData.getTaskId())
                            )
                    }
                } else {
                    cancelTask(refData, false, null)
                }
            }
        }

        return found
    }

    companion object {
        /**
         * Creating the instance runs init, which loads the stored keys and may register the
         * network observer.
         */
        val instance: TaskManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TaskManager() }

        /** A task read back from its file must carry an id and a type, else it is dropped. */
        fun checkLoadedTask(task: TaskData) {
            // check throws IllegalStateException when the id is zero or negative or the type is
            // null.
            check(task.taskId > 0 && (task.type as String?) != null)
        }
    }
}

/** The user whose push token was last uploaded; the status flow holds it. */
var MutableStateFlow<String>.currentUserId: String
    get() = value
    set(userId) {
        // Writing through the state flow notifies collectors only when the user id differs from
        // the current value.
        value = userId
    }
