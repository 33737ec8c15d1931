/*
 * Shows the signed-in username as read-only text and a referral value, and shares an invite
 * message through the system chooser. The referral value is read from the Firebase Realtime
 * Database node referral_value/ref_value. Every non-empty value is cached in shared preferences
 * under "referralvalue" and written into two labels. The labels are also filled from that cache at
 * creation, so they show something before Firebase answers. The share button is disabled on tap
 * and enabled again in onResume or when launching the chooser throws.
 */
package com.selvarel.miner.btc.cloud.mining.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.CustomLogger;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ShareDataFragment extends Fragment implements View.OnClickListener {

    public Button btnShare;
    public TextView tvRefValue, tvRefTextValue;
    public Activity activity;
    public EditText etUserName;
    public FirebaseDatabase mFirebaseInstance;
    public DatabaseReference mFirebaseReferralValue;
    /**
     * Kept so onDestroyView can detach exactly the listener attached in setReferralDataBase.
     */
    public ValueEventListener referralListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View root = inflater.inflate(R.layout.fragment_share, container, false);
        // Registered before initComponents looks up the labels, so onDataChange depends on being
        // delivered after these view fields are assigned.
        setReferralDataBase();
        initToolbar(root);
        initComponents(root);
        return root;
    }

    private void initToolbar(View view) {
        view.findViewById(R.id.ivMenu).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ivMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommanUtils.hideKeyBoard(getActivity());
                HomeDetailScreenActivity.openSideMenuDrawer();
            }
        });

        ((TextView) view.findViewById(R.id.tvCommonTitle)).setText(getString(R.string.share));
    }

    private void initComponents(@NonNull View view) {
        btnShare = view.findViewById(R.id.btnShare);
        etUserName = view.findViewById(R.id.etUserName);
        tvRefValue = view.findViewById(R.id.tvRefValue);
        tvRefTextValue = view.findViewById(R.id.tvRefTextValue);

        // With no login details the field is blank. It is disabled, so the username is only
        // displayed, never edited here.
        etUserName.setText(CommanSharedPreferences.GetLoginDetails() != null ? CommanSharedPreferences.GetLoginDetails().getUsername() : "");
        etUserName.setEnabled(false);
        // Both labels format their string resources with the cached referral value, the same
        // arguments onDataChange uses after updating the cache.
        tvRefValue.setText(activity.getString(R.string.get_10_satoshi, CommanSharedPreferences.getStringName("referralvalue")));
        tvRefTextValue.setText(activity.getString(R.string.your_friend_will_get_10_free_satoshi_when_joining_btc_network_community,CommanSharedPreferences.getStringName("referralvalue")));
        btnShare.setOnClickListener(this);

    }

    private void setReferralDataBase() {
        mFirebaseInstance = FirebaseDatabase.getInstance();
        // addValueEventListener fires for the current value and for every later change, until
        // onDestroyView removes it with this view.
        mFirebaseReferralValue = mFirebaseInstance.getReference("referral_value").child("ref_value");
        referralListener = mFirebaseReferralValue.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                CustomLogger.e("6222/06 ", "App title updated");
                // A missing node gives a null value; returning here leaves the cache and labels as
                // they were.
                if (dataSnapshot.getValue() == null) return;
                if (!CommanUtils.isValidatEmpty(dataSnapshot.getValue().toString())) {
                    CustomLogger.e("6222/06 dataSnapshot -===>", "" + dataSnapshot.getChildrenCount());
                    CustomLogger.e("6222/06 dataSnapshot -===>", "" + dataSnapshot.getValue());
                }

                if (!CommanUtils.isValidatEmpty(dataSnapshot.getValue().toString())) {
                    CustomLogger.e("12/07 dataSnapshot ===>", "========");
                    // The value is saved first and then read back from preferences for both
                    // labels, so the screen always shows exactly what is cached.
                    CommanSharedPreferences.SetStringName("referralvalue", dataSnapshot.getValue().toString());
                    tvRefValue.setText(activity.getString(R.string.get_10_satoshi, CommanSharedPreferences.getStringName("referralvalue")));
                    tvRefTextValue.setText(activity.getString(R.string.your_friend_will_get_10_free_satoshi_when_joining_btc_network_community,CommanSharedPreferences.getStringName("referralvalue")));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                CustomLogger.e("17/06 onCancelled", "Failed to read app title value. -====>" + error.toException());
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnShare) {
            // Blocks a second chooser from a quick double tap; onResume enables the button again
            // after the user returns.
            btnShare.setEnabled(false);
            btnShare.setClickable(false);
            ShareApplicationTextWithLinkDialog();
        }

    }

    private void ShareApplicationTextWithLinkDialog() {

        try {
            // If the activity is null or finishing, nothing is launched and the button stays
            // disabled until the next onResume.
            if ((activity != null)&& (!activity.isFinishing())) {
                // Falls back to an empty name when there is no login or the username fails the
                // isValidatEmpty check. For a username "sam" the message reads "... use my
                // username (sam) as a referral...", and with the fallback the parentheses are
                // empty.
                String userName=CommanSharedPreferences.GetLoginDetails() != null && !(CommanUtils.isValidatEmpty(CommanSharedPreferences.GetLoginDetails().getUsername())) ? CommanSharedPreferences.GetLoginDetails().getUsername() : "";

                String shareMessage = "Join me on " + activity.getString(R.string.app_name) + " app. Mine the future with " + activity.getString(R.string.app_name) + " and use my username ("+userName+") as a referral. So, we can mine together.\n\n";
                shareMessage = shareMessage + "Download the " + activity.getString(R.string.app_name) + " app from Google Play https://share.example/app";
                CustomLogger.e("13/10 shareMessage -=-=-=-=-=>", shareMessage);
                // Plain-text ACTION_SEND with the app name as subject, wrapped in createChooser so
                // the user picks a target each time.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                i.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                activity.startActivity(Intent.createChooser(i, getString(R.string.share)));
            }
        }catch (Exception e){
            // Any exception while building or launching the intent enables the button again so the
            // user can retry.
            btnShare.setEnabled(true);
            btnShare.setClickable(true);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first display, so the button starts enabled.
        btnShare.setEnabled(true);
        btnShare.setClickable(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, later changes to the node would keep writing to preferences and to labels
        // of a view that no longer exists.
        mFirebaseReferralValue.removeEventListener(referralListener);
    }
}
