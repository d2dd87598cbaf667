/*
 * Abstract observable that subclasses feed through subscribeSource and that toSafeObservable turns
 * into a wrapped plain Observable. Before wrapping, a source-backed instance is swapped for one
 * rebuilt from its source.
 */
package ads.rx;

import callbacks.Callback;

import handles.SourceHandle;

import hooks.AssemblyHooks;

import io.reactivex.Observable;

import operators.RebuiltObservable;
import operators.SafeObservableWrapper;
import operators.SourceBackedObservable;

public abstract class SafeObservable<T> extends Observable<T> {

    @SuppressWarnings("unchecked")
    private SafeObservable<T> unwrapSource() {
        if (this instanceof SourceBackedObservable) {
            // a source-backed instance is replaced by one rebuilt from its source
            return AssemblyHooks.wrapConnectable(new RebuiltObservable<>(((SourceBackedObservable<T>) this).getSource()));
        } else {
            return this;
        }
    }

    /**
     * Wraps the result of unwrapSource, then passes that wrapper to AssemblyHooks.wrapObservable
     * and returns what that call gives back.
     */
    public Observable<T> toSafeObservable() {
        return AssemblyHooks.wrapObservable(new SafeObservableWrapper<>(this.unwrapSource()));
    }

    public abstract void subscribeSource(Callback<? super SourceHandle> s);
}
