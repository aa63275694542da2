package com.solvolia.nudetect

/**
 * The form inputs the SDK watches right now, for the form-state event of the IPR log: each input
 * is written as its id followed by its state (the length of its text when it was registered).
 */
object FormInputs {

    class ActiveInput(val id: String?, private val textLength: Int) {
        fun formState(): Int = textLength

        override fun toString(): String = id.orEmpty()
    }

    fun activeInputs(): List<ActiveInput> =
        ComposableComponents.inputs().map { ActiveInput(it.id, it.initialLength) }
}
