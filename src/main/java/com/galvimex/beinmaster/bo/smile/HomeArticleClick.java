/*
 * A click event that carries an Article together with a NavMenuItem and always reports
 * ARTICLE_HOME_TYPE.
 */
package com.galvimex.beinmaster.bo.smile;

import com.galvimex.beinmaster.bo.menu.NavMenuItem;

public class HomeArticleClick implements EventClick {
    public Article article;
    public NavMenuItem menuItem;

    public HomeArticleClick(Article article, NavMenuItem menuItem) {
        this.article = article;
        this.menuItem = menuItem;
    }

    @Override
    public ClickType getClickType() {
        return ClickType.ARTICLE_HOME_TYPE;
    }
}
