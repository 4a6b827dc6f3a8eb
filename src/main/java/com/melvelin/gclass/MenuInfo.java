/*
 * Immutable holder of a menu's id, name, price and flag, all kept as the strings given. The price
 * is never parsed, so callers pass it on as text, as BuyClickListener does with the host's copy.
 */
package com.melvelin.gclass;

/**
 * A paid menu as the server describes it; flag "1" means it must be bought after the free uses.
 */
public class MenuInfo {
    private final String menuId, menuName, menuPrice, menuFlag;

    public MenuInfo(String menuId, String menuName, String menuPrice, String menuFlag) {
        this.menuId = menuId;
        this.menuName = menuName;
        this.menuPrice = menuPrice;
        this.menuFlag = menuFlag;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuPrice() {
        return menuPrice;
    }

    public String getMenuFlag() {
        return menuFlag;
    }
}
