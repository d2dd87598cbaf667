/*
 * An empty final class with no fields, constructors or methods.
 */
package com.galvimex.beinmaster.bo.menu;

public final class MenuMarker {}
