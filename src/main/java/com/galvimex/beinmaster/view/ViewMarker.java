/*
 * Declares an empty final class with no fields, methods or constructors of its own.
 */
package com.galvimex.beinmaster.view;

public final class ViewMarker {
}
