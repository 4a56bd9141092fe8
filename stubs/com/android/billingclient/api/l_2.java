// Stand-in for the billing library's purchases query listener: a() gets the Purchase list.
package com.android.billingclient.api;

import java.util.List;

public interface l_2 {
    void a(g_2 billingResult, List purchases);
}
