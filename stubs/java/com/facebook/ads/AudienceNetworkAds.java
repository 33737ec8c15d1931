/* Stand-in for the Audience Network SDK: there is no ad network here; initializing does nothing. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
