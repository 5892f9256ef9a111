package function;

/**
 * A function from one value to another.
 */
public interface Function<T, R> {
    /**
     * A single-method interface, so a lambda can implement it; it is separate from
     * java.util.function.Function.
     */
    R apply(T t);
}
