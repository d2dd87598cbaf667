/*
 * Lets click events report their kind through a single ClickType value.
 */
package com.galvimex.beinmaster.bo.smile;

public interface EventClick {

    ClickType getClickType();

    enum ClickType {
        ARTICLE_HOME_TYPE,
        VIDEO_TYPE,
        GALLERY_TYPE,
        MENU_ITEM,
        OTHER
    }
}
