/*
 * Single-method boolean test on a T, usable with lambdas.
 */
package util.function;

public interface Predicate<T> {
    boolean test(T t);
}
