// Stand-in for the billing library's acknowledge parameters: a_2.b().b(token).a().
package com.android.billingclient.api;

public class a_2 {
    final String token;

    a_2(String token) {
        this.token = token;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String token;

        public Builder b(String token) {
            this.token = token;
            return this;
        }

        /**
         * A null token passes here, while the library's build() throws.
         */
        public a_2 a() {
            return new a_2(token);
        }
    }
}
