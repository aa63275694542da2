package com.raltetia.common.api

/**
 * Runs registered handlers when the application's lifecycle resumes or is destroyed.
 */
interface RoktLifeCycleObserver {
    fun registerDestroyHandler(destroyHandler: DestroyLifecycleHandler)

    fun registerResumeHandler(resumeHandler: ResumeLifecycleHandler)

    fun deregister(resumeHandler: ResumeLifecycleHandler)

    fun deregister(destroyHandler: DestroyLifecycleHandler)
}
