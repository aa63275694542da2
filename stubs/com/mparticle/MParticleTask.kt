// Stand-in for the mParticle Android SDK's task type (com.mparticle.MParticleTask): an already finished result handed to success listeners.
package com.mparticle

class MParticleTask<T> internal constructor(private val result: T) {
    fun isComplete(): Boolean = true

    fun isSuccessful(): Boolean = true

    fun getResult(): T = result

    /** The task is already done, so the listener runs at once. */
    fun addSuccessListener(listener: (T) -> Unit): MParticleTask<T> {
        listener(result)
        return this
    }
}
