// Stand-in for the billing library's BillingResult, under the letter names the app calls: b() is
// the response code, 0 for OK.
package com.android.billingclient.api;

public class g_2 {
    private final int responseCode;

    g_2(int responseCode) {
        this.responseCode = responseCode;
    }

    public int b() {
        return responseCode;
    }
}
