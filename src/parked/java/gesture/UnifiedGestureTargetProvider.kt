/*
 * Turns a tap request into a GestureTarget. It picks the last tapped node for which u() holds,
 * falling back to the last node. A d node supplies its own b as the view. For any other node, the
 * provider searches the entries after it in the flattened list: it prefers a d whose view the
 * Compose mapper recognizes, and otherwise takes the first d. Non-tap requests, an empty node
 * list, or finding no d yield null.
 */
package gesture

import com.solraren.android.analytics.internal.model.d
import com.solraren.android.core.communication.analytics.model.a_2
import com.solraren.android.core.utils.f
import provider.ComposeInterfaceProvider
import gesture.GestureTarget
import target.GestureTargetProvider

internal class UnifiedGestureTargetProvider(
    val composeInterfaceProvider: ComposeInterfaceProvider,
) : GestureTargetProvider {
    override fun resolve(request: GestureTargetProvider.Request): GestureTarget? =
        (request as? GestureTargetProvider.Request.Tap)?.let { tap ->
            val interactiveNode =
                    tap.nodes.lastOrNull {
                        it.u()
                    } ?: tap.nodes.lastOrNull()

            interactiveNode?.let {
                val view =
                    if (it is d) {
                        it.b
                    } else {
                        val flattened = f.k(tap.nodes)
                        // If indexOf returns -1 because the node is absent from the flattened
                        // list, the sublist starts at 0 and covers the whole list.
                        val viewNodes = flattened.subList(flattened.indexOf(it) + 1, flattened.size)

                        val composeNode: a_2? =
                                composeInterfaceProvider.get()?.let { mapper ->
                                    viewNodes.firstOrNull { current ->
                                        (current as? d)?.let { viewNode ->
                                            mapper.isComposeView(viewNode.b) } == true }
                                }

                        val node: a_2? = composeNode ?: viewNodes.firstOrNull { current -> current is d }

                        (node as? d)?.b ?: return null
                    }

                GestureTarget(
                    view,
                    UnifiedGestureTargetPayload(it),
                    !it.u()
                )
            }
        }
}
