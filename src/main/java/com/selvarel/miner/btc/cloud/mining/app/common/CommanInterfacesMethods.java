/*
 * Groups four single-method click callbacks for UI code to implement; only the view-select
 * callback receives an item position.
 */
package com.selvarel.miner.btc.cloud.mining.app.common;

public class CommanInterfacesMethods {

    public interface OnTeamListClickListener {
        void teamClick();
    }

    public interface OnViewSelect_ClickListener {
        void viewSelectClick(int itemPos);
    }

    public interface onNoClickListener {
        void noClick();
    }

    public interface OnStartClickListener {
        void startSelectClick();
    }
}
