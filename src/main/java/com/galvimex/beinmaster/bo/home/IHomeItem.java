/*
 * Lets home-screen items report whether they are promotions or channel events.
 */
package com.galvimex.beinmaster.bo.home;

public interface IHomeItem {

    enum PromotionType {
        PROMOTION, CHANNEl_EVENT
    }

    PromotionType getType();
}
