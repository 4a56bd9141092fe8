package com.norritec.act_inapp;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.obvivo.Myapp;
import com.norritec.obvivo.R;

/**
 * The purchase screen: each product the app sells and whether it is bought. Purchases are made
 * through the store's billing client; this screen only shows what Myapp knows.
 */
public class Activity_inapp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inapp);
        setTitle(getString(R.string.inapp));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.inapp);

        Myapp app = (Myapp) getApplication();
        // In the order of Myapp's skus: the Pro version, the Vc chart, the chart data export.
        boolean[] bought = {app.isPro(), app.isChartUnlocked(), app.isCsvExportUnlocked()};
        String[] titles = app.getProductTitles(this);
        String[] skus = app.getSkus();
        LinearLayout products = findViewById(R.id.ll_products);
        for (int i = 0; i < skus.length; i++) {
            TextView row = new TextView(this);
            row.setPadding(0, 16, 0, 16);
            row.setText(titles[i] + " (" + skus[i] + ")\n" + getString(bought[i] ? R.string.purchased : R.string.not_purchased));
            products.addView(row);
        }
    }
}
