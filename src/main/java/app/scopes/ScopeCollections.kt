package app.scopes

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList as e

object ScopeCollections {
    /**
     * Returns the union of the two collections, possibly optimizing by returning one of them directly
     * or by adding to the first one when it already is a [LinkedHashSet].
     */
    @JvmStatic
    fun <T> union(
        scope1: Collection<T>?,
        collection: Collection<T>
    ): Collection<T>? {
        // An empty addition returns scope1 as is, so the result may be null.
        if (collection.isEmpty()) return scope1
        if (scope1 == null) return collection

        // A LinkedHashSet argument is grown in place and returned, so callers must not expect
        // scope1 to stay unchanged.
        if (scope1 is LinkedHashSet<*>) {
            val scopeAsSet = scope1 as LinkedHashSet<T>
            scopeAsSet.addAll(collection)
            return scopeAsSet
        }
        val set = LinkedHashSet(scope1)
        set.addAll(collection)
        return set
    }

    @JvmStatic
    fun filterNonEmptyScopes(scopes: Iterable<MemberScope?>): e<MemberScope> {
        val result = e<MemberScope>()
        for (scope in scopes) {
            // Drops nulls and the shared MemberScope.Empty instance, matched by identity.
            if (scope != null && scope !== MemberScope.Empty.INSTANCE) {
                result.add(scope)
            }
        }
        return result
    }
}
