/*
 * Blocking screen for lost connectivity: Try Again closes it only when a network check succeeds,
 * otherwise it shows a toast, and Back is ignored.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;

public class NetworksActivity extends BaseScrnActivity {
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);
        activity = NetworksActivity.this;

        // finish returns to whichever screen opened this one.
        findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommanUtils.isNetworkAvailable(activity, false, false)) {
                    finish();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Left empty so the system Back button cannot dismiss this screen while offline.
     */
    @Override
    public void onBackPressed() {
    }
}
