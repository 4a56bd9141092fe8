package com.norritec.inapp;

/**
 * One product the app sells: its title, store id (sku), the thanks shown once bought, its price
 * from the store, and whether it is bought.
 */
public class IAPData {
    public String title;
    public String sku;
    public String thanks;
    public String price = "";
    public boolean purchased;

    public IAPData(String title, String sku, String thanks, boolean purchased) {
        this.title = title;
        this.sku = sku;
        this.thanks = thanks;
        this.purchased = purchased;
    }
}
