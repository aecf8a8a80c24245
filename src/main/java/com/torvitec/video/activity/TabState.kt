package com.torvitec.video.activity

import model.ActionGroup

/**
 * What the home screen shows: [groups] holds the Top group (the pager on top), [selection] the
 * category groups (one tab and one titled section each); [loading] is true while the cards are the
 * placeholders HomeViewModel starts with.
 */
class TabState(
    @JvmField val groups: List<ActionGroup>,
    @JvmField val selection: List<ActionGroup>,
    @JvmField val loading: Boolean,
)
