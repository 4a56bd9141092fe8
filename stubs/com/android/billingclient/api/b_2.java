// Stand-in for the billing library's acknowledge listener, told the result through a().
package com.android.billingclient.api;

public interface b_2 {
    void a(g_2 billingResult);
}
