/*
 * Tabbed host screen that embeds four child activities: low-pass and high-pass circuit pages, a
 * cutoff frequency page and a component value page. It also sends options menu choices to CMenu.
 * Each tab pairs a spec, whose tag matches its label, with an Intent naming the child activity,
 * and the host starts that activity as the tab's content.
 */
package com.norritec.obvivo.freq;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.norritec.menu.CMenu;
import com.norritec.obvivo.R;

public class Activity_freq extends TabActivity {
    Context context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freq);
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getTabHost() needs the layout set above to contain a TabHost with the framework's
        // tabhost id, so setContentView must run first.
        TabHost tabHost=getTabHost();

        //Add Circuit tab
        Intent cirIntent = new Intent(this,Activity_freq_circuit.class);
        TabSpec ts_cir = tabHost.newTabSpec("LPF");
        ts_cir.setIndicator("LPF");
        ts_cir.setContent(cirIntent);

        //Add Circuit tab
        Intent cirIntent2 = new Intent(this,Activity_freq_circuit2.class);
        TabSpec ts_cir2 = tabHost.newTabSpec("HPF");
        ts_cir2.setIndicator("HPF");
        ts_cir2.setContent(cirIntent2);

        //Add Cutoff freq tab
        Intent freqIntent = new Intent(this,Activity_freq_cutoff.class);
        TabSpec ts_freq = tabHost.newTabSpec("Cutoff Freq");
        ts_freq.setIndicator("Cutoff Freq");
        ts_freq.setContent(freqIntent);

        //Add Component tab
        Intent compIntent = new Intent(this,Activity_freq_comp.class);
        TabSpec ts_comp = tabHost.newTabSpec("Component Value");
        ts_comp.setIndicator("Component Value");
        ts_comp.setContent(compIntent);


        // Tabs appear in the order they are added, so LPF is the tab selected when the screen
        // opens.
        tabHost.addTab(ts_cir);
        tabHost.addTab(ts_cir2);
        tabHost.addTab(ts_freq);
        tabHost.addTab(ts_comp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Each handled item calls CMenu with this activity as the context, then returns true
            // to consume the event. Any other id goes to the superclass.
            case R.id.menu_setting:
                CMenu.Setting( context );
                break;
            case R.id.menu_filemanager:
                CMenu.FileManager( context );
                break;
            case R.id.menu_gopro:
                CMenu.GoPro( context );
                break;

            case R.id.menu_about:
                CMenu.AboutDialog( context );
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
