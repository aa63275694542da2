package com.melvivex.mcommerce.opal.framework.view.activity

import android.os.Bundle
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.activity.BaseComposeActivity
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper

/**
 * Base of the home shell. onCreate sets the shell layout (toolbar, store header, the content_detail
 * navigation host and the bottom bar), so the subclass finds those views right after
 * super.onCreate. The subclass attaches its first content in initLayout and updates the action bar
 * for the screen on show in loadContent, which runs on every resume.
 */
abstract class BaseActivityWithSliderCompose : BaseComposeActivity() {

    /** Shows or hides the shell's back (Up) arrow for the screen on show. */
    var actionBarHelper: ActionBarHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        actionBarHelper = ActionBarHelper(this, null)
    }

    override fun onResume() {
        super.onResume()
        loadContent()
    }

    abstract fun initLayout()

    abstract fun loadContent()
}
