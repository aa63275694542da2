package app.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow as b0_2

/**
 * Collection pauses below STARTED, and the state keeps its last value meanwhile. initial is shown
 * until the first emission.
 */
@Composable
fun <T> Flow<T>.collectAsStateLifecycleAware(
    initial: T,
    context: CoroutineContext = EmptyCoroutineContext,
): State<T> = rememberFlowWithLifecycle(this).collectAsState(initial = initial, context = context)

/**
 * The receiver's current value is the initial state, so the first composition needs no
 * placeholder.
 */
@Composable
fun <T> b0_2<T>.collectValueAsStateLifecycleAware(
    context: CoroutineContext = EmptyCoroutineContext
): State<T>  = collectAsStateLifecycleAware(value, context)

/**
 * The same collection in call form, for a state flow passed as the argument.
 */
@Composable
fun <T> collectValueAsStateLifecycleAware(flow: b0_2<T>): State<T> = flow.collectValueAsStateLifecycleAware()

/**
 * A state flow needs no initial value: its current value is the first state.
 */
@Composable
fun <T> b0_2<T>.collectAsStateLifecycleAware(
    context: CoroutineContext = EmptyCoroutineContext
): State<T> = collectAsStateLifecycleAware(value, context)

/**
 * Returns a flow whose collection is cancelled when the lifecycle of [owner] falls below
 * [Lifecycle.State] STARTED and restarted when the [Lifecycle] is at least in STARTED.
 */
@Composable
fun <T> rememberFlowWithLifecycle(
    flow: Flow<T>,
    owner: LifecycleOwner = LocalLifecycleOwner.current
): Flow<T> {
    // Keyed on flow and owner so recomposition reuses the wrapped flow. A new wrapper each time
    // would restart collection.
    return remember(flow, owner) {
        flow.flowWithLifecycle(
            owner.lifecycle,
            Lifecycle.State.STARTED
        )
    }
}
