/*
 * Supplies the grouping key for one element in CollectionUtils.toMultiMap.
 */
package com.galvimex.utils;

public interface KeySelector<T, K> {
    K getKey(T object);
}
