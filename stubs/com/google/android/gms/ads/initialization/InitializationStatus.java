// Stand-in for the ads SDK, which no reachable registry serves: the status that initialize reports.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
