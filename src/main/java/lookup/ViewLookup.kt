package lookup

import android.view.View

/**
 * Finds the views of platform dialogs that are reachable only by a private field or by a framework
 * id name (the date and time picker maskers use it to name what replay hides).
 */
object ViewLookup {

    /**
     * The value of field [name] declared on the class of [target] or one of its superclasses; null
     * when no such field exists or it cannot be read.
     */
    @JvmStatic
    fun getFieldValue(target: Any, name: String): Any? {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            try {
                val field = type.getDeclaredField(name)
                field.isAccessible = true
                return field.get(target)
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    /**
     * The view under [root] whose framework id is named [idName]; null when the framework has no
     * such id or no view under root carries it.
     */
    @JvmStatic
    fun findViewByName(root: View, idName: String): View? {
        val id = root.resources.getIdentifier(idName, "id", "android")
        return if (id == 0) null else root.findViewById(id)
    }
}
