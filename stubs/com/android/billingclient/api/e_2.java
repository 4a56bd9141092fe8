// Stand-in for the billing library's connection listener: b() when the setup finished, a() when
// the service disconnected.
package com.android.billingclient.api;

public interface e_2 {
    void b(g_2 billingResult);

    void a();
}
