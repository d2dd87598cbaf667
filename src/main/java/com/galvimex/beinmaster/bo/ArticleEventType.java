/*
 * Holds integer constants for article event types, a small immutable pair of keyPosition and
 * articleIndex, and a static mapping from a position number to a highlights type constant.
 */
package com.galvimex.beinmaster.bo;

public class ArticleEventType {
    /**
     * The hundreds-spaced constants, 100 to 700, sit apart from the highlights range 1 to 8, so
     * the two groups never share a value.
     */
    public static final int TYPE_NEWS = 100;
    public static final int TYPE_PHOTOS = 200;
    public static final int TYPE_VIDEOS = 300;
    public static final int TYPE_TITLE = 400;
    public static final int TYPE_PERSONAL = 500;
    public static final int TYPE_LEAGUES = 600;
    public static final int FIRST_CLASTER = 700;

    public static final int TYPE_HIGHLIGHTS_1 = 1;
    public static final int TYPE_HIGHLIGHTS_2 = 2;
    public static final int TYPE_HIGHLIGHTS_3 = 3;
    public static final int TYPE_HIGHLIGHTS_4 = 4;
    public static final int TYPE_HIGHLIGHTS_5 = 5;
    public static final int TYPE_HIGHLIGHTS_6 = 6;
    public static final int TYPE_HIGHLIGHTS_7 = 7;
    public static final int TYPE_HIGHLIGHTS_8 = 8;

    public final int keyPosition;
    public final int articleIndex;

    public ArticleEventType(final int keyPosition, final int articleIndex) {
        this.keyPosition = keyPosition;
        this.articleIndex = articleIndex;
    }

    /**
     * Positions 2 through 8 map to the highlights constant of the same value, and every other
     * position falls to TYPE_HIGHLIGHTS_1, including 1, 0, negatives and 9 or above. The result is
     * therefore always in 1..8. For example, getType(9) returns 1.
     */
    public static int getType(final int position) {
        switch (position) {
            case 2:
                return TYPE_HIGHLIGHTS_2;
            case 3:
                return TYPE_HIGHLIGHTS_3;
            case 4:
                return TYPE_HIGHLIGHTS_4;
            case 5:
                return TYPE_HIGHLIGHTS_5;
            case 6:
                return TYPE_HIGHLIGHTS_6;
            case 7:
                return TYPE_HIGHLIGHTS_7;
            case 8:
                return TYPE_HIGHLIGHTS_8;
            default:
                return TYPE_HIGHLIGHTS_1;
        }
    }
}
