/*
 * Groups list elements into a HashMap from selector key to an ArrayList of the elements with that
 * key, keeping input order within each group. A null key forms a valid group.
 */
package com.galvimex.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    public static <T, K> Map<K, Collection<T>> toMultiMap(List<T> table, KeySelector<T, K> selector) {
        Map<K, Collection<T>> map = new HashMap<>();
        for (T t : table) {
            final K key = selector.getKey(t);
            Collection<T> beans = map.get(key);
            if (beans == null) {
                beans = new ArrayList<>();
                map.put(key, beans);
            }
            beans.add(t);
        }
        return map;
    }
}
