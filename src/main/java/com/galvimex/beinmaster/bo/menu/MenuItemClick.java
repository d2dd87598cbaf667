/*
 * Wraps a NavMenuComp as an EventClick with the MENU_ITEM click type, so the clicked item travels
 * with the event.
 */
package com.galvimex.beinmaster.bo.menu;

import com.galvimex.beinmaster.bo.smile.EventClick;

public class MenuItemClick implements EventClick
{
    private NavMenuComp menuItem;

    public MenuItemClick(NavMenuComp menuItem)
    {
        this.menuItem = menuItem;
    }

    public NavMenuComp getMenuItem()
    {
        return menuItem;
    }

    @Override
    public ClickType getClickType()
    {
        return ClickType.MENU_ITEM;
    }
}
