package app.view

/**
 * Something that names a view by its path in the view tree (ViewIdentifier, FlutterTargetKey).
 */
interface ViewPathProvider {
    fun getViewPath(): String
}
