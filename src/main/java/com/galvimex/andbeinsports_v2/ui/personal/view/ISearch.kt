/*
 * Lets a view narrow the entries it shows to those matching a text.
 */
package com.galvimex.andbeinsports_v2.ui.personal.view

interface ISearch {
    fun setFilter(str: String)
}
