/*
 * Declares one callback for UI code to implement when a go-back action is clicked.
 */
package com.selvarel.miner.btc.cloud.mining.app.common;

public class Interfaces {

    public interface OnGoBackClickListener {
        void gobackClick();
    }

}
