package immutable

/**
 * An interface representing an immutable map.
 */
public interface ImmutableMap<out K, out V> : Map<K, V>
