/*
 * Wraps one menu item as an event payload for removing it from favorites.
 */
package com.galvimex.andbeinsports_v2.ui.personal.adapter

import com.galvimex.beinmaster.bo.menu.NavMenuItem

class RemoveFromFavoriteEvent(val item :NavMenuItem)
