// Stand-in for the billing library's Purchase (a store service, not rebuilt here), under the
// letter names the app calls: b() product ids, c() state (1 purchased), d() token, f()
// acknowledged.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final List<String> products;
    private final int state;
    private final String token;
    boolean acknowledged;

    public Purchase(List<String> products, int state, String token) {
        this.products = products;
        this.state = state;
        this.token = token;
    }

    public List<String> b() {
        return products;
    }

    public int c() {
        return state;
    }

    public String d() {
        return token;
    }

    public boolean f() {
        return acknowledged;
    }
}
