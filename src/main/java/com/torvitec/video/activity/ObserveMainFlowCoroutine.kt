package com.torvitec.video.activity

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import sharing.WhileUiSubscribed

internal suspend fun Main2Activity.observeMainFlow() {
    val loader = firstLazy.value as HomeViewModel

    val flow1 = loader.actionLoader.flowOn(Dispatchers.Default)

    // loader.tabAdapter (the placeholder state) is the initial value, so render receives it before any loaded result.
    val flow2 = flow1.stateIn(loader.viewModelScope, WhileUiSubscribed, loader.tabAdapter)

    // showLoading runs before the first value; an upstream error stops collection after showError.
    val flow3 = flow2
        .onStart { showLoading() }
        .catch { showError(it) }

    flow3.collect {
        render(it as TabState)
    }
}
