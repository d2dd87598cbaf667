/*
 * A click event that carries an Article and always reports GALLERY_TYPE.
 */
package com.galvimex.beinmaster.bo.smile;

public class GalleryClick implements EventClick {
    public Article article;

    public GalleryClick(Article article) {
        this.article = article;
    }

    @Override
    public ClickType getClickType() {
        return ClickType.GALLERY_TYPE;
    }

}
