package function

import kotlin.jvm.internal.FunctionBase

/**
 * A function object that is invoked with an arbitrary number of arguments.
 */
interface VarargFunction : Function<Any?>, FunctionBase<Any?> {


    /**
     * Invokes this function object with the given arguments and returns the result.
     */
    operator fun invoke(vararg args: Any?): Any?
}
