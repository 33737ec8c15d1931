/* Stand-in for the AdMob mediation adapter for Audience Network: only its class is named. */
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
