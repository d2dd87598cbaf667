package com.galvimex.beinmaster.api.sso.models

/**
 * Plain holder; every field may be null until set, including the article list.
 */
class MediaCategory {
    /**
     * Returns media category id
     * @return media category id
     */
    public var id: String? = null

    /**
     * Return media category name
     * @return media category name
     */
    public var title: String? = null

    /**
     * Returns media category description
     * @return media category description
     */
    public var descriptions: String? = null

    /**
     * Get list of [MediaArticle]
     * @return list of [MediaArticle]
     */
    public var articles: List<MediaArticle>? = null

    /**
     * Shows the title, or an empty string when it is null.
     */
    override fun toString(): String {
        return title ?: ""
    }
}
