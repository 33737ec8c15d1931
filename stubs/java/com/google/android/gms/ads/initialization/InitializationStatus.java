/* Stand-in for the Mobile Ads SDK's initialization status. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
