/*
 * Single no-argument action that may throw checked exception E, usable as a lambda.
 */
package app.consent.callbacks;

@FunctionalInterface
public interface ThrowingCallback<E extends Exception> {
    void call() throws E;
}
