/*
 * Single-method source of a T without input, usable with lambdas.
 */
package util.function;

public interface Supplier<T> {
    T get();
}
