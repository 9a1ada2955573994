// Stand-in for Splunk MINT (com.splunk.mint.Mint, discontinued SDK, not on Maven Central):
// only logEvent, which writes the event to the device log instead of sending it to Splunk.
package com.splunk.mint;

import android.util.Log;

public class Mint {

    public static void logEvent(String event) {
        Log.i("Mint", "event: " + event);
    }
}
