// Stand-in for the billing library's product details listener: a() gets the j_2 details.
package com.android.billingclient.api;

import java.util.List;

public interface k_2 {
    void a(g_2 billingResult, List details);
}
