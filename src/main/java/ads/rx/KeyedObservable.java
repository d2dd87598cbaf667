/*
 * Observable base class that keeps a fixed key, readable within its package.
 */
package ads.rx;

import io.reactivex.Observable;

public abstract class KeyedObservable<K, T> extends Observable<T> {

    protected KeyedObservable(K key) {
        this.key = key;
    }

    final K key;
}
