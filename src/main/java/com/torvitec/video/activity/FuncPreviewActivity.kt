/*
 * Activity that adds nothing to BaseActivity beyond inflating a ContainerBinding2 layout.
 */
package com.torvitec.video.activity

import app.dialog.BaseActivity
import app.subscribe.binding.ContainerBinding2

class FuncPreviewActivity : BaseActivity<ContainerBinding2>(ActivityFuncPreviewInflater.INFLATER as (android.view.LayoutInflater) -> ContainerBinding2)
