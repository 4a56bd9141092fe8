/*
 * Scans a purchase list and takes the first string from the list that b() returns for each
 * purchase, skipping purchases whose list is empty. A null purchase list is logged under the
 * "rc_app" tag and ignored. Otherwise the method returns normally only when list_sku is empty: a
 * non-empty list_sku throws, either inside the loop or after it.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.norritec.obvivo.Myapp;

import java.util.ArrayList;
import java.util.List;

public abstract class PurchaseChecker {
    public static void applyPurchases(Myapp app, ArrayList list_sku, List<Purchase> mPurchaseList) {
        // The purchase list is checked before list_sku, so a null purchase list returns quietly
        // even when list_sku has entries.
        if (mPurchaseList == null) {
            Log.d("rc_app", "set_buy: m_purchaseList=null");
            return;
        }
        for (int i = 0; i < mPurchaseList.size(); i++) {
            Purchase purchase = mPurchaseList.get(i);
            List<String> skus = purchase.b();
            if (skus.size() != 0) {
                String sku = skus.get(0);
                if (list_sku.size() > 0) {
                    // a non-empty list_sku is not handled and ends in a NullPointerException
                    throw null;
                }
            }
        }
        if (list_sku.size() > 0) {
            new StringBuilder().append("sku=");
            throw null;
        }
    }

}
