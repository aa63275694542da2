package immutable

/**
 * An interface representing an immutable map.
 */
public interface ImmutableMap<K, out V> : Map<K, V>
