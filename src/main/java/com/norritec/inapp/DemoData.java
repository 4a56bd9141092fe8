package com.norritec.inapp;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.j_2;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the product list, and what the store's answers do to that list: prices from the
 * product details, the purchased flag from the purchases.
 */
public class DemoData {
    public IAPData iapData;
    public boolean enabled;

    /** The store ids of the items, for the product details query. */
    public static ArrayList<String> getProductList(List items) {
        ArrayList<String> skus = new ArrayList<>();
        for (Object item : items) skus.add(((DemoData) item).iapData.sku);
        return skus;
    }

    public static void applyProductDetails(List details, List items) {
        for (Object d : details) {
            j_2 detail = (j_2) d;
            DemoData item = find(items, detail.b());
            if (item != null) item.iapData.price = detail.a().a();
        }
    }

    /** Marks the items bought by a purchase in the purchased state (1). */
    public static void applyPurchases(List items, List purchases) {
        for (Object p : purchases) {
            Purchase purchase = (Purchase) p;
            if (purchase.c() != 1) continue;
            for (String sku : purchase.b()) {
                DemoData item = find(items, sku);
                if (item != null) item.iapData.purchased = true;
            }
        }
    }

    /** The titles of the bought items in brackets, or "" when nothing is bought. */
    public static String getStatusText(List items) {
        StringBuilder bought = new StringBuilder();
        for (Object item : items) {
            IAPData data = ((DemoData) item).iapData;
            if (!data.purchased) continue;
            if (bought.length() > 0) bought.append(", ");
            bought.append(data.title);
        }
        return bought.length() == 0 ? "" : "(" + bought + ")";
    }

    static DemoData find(List items, String sku) {
        for (Object item : items) {
            if (((DemoData) item).iapData.sku.equals(sku)) return (DemoData) item;
        }
        return null;
    }
}
