// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry here): only the
// members the app calls. Easing options of the chart animations.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInOutQuad
    }
}
