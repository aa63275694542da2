package glasspane

import com.solraren.android.api.model.CustomVar

/**
 * The current screen: its path, its URL (a web view's, for web screens) and its custom
 * variables; null until the first screen change sets them.
 */
internal class DefaultGlassPane : GlassPane {
    var screenPath: String? = null
    var url: String? = null
    var customVars: Array<CustomVar>? = null
}
