// Stand-in for the billing library's BillingClient, a store service that is not rebuilt here.
// It connects at once, answers details for every product asked (its id and the stand-in's
// price), and answers the purchases recorded in it: none, so the user is unpaid. Only a test's own
// call to recordPurchase records one. Answers arrive on the main thread, as the store's do.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public static final String PRICE = "$0.99";
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final g_2 OK = new g_2(0);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    /** For tests: the store now holds this purchase. */
    public static void recordPurchase(Purchase purchase) {
        purchases.add(purchase);
    }

    /** For tests: the store forgets every purchase. */
    public static void clearPurchases() {
        purchases.clear();
    }

    public static Builder d(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder d(m_2 listener) {
            return this;
        }

        /** Pending purchases enabled. */
        public Builder b() {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }

    /** Starts the connection. */
    public void g(e_2 listener) {
        handler.post(() -> {
            ready = true;
            listener.b(OK);
        });
    }

    /** Whether the client is connected. */
    public boolean b() {
        return ready;
    }

    /** Queries the details of the products. */
    public void e(n_2 params, k_2 listener) {
        List<j_2> details = new ArrayList<>();
        for (String id : params.productIds) details.add(new j_2(id, PRICE));
        handler.post(() -> listener.a(OK, details));
    }

    /** Queries the purchases the store holds. */
    public void f(o_2 params, l_2 listener) {
        List<Purchase> held = new ArrayList<>(purchases);
        handler.post(() -> listener.a(OK, held));
    }

    /** Acknowledges a purchase. */
    public void a(a_2 params, b_2 listener) {
        for (Purchase p : purchases) {
            if (p.d().equals(params.token)) p.acknowledged = true;
        }
        handler.post(() -> listener.a(OK));
    }
}
