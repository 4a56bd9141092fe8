/*
 * Application object that holds app-wide purchase state: an edition number, where 0 means free and
 * 1 means Pro, and chart and CSV-export unlock flags. applyDemoData sets all three from a product
 * list by position. At startup it applies any saved locale and resets the edition to free, so
 * purchase state is absent until applyDemoData runs. Screens read the edition name and unlock
 * flags from here.
 */
package com.norritec.obvivo;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.norritec.inapp.DemoData;
import com.norritec.preferences.PreferenceData;

import java.io.File;
import java.util.ArrayList;

public class Myapp extends Application {
    Context context = this;
    final String logTag = "rc_app";
    String ename = "";
    public String editionName="";

    public PreferenceData preferences;
    final String skus[] = {"sku_rc_lite_to_pro","sku_rc_vc_chart","sku_rc_export_csv"};

    private int edition=0;
    private boolean chartUnlocked;
    private boolean csvExportUnlocked;

    public String getFilesDirPath()
    {
        File file_dir = context.getFilesDir();
        // An unavailable files directory yields "" instead of null.
        if (file_dir==null) return "";
        return  file_dir.getAbsolutePath();
    }
    public String[] getProductTitles(Context context)
    {


        // The titles are read from resources on each call, so they follow the locale of the given
        // context.
        String [] s={  context.getString(R.string.inapp_pro_version),
                context.getString(R.string.inapp_unlock_vc_chart),
                context.getString(R.string.unlock_export_chart_data)

        };
        return s;
    }
    public String [] getSkus()
    {
        // Returns the field itself, so callers share this one array.
        return this.skus;
    }


    public String  getEditionName()
    {
        // Any edition other than 1 has an empty name.
        switch(edition) {
            case 0: return "";
            case 1: return "Pro";
            default:
                return "";

        }
    }

    public boolean isCsvExportUnlocked() {
        return csvExportUnlocked;
    }

    public boolean isChartUnlocked() {
        return chartUnlocked;
    }

    public boolean isFree()
    {
        return edition==0;
    }

    public boolean isPro()
    {
        return edition==1;
    }

    public void applyDemoData(ArrayList mproducts)
    {
        // The list needs at least three DemoData entries: index 0 sets the edition, index 1 the
        // chart flag, and index 2 the CSV flag. A shorter list or another element type throws.
        edition = (((DemoData) mproducts.get(0)).iapData.purchased) ? 1 : 0;

        chartUnlocked = (((DemoData) mproducts.get(1)).iapData.purchased);
        csvExportUnlocked = (((DemoData) mproducts.get(2)).iapData.purchased);

    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(logTag, "myapp onCreate");
        PreferenceData pf = new PreferenceData(context);
        // Index -1 means the system locale, so nothing is applied.
        if ( pf.getLocaleIndex() != -1 )
        {
            pf.applyLocale(context);
        }
        preferences = new PreferenceData(context);
        // Every process starts as the free edition.
        edition=0;
    }
}
