package cache;

/**
 * The beacon manager's cache; it holds no entries of its own.
 */
public class Cache {
}
