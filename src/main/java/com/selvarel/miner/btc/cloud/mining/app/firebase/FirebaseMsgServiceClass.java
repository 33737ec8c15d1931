/*
 * Receives Firebase Cloud Messaging callbacks: it saves each refreshed registration token in
 * shared preferences and turns each incoming data message into a system notification.
 * onMessageReceived picks the title and body, from the notification payload for the launch_url and
 * launch_msg types or from the data map otherwise. It records a non-empty type in the strType
 * field and hands the data map to SetNotification. SetNotification chooses the tap target from the
 * type and from whether login details are stored, creates the Android 8+ channels, and posts the
 * notification under a random id.
 */
package com.selvarel.miner.btc.cloud.mining.app.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.selvarel.miner.btc.cloud.mining.app.BtcMinerApplicationClass;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.LoginScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.CustomLogger;
import com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi.LoginDataModel;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class FirebaseMsgServiceClass extends FirebaseMessagingService {

    /**
     * Id of the high-importance channel created in the second Android O block of SetNotification;
     * because that block runs last, each notification posted on Android 8+ ends up on this
     * channel, not on my_channel_01.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "100011";
    public static final String TAG = "MyFirebaseMessagingServ";
    /**
     * Written by onMessageReceived: strTitle and strMessage for non-launch messages, strType only
     * when the data map holds a non-empty type. SetNotification reads strType when it builds the
     * logged-in intent, and strType keeps its previous value when a message has no type.
     */
    public String strTitle = "", strMessage = "",strType = "";

    /*following method is to get token for notification service.*/
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        CustomLogger.e("02/12 onNewToken -=-=-=-=>", "" + s);
        // The value is stored under device_token_firebase, and each refresh overwrites the
        // previous token.
        CommanSharedPreferences.SetStringName("device_token_firebase", s.toString());

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        CustomLogger.e("received", "in MyFirebaseMessagingService");
        CustomLogger.e("02/06 remoteMessage", remoteMessage.getNotification());
        CustomLogger.e("02/06 remoteMessage", remoteMessage.getData());

        Log.e("02/12 onMessageReceived -=-=-=-=>", "onMessageReceived");
        Log.e("02/12 onMessageReceived getNotification-=-=-=-=>", "" + remoteMessage.getNotification());
        Log.e("02/12 onMessageReceived getData-=-=-=-=>", "" + remoteMessage.getData().toString());

        // An exception thrown while reading the message or building the notification is caught
        // below and only printed, so that message produces no notification.
        try {
            // Messages whose data map is empty are ignored here; no notification is built for
            // them, even when they carry a notification payload.
            if (remoteMessage.getData().size() > 0) {

                // Only a non-null type that passes the CommanUtils.isValidatEmpty check replaces
                // strType.
                if (remoteMessage!=null && remoteMessage.getData()!=null && remoteMessage.getData().get("type") != null && !CommanUtils.isValidatEmpty(remoteMessage.getData().get("type").toString())){

                    strType = remoteMessage.getData().get("type").toString();
                }

                // For these two types the title and body come from the notification payload, not
                // from the data map; without that payload the app name and an empty body are used.
                if (Objects.equals(remoteMessage.getData().get("type"), "launch_url")
                        || Objects.equals(remoteMessage.getData().get("type"), "launch_msg")) {
                    String title;
                    String message = "";
                    // A payload that has a body but no title still gets the app name as its title,
                    // together with its own body.
                    if (remoteMessage.getNotification() == null || remoteMessage.getNotification().getTitle() == null) {
                        title = getResources().getString(R.string.app_name);
                        CustomLogger.e("received1", "in launch_url");
                    } else {
                        title = remoteMessage.getNotification().getTitle();
                    }

                    if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
                        message = remoteMessage.getNotification().getBody();
                        CustomLogger.e("received3", "in launch_url");
                    }
                    // The whole data map is passed on so that SetNotification can read type again
                    // and pick the tap target.
                    SetNotification(title, message,remoteMessage.getData());
                } else {

                    // Other messages read "title" and "message" from the data map, and a missing
                    // or empty title falls back to the app name. A missing "message" leaves the
                    // body empty.
                    if (remoteMessage.getData().get("title") == null || Objects.equals(remoteMessage.getData().get("title"), "")) {
                        strTitle = getResources().getString(R.string.app_name);
                        CustomLogger.e("received1", "in MyFirebaseMessagingService");
                    } else {
                        strTitle = remoteMessage.getData().get("title");
                        CustomLogger.e("received2", "in MyFirebaseMessagingService");
                    }

                    // Reset for each message, so a message without a message key does not reuse
                    // the previous body.
                    strMessage = "";
                    if (remoteMessage.getData().get("message") != null) {
                        strMessage = remoteMessage.getData().get("message");
                        CustomLogger.e("received3", "in MyFirebaseMessagingService");
                    }
                    SetNotification(strTitle, strMessage,remoteMessage.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Builds and shows a push notification for the received message*/
    public void SetNotification(String title, String message,Map<String, String> maps) {
        // On Android 8+ this default-importance channel is created first, but the builder's
        // channel id is later switched to NOTIFICATION_CHANNEL_ID.
        String CHANNEL_ID = "my_channel_01";
        String name = getString(R.string.app_name);


        CustomLogger.e("--Map Print---", "----" + maps);

        Random r = new Random();
        // The value lies in the range 0 to 59999. It serves as both the notification id and the
        // PendingIntent request code, so separate notifications normally keep their own tap
        // intents. A repeated draw replaces the earlier notification that has the same id.
        int notificationId = r.nextInt(60000);


        Intent intent;
        // The launch_url and launch_msg types are checked first and ignore login state. For other
        // types, a non-null stored login model opens HomeDetailScreenActivity and a null one opens
        // LoginScrnActivity.
        LoginDataModel objLoginDataModel = CommanSharedPreferences.GetLoginDetails();

        if (Objects.equals(maps.get("type"), "launch_url")) {
            CustomLogger.e("url", "url");
            // Opens the Play Store listing for this app's own package, with details?id= followed
            // by the package name, in a fresh task.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + BtcMinerApplicationClass.getAppContext().getPackageName()))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("type",maps.get("type"));
        } else if (Objects.equals(maps.get("type"), "launch_msg")) {
            CustomLogger.e("msg", "msg");
            intent = new Intent(getApplicationContext(), HomeDetailScreenActivity.class);
            intent.putExtra("type",maps.get("type"));
        } else if (objLoginDataModel != null) {
            CustomLogger.e("model", "!null");
            intent = new Intent(getApplicationContext(), HomeDetailScreenActivity.class);
            // The extra comes from the strType field and not from maps.get("type"), so it holds
            // the last non-empty type that onMessageReceived saw.
            intent.putExtra("type",strType);
        } else {
            CustomLogger.e("model", "null");
            intent = new Intent(getApplicationContext(), LoginScrnActivity.class);
        }

        // Added to every branch, on top of the NEW_TASK and CLEAR_TASK flags that launch_url
        // already sets.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId
                , intent, PendingIntent.FLAG_ONE_SHOT);

         Uri undUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.ic_logo_transparent);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setBadgeIconType(1);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(message);
        notificationBuilder.setStyle(bigText);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_logo_transparent);
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_logo_transparent);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels must exist before notify on Android 8+. Re-creating an existing channel id does
        // not reset the importance or other settings the system already holds for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setSmallIcon(R.drawable.ic_logo_transparent);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setShowBadge(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationBuilder.setChannelId(CHANNEL_ID);
            notificationBuilder.setSound(undUri);
        }

        // This block runs after the one above, so its setChannelId wins. On Android 8+ the
        // notification is posted to the high-importance channel with a red light and the vibration
        // pattern, whose first value is a delay followed by alternating on and off times in
        // milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel mChannel;
            mChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(
                    new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            // Notification Bulder
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setSound(undUri);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(mChannel);
        }

        // Posts under the same notificationId that was used as the PendingIntent request code;
        // nothing is shown when the system service is unavailable.
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notificationBuilder.build());
        }

    }


}
