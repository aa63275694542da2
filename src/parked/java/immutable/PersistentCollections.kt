package immutable

import kotlinx.collections.immutable.implementations.immutableList.j
import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

/**
 * Returns an empty persistent list.
 */
fun <E> persistentListOf(): PersistentList<E> = j.b()

/**
 * Return a new [PersistentList] with the provided [elements].
 */
fun <E> persistentListOfElements(vararg elements: E): PersistentList<E> =
    j.b<E>().addAll(kotlin.collections.j.i(elements))

/**
 * Returns an empty persistent map.
 */
fun <K, V> persistentMapOf(): PersistentMap<K, V> = PersistentOrderedMap.d.emptyOf()

/**
 * Returns a persistent map containing the given [pairs].
 */
fun <K, V> persistentMapOfPairs(vararg pairs: Pair<K, V>): PersistentMap<K, V> =
    PersistentOrderedMap.d.emptyOf<K, V>().builder().apply { putAll(pairs) }.build()

/**
 * Returns a persistent list with all [elements] added to this list. A [Collection] is added
 * in one step; any other iterable is added element by element through a builder.
 */
fun <E> PersistentList<E>.addAllToPersistentList(elements: Iterable<E>): PersistentList<E> =
    if (elements is Collection<E>) {
        // A Collection is passed in one addAll call, giving one new list.
        addAll(elements)
    } else {
        // Other iterables are added one by one on a mutable builder, then turned into a list with
        // a single build.
        builder().apply { elements.iterator().forEach { add(it) } }.build()
    }

/**
 * Converts an iterable to an immutable list. This will result in allocation if the source iterable
 * is not already an immutable list.
 */
fun <E> Iterable<E>.toImmutableList(): ImmutableList<E> =
    this as? ImmutableList<E> ?: toPersistentList()

/**
 * Converts a map to an immutable map. This will result in allocation if the source
 * is not already an immutable map.
 */
fun <K, V> Map<K, V>.toImmutableMap(): ImmutableMap<K, V> =
    this as? ImmutableMap<K, V> ?: (this as? PersistentMap.PersistentMapBuilder<K, V>
        )?.build() ?: persistentMapOf<K, V>().putAll(this)

/**
 * Converts an iterable to a persistent list. This will result in allocation if the source iterable
 * is not already a persistent list.
 */
fun <E> Iterable<E>.toPersistentList(): PersistentList<E> =
    this as? PersistentList<E> ?: (this as? PersistentList.PersistentListBuilder<E>
        )?.build() ?: persistentListOf<E>().addAllToPersistentList(this)
