package androidx.camera.core

import app.providers.SettingManager

/** The process's one SettingManager (the remote config's settings), made on first use. */
fun d_2.l(): SettingManager = SettingManager.lock.value as SettingManager
