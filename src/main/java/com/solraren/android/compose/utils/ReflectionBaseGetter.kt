/*
 * Loads a class by name once per instance and offers reflective field access and instance checks
 * against it. Failures are logged and become null or false.
 */
package com.solraren.android.compose.utils

import com.solraren.android.core.features.logging.Logger
import java.lang.reflect.Field

internal abstract class ReflectionBaseGetter(private val className: String) {

    private val clazz = runCatching {
        Class.forName(className)
    }.also { result ->
        result.onFailure { e ->
            logger.e(e, "Class not loaded.")
        }
    }.getOrNull()

    fun getField(name: String): Field? {
        val field = runCatching {
            // Returns null without logging when the class failed to load; a missing field throws,
            // is logged, and also yields null.
            clazz?.getDeclaredField(name)?.also { field ->
                if (field.isAccessible.not()) {
                    field.isAccessible = true
                }
            }
        }.also { result ->
            result.onFailure { e ->
                logger.e(e, "Field not found: $name.")
            }
        }.getOrNull()
        return field
    }

    fun isInstanceOf(any: Any): Boolean {
        return clazz != null && clazz.isInstance(any)
    }

    companion object {
        private val logger = Logger("ReflectionBaseGetter")
    }
}
