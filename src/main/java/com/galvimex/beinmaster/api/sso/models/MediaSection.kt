package com.galvimex.beinmaster.api.sso.models

/**
 * Plain holder grouping articles and categories; every field may be null until set.
 */
class MediaSection {
    /**
     * Returns media section id
     * @return media section id
     */
    public var id: String? = null

    /**
     * Return media section name
     * @return media section name
     */
    public var title: String? = null

    /**
     * Returns media section description
     * @return media section description
     */
    public var descriptions: String? = null

    /**
     * Get list of [MediaArticle]
     * @return list of [MediaArticle]
     */
    public var articles: List<MediaArticle>? = null

    /**
     * Get list of [MediaCategory]
     * @return list of [MediaCategory]
     */
    public var categories: List<MediaCategory>? = null

    /**
     * @return list of all combinations ids between media section and media category
     */
    public var availableCategories: Map<String, String>? = null

    /**
     * Shows the title, or an empty string when it is null.
     */
    override fun toString(): String {
        return title ?: ""
    }
}
