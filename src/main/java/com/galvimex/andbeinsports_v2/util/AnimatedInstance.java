/*
 * Two-method contract letting callers trigger showExcess and hideExcess on an implementer.
 */
package com.galvimex.andbeinsports_v2.util;

public interface AnimatedInstance {

    void showExcess();

    void hideExcess();
}
