package com.torvitec.video.activity

import app.result2.ActionResults
import com.torvitec.video.module.action.BaseAction
import kotlin.coroutines.Continuation
import model.ActionGroup
import model.ActionItem

/**
 * Turns one module result of [group] into its cards: a success's actions become cards of the
 * group's category; any other result (loading, failure) keeps the placeholder cards.
 */
class ModuleItemsMapper(
    private val viewModel: HomeViewModel,
    private val group: ActionGroup,
    continuation: Continuation<*>?,
) {
    @Suppress("UNCHECKED_CAST")
    fun map(result: Any?): List<ActionItem> {
        val actions = ActionResults.asList<BaseAction>(result) ?: return viewModel.createDefaultActions() as List<ActionItem>
        return actions.map { action -> ActionItem(action).apply { category = group.category } }
    }
}
