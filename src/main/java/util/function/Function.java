/*
 * Single-method mapping from a T to an R, usable with lambdas.
 */
package util.function;

public interface Function<T, R> {
    R apply(T t);
}
