// Stand-in for the billing library's product details, under the letter names the app calls:
// b() product id, a() the one-time offer, whose a() is the formatted price.
package com.android.billingclient.api;

public class j_2 {
    public static class b_2 {
        private final String price;

        b_2(String price) {
            this.price = price;
        }

        public String a() {
            return price;
        }
    }

    private final String productId;
    private final b_2 offer;

    public j_2(String productId, String price) {
        this.productId = productId;
        this.offer = new b_2(price);
    }

    public b_2 a() {
        return offer;
    }

    public String b() {
        return productId;
    }
}
