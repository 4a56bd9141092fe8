/*
 * Fills a caller-supplied list with a fixed catalogue of other apps, each entry pairing a package
 * name with a drawable resource id for its icon; the caller owns the list and this code only
 * replaces its contents.
 */
package com.norritec.discount;

import com.norritec.more_app.R;

import java.util.ArrayList;

public class Util_app {
    /**
     * Refills the given list in place with 13 entries in a fixed order, which is the order any
     * consumer of the list will see.
     */
    public static void Add_appData_array(ArrayList<appData> array) {
        // Clearing first means repeated calls leave exactly these entries instead of appending
        // duplicates.
        array.clear();
        // This first icon comes from the more_app R class; every later entry takes its icon from
        // obvivo's R.
        array.add(new appData("com.example.octo_balancepro", R.drawable.moreapp_octobalance72));
        array.add(new appData("com.example.hkidverifierpro", com.norritec.obvivo.R.drawable.moreapp_hkid72));
        array.add(new appData("com.example.gpsloggerpro", com.norritec.obvivo.R.drawable.moreapp_gpsloggerlite72));
        array.add(new appData("com.example.nmeapaserpro", com.norritec.obvivo.R.drawable.moreapp_nmeatool72));
        array.add(new appData("com.example.gsensor_debugpro", com.norritec.obvivo.R.drawable.moreapp_gsensordebug72));
        array.add(new appData("com.example.securedeletepro", com.norritec.obvivo.R.drawable.moreapp_sesuredel));
        array.add(new appData("com.example.timer555calculatorpro", com.norritec.obvivo.R.drawable.moreapp_timer_555));
        array.add(new appData("com.example.eecalculatorpro", com.norritec.obvivo.R.drawable.moreapp_eecalculator));
        array.add(new appData("com.example.mybowlingpro", com.norritec.obvivo.R.drawable.moerapp_bowling));
        array.add(new appData("com.example.archerypro", com.norritec.obvivo.R.drawable.moreapp_archery));
        array.add(new appData("com.example.linearequationpro", com.norritec.obvivo.R.drawable.moreapp_linearequation));
        array.add(new appData("com.example.quadraticpro", com.norritec.obvivo.R.drawable.moreapp_quadratic));
        array.add(new appData("com.example.cubetimerpro", com.norritec.obvivo.R.drawable.moreapp_cubetimer72));
    }
}
