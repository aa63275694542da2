/*
 * Removes every text watcher from an EditText through reflection on its mListeners field.
 */
package app.devicetag

import android.widget.EditText
import java.lang.reflect.Field
import java.util.ArrayList

object EditTextHelper {

    /**
     * Checks the declared fields of clazz, then of each superclass in turn, and returns null once
     * the chain ends without a match.
     */
    private fun findField(fieldName: String, clazz: Class<*>): Field? {
        for (field in clazz.declaredFields) {
            if (field.name == fieldName) {
                return field
            }
        }
        val superClass = clazz.superclass
        return if (superClass != null) {
            findField(fieldName, superClass)
        } else null
    }

    /**
     * Casts the field value to ArrayList and empties it. A null value or any other failure is only
     * printed, and the watchers stay in place.
     */
    fun clearTextWatchers(editText: EditText) {
        try {
            val mListeners = findField("mListeners", editText.javaClass)
            if (mListeners != null) {
                mListeners.isAccessible = true
                (mListeners.get(editText) as ArrayList<*>).clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
