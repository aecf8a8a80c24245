/*
 * A BaseState with no overrides: getKey returns null and startResult throws.
 */
package com.torvitec.video.module.action

class DefaultState : BaseState()
