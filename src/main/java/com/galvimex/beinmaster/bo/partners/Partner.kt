/*
 * Holds a partner's url and title as a serializable, immutable value.
 */
package com.galvimex.beinmaster.bo.partners

import java.io.Serializable

class Partner(val url: String,
              val title: String) : Serializable {
    /**
     * Constants whose values equal the two property names.
     */
    companion object {
        val URL = "url"

        val TITLE = "title"
    }
}
