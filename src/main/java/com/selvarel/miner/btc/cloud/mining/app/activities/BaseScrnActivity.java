/*
 * Supplies a base screen that sets enter and back transitions and a status bar color, plus static
 * helpers for one progress dialog and one app-update dialog. The dialogs, and the activity that
 * showed the update prompt, live in static fields, so one of each is shared by every screen in the
 * process. The update flow runs AppUpdateAvailableDialog, then RedirectPlayStoreWhenClickUpdate,
 * which opens the store with Update_App_Request_Code. When that result returns to
 * onActivityResult, the update dialog is either requested again or dismissed.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.common.CustomLogger;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class BaseScrnActivity extends AppCompatActivity {

    public static Dialog dialogUpdate;
    /**
     * Set by AppUpdateAvailableDialog to the activity that showed the prompt; onActivityResult
     * checks this activity rather than the one receiving the result.
     */
    public static Activity mactivity = null;
    public Activity mActivity;
    public static ProgressDialog progressbarDialog;

    /**
     * setStatusBarColor exists from API 21, hence the version check, and on older devices the bar
     * keeps its theme color. Drawing system bar backgrounds must be enabled for the color to take
     * effect.
     */
    public void setYellowColorStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorYellow));
        }
    }

    public void setDarkpurpleStatusBar() {
        // This variant applies only from API 23, so devices on API 21 or 22 keep the default
        // color.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorDarkPurple));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass gets this enter animation and the yellow status bar as its default.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        mActivity = this;
        setYellowColorStatusBar();
    }

    public static void ShowProgressbarDialog(Activity activity, String msg) {
        try {
            // A dialog that is already showing is dismissed first, so the static field never loses
            // track of a visible one. A new dialog is created only for an activity that is not
            // finishing, and any error is printed and swallowed.
            if (progressbarDialog != null && progressbarDialog.isShowing()) {
                progressbarDialog.dismiss();
                progressbarDialog = null;
            }

            progressbarDialog = null;
            if (activity != null && !activity.isFinishing()) {
                progressbarDialog = new ProgressDialog(activity);
                progressbarDialog.setMessage(msg);
                progressbarDialog.setIndeterminate(false);
                progressbarDialog.setCancelable(false);
                progressbarDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void HideProgressbarDialog() {
        if (progressbarDialog != null && progressbarDialog.isShowing()) {
            progressbarDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so the next call to
        // ShowProgressbarDialog builds a new one.
        progressbarDialog = null;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only a result carrying Update_App_Request_Code, while the prompting activity is still
        // alive, reaches the version check. For example, with CurrentLiveApiVersionCode 3 the test
        // 2 < 3 asks for the dialog again, while with 2 the dialog is dismissed; any other result
        // also dismisses it.
        if (mactivity != null && !mactivity.isFinishing() && requestCode == ConstantsClass.Update_App_Request_Code) {
            if (2 < ConstantsClass.CurrentLiveApiVersionCode) {
                AppUpdateAvailableDialog(mactivity, "");
            } else {
                if (dialogUpdate != null && dialogUpdate.isShowing()) {
                    dialogUpdate.dismiss();
                    dialogUpdate = null;
                }
            }
        } else {
            if (dialogUpdate != null && dialogUpdate.isShowing()) {
                dialogUpdate.dismiss();
                dialogUpdate = null;
            }
        }
    }


    public static void AppUpdateAvailableDialog(Activity activity, String message) {
        Log.e("TAG++++++", "ApplicationUpdateAvailableDialog: "+message);

        // A null or blank message returns before any state changes, so no dialog is shown and
        // mactivity keeps its old value.
        if (message == null) {
            return;
        }

        if (message.trim().length() == 0) {
            return;
        }

        try {
            mactivity = activity;
            if (dialogUpdate != null && dialogUpdate.isShowing()) {
                dialogUpdate.dismiss();
                dialogUpdate = null;
            } else if (dialogUpdate != null) {
                dialogUpdate = null;
            }
            dialogUpdate = null;

            // Back presses and outside taps cannot close the dialog, so the update button is its
            // only action. The message is rendered as HTML in the font asset found at "font/" plus
            // the font_regular string.
            if (dialogUpdate == null && activity != null && !activity.isFinishing()) {
                dialogUpdate = new Dialog(activity);
                dialogUpdate.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogUpdate.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                dialogUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogUpdate.setContentView(R.layout.dialog_update_app);
                dialogUpdate.setCancelable(false);
                dialogUpdate.setCanceledOnTouchOutside(false);
                dialogUpdate.setTitle("");
                Button btnUpdateApp = dialogUpdate.findViewById(R.id.btnUpdateApp);
                HtmlTextView tvDescriptionUpdateApp = dialogUpdate.findViewById(R.id.tvHowToHeader);
                tvDescriptionUpdateApp.setHtml(message);
                tvDescriptionUpdateApp.setTypeface(Typeface.createFromAsset(activity.getAssets(),
                        "font/"+activity.getResources().getString(R.string.font_regular)));
                btnUpdateApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RedirectPlayStoreWhenClickUpdate(activity);
                    }
                });
                dialogUpdate.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so this reverse animation replaces the default finish transition.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    public static void RedirectPlayStoreWhenClickUpdate(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            final String selfActivityname = activity.getPackageName();
            try {
                // Tries the store app's market: scheme first, and if no app handles it,
                // ActivityNotFoundException falls back to the web page. Both launch for a result,
                // so onActivityResult sees the return.
                activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + selfActivityname)), ConstantsClass.Update_App_Request_Code);
            } catch (ActivityNotFoundException anfe) {
                activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + selfActivityname)), ConstantsClass.Update_App_Request_Code);
            }
        }
    }

    /**
     * onStop, onPause and onDestroy only log; onDestroy logs before calling super.
     */
    @Override
    public void onStop() {
        super.onStop();
        CustomLogger.e("27/10 Base Activity onStop -=-=-=-=>","onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        CustomLogger.e("27/10 Base Activity onPause -=-=-=-=>","onPause");
    }

    @Override
    public void onDestroy() {
        CustomLogger.e("27/10 Base Activity onDestroy -=-=-=-=>","onDestroy");
        super.onDestroy();
    }
}
