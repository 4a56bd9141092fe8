// Stand-in for the billing library's product details query: n_2.a().b(productIds).a().
package com.android.billingclient.api;

import java.util.List;

public class n_2 {
    final List<String> productIds;

    n_2(List<String> productIds) {
        this.productIds = productIds;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<String> productIds;

        public Builder b(List<String> productIds) {
            this.productIds = productIds;
            return this;
        }

        /**
         * A null product list passes here, while the library's build() rejects it.
         */
        public n_2 a() {
            return new n_2(productIds);
        }
    }
}
