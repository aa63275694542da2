/*
 * Defines a read-only list whose subList returns a view over the same source instead of a copy.
 * The view keeps only the source and an index range, and maps each index by adding its start
 * offset.
 */
package immutable

import listutil.ListIndexChecks

/**
 * An interface representing an immutable list. Its [subList] returns an [ImmutableList] view
 * backed by the original list.
 */
public interface ImmutableList<out E> : List<E>, ImmutableCollection<E> {
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> =
        ImmutableSubList(this, fromIndex, toIndex)

    private class ImmutableSubList<out E>(
        private val source: ImmutableList<E>,
        private val fromIndex: Int,
        private val toIndex: Int
    ) : AbstractList<E>(), ImmutableList<E> {
        init {
            // The range is checked once, against the source size at construction.
            ListIndexChecks.checkRangeIndexes(fromIndex, toIndex, source.size)
        }

        override val size: Int
            get() = toIndex - fromIndex

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            ListIndexChecks.checkRangeIndexes(fromIndex, toIndex, size)
            // Re-bases onto the original source so that views never nest. For example,
            // source.subList(2, 8).subList(1, 3) checks 1..3 against size 6 and then views source
            // indexes 3 until 5.
            return ImmutableSubList(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }

        override fun get(index: Int): E {
            ListIndexChecks.checkElementIndex(index, size)
            return source[fromIndex + index]
        }
    }
}
