// Stand-in for the billing library's purchases query: o_2.a().b(productType).a().
package com.android.billingclient.api;

public class o_2 {
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        public Builder b(String productType) {
            return this;
        }

        public o_2 a() {
            return new o_2();
        }
    }
}
