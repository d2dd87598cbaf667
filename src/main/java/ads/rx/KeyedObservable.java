package ads.rx;

import io.reactivex.l_2;

public abstract class KeyedObservable<K, T> extends l_2<T> {

    protected KeyedObservable(K key) {
        this.key = key;
    }

    /**
     * Set once in the constructor and visible only within this package.
     */
    final K key;
}
