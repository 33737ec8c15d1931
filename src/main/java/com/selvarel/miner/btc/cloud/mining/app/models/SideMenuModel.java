/*
 * Pairs an int image identifier with a title for one side-menu entry; the constructor sets both,
 * and the setters let either be replaced later.
 */
package com.selvarel.miner.btc.cloud.mining.app.models;

import java.io.Serializable;

public class SideMenuModel implements Serializable {
    public int sideMenuImage;
    public String sideMenuTitle;

    public SideMenuModel(int sideMenuImage, String sideMenuTitle) {
        this.sideMenuImage = sideMenuImage;
        this.sideMenuTitle = sideMenuTitle;
    }

    public int getSideMenuImage() {
        return sideMenuImage;
    }

    public void setSideMenuImage(int sideMenuImage) {
        this.sideMenuImage = sideMenuImage;
    }

    public String getSideMenuTitle() {
        return sideMenuTitle;
    }

    public void setSideMenuTitle(String sideMenuTitle) {
        this.sideMenuTitle = sideMenuTitle;
    }
}
