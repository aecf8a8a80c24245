package com.torvitec.video.activity

import app.dialog.BaseActivity

/**
 * Only supplies the inflater; all behavior comes from BaseActivity.
 */
class FuncPreviewActivity : BaseActivity(ActivityFuncPreviewInflater.INFLATER)
