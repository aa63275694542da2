package flutter

import app.view.ViewIdentifier
import app.view.ViewPathProvider

/**
 * Key for Flutter targets: the descriptor's view path followed by `|flutter|` and the event bridge target path.
 */
internal class FlutterTargetKey(
    descriptor: ViewIdentifier,
    eventBridgeTargetPath: String,
) : ViewPathProvider {
    /**
     * The key is built once at construction, so later changes to the descriptor's view path are
     * not reflected.
     */
    private val key: String = "${descriptor.getViewPath()}|flutter|$eventBridgeTargetPath"

    override fun getViewPath(): String = key
}
