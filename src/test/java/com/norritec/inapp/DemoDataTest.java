/*
 * Runs the DemoData steps in order on one item per sku of Myapp: the product list, the product
 * details, the purchases, and finally applyDemoData, which turns the bought items into the app's
 * edition flags. Titles come from getProductTitles, so skus and titles are paired by index.
 */
package com.norritec.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.j_2;
import com.norritec.obvivo.Myapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DemoDataTest {
    @Test
    public void boughtProductsReachTheAppFlags() {
        Myapp app = (Myapp) RuntimeEnvironment.getApplication();
        ArrayList items = new ArrayList();
        String[] skus = app.getSkus();
        String[] titles = app.getProductTitles(app);
        for (int i = 0; i < skus.length; i++) {
            DemoData item = new DemoData();
            // The price starts empty and the flag false, so later assertions see only what the
            // apply steps change.
            item.iapData = new IAPData(titles[i], skus[i], "", false);
            items.add(item);
        }
        // The product list keeps the item order, which is the order of getSkus.
        assertEquals(Arrays.asList(skus), DemoData.getProductList(items));

        // The one details entry is built from skus[1], and its price lands on item 1, the item
        // made with skus[1].
        DemoData.applyProductDetails(Collections.singletonList(new j_2(skus[1], "$1.00")), items);
        assertEquals("$1.00", ((DemoData) items.get(1)).iapData.price);

        // A pending purchase (state 2) buys nothing; a purchased one (state 1) does.
        DemoData.applyPurchases(items, Arrays.asList(
                new Purchase(Collections.singletonList(skus[2]), 2, "t1"),
                new Purchase(Collections.singletonList(skus[0]), 1, "t2")));
        // With only skus[0] bought, the app turns Pro while the chart and CSV export stay locked.
        app.applyDemoData(items);
        assertTrue(app.isPro());
        assertEquals("Pro", app.getEditionName());
        assertFalse(app.isChartUnlocked());
        assertFalse(app.isCsvExportUnlocked());
        assertEquals("(Pro version)", DemoData.getStatusText(items));
    }
}
