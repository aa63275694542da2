package gesture

import androidx.core.util.Predicate
import com.solraren.android.core.communication.analytics.model.ViewNode

/**
 * Filter container used during UI hierarchy resolution.
 *
 * @param viewFilter Predicate the candidates are tested against
 * @param context view node context tied to this filter
 */
internal class ViewTargetFilter<T>(
    val viewFilter: Predicate<in T>,
    val context: ViewNode.ViewNodeFactory
)
