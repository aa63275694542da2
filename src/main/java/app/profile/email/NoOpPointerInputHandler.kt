/*
 * Supplies a pointer input handler whose suspend body returns at once, without awaiting or reading
 * any pointer event.
 */
package app.profile.email

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal object NoOpPointerInputHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
    }
}
