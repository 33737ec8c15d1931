/* Stand-in for Firebase's app setup: there is no Google service here; initializing does nothing. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
