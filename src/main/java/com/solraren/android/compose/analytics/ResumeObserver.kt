package com.solraren.android.compose.analytics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [block] each time the observed lifecycle resumes.
 */
internal class ResumeObserver(private val block: () -> Unit) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        block()
    }
}
