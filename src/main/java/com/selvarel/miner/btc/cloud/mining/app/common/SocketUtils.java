/*
 * Connects an Activity to the socket client owned by the application object and names the chat and
 * presence event strings used on it. The constructor casts the activity's Application to
 * BtcMinerApplicationClass and keeps its socket reference. It therefore throws ClassCastException
 * under any other application type.
 */
package com.selvarel.miner.btc.cloud.mining.app.common;

import android.app.Activity;

import com.selvarel.miner.btc.cloud.mining.app.BtcMinerApplicationClass;

import io.socket.client.Socket;

public class SocketUtils {
  /**
   * These strings are event names for emitting and listening on the socket; they are static but
   * not final, so they can be reassigned.
   */
  public static String setChatUserlist = "setChatUserlist";
  public static String setlivePresence = "setlivePresence";
  public static String sendMessage = "sendMessage";
  public static String setNewMessage = "setNewMessage";
  public static String messageDeliveryStatus = "messageDeliveryStatus";
  public static String setMessageList = "setMessageList";
  public static String getMessageList = "getMessageList";
  public static String getChatUserlist = "getChatUserlist";
  public static String onChatUpdate = "onChatUpdate";
  public static String updateOnChat = "updateOnChat";
  public static String updateChatList = "updateChatList";

  public static String updatePresence = "updatePresence";

  public Socket mSocket;

  public Activity activity;

  public BtcMinerApplicationClass app;


  public SocketUtils(Activity activity) {

    this.activity = activity;
    app = (BtcMinerApplicationClass) activity.getApplication();
    // Stores the application's socket object rather than creating one, so every SocketUtils shares
    // the same connection.
    mSocket = app.getSocket();

  }

  public Socket getSocket() {
    return mSocket;
  }

}
