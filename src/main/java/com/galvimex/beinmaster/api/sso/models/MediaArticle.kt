package com.galvimex.beinmaster.api.sso.models

/**
 * Plain holder; id starts empty and date and duration start at zero until set.
 */
class MediaArticle {
    // id of article
    var id: String = ""

    /**
     * Get article type
     * @return type of article
     */

    public var type: String? = null
    /**
     * Zero means the date was never set.
     */
    public var date: Long = 0
    public var title: String? = null
    public var description: String? = null
    public var imageUrl: String? = null
    public var streamUrl: String? = null
    public var categoriesIds: List<String> = ArrayList()
    public var sub: String? = null
    public var name: String? = null
    public var duration: Int = 0

    /**
     * Get season number
     * @return season number of media article
     */

    public var seasonNumber: Int? = null

    /**
     * Get episode number
     * @return episode number of media article
     */
    public var episodeNumber: Int? = null

    /**
     * audio localisation code
     * @return audio localisation code
     */
    public var audio: String? = null

    /**
     * Shows the title, or an empty string when it is null.
     */
    override fun toString(): String {
        return title ?: ""
    }
}
