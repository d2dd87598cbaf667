/*
 * Declares an empty final class with no members.
 */
package com.galvimex.andbeinsports_v2.fragment.lsm;

public final class PlaceholderHolder {
}
