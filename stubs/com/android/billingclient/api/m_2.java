// Stand-in for the billing library's purchases-updated listener, told of purchases through f().
package com.android.billingclient.api;

import java.util.List;

public interface m_2 {
    void f(g_2 billingResult, List purchases);
}
