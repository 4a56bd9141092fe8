/*
 * Hosts three calculator screens as tabs: a circuit page, a time-constant calculator and a
 * component-value finder. Each tab runs its own activity, started through an Intent. The options
 * menu is handled here. The four recognised items pass this activity's context to static CMenu
 * methods, and any other item falls through to the framework.
 */
package com.norritec.obvivo.time;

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

public class Activity_time extends TabActivity {
	
	/**
	 * Same object as this; the menu handlers pass it to the CMenu calls.
	 */
	Context context=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.time);
        
        // Fixes the host to portrait; each of the three tab activities sets portrait for itself as
        // well.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        TabHost tabHost = getTabHost();
        
        // Tab for circuit
        Intent cirIntent = new Intent(this, Activity_time_circuit.class);
        // The tag given to newTabSpec identifies the tab inside the host, while setIndicator sets
        // the visible label.
        TabSpec ts_cir = tabHost.newTabSpec("Circuit");
        ts_cir.setIndicator("Circuit");
        ts_cir.setContent(cirIntent);
        
        // Tab for time constant
        Intent timeconstIntent = new Intent(this, Activity_time_timeconstant.class);
        TabSpec ts_timeconst = tabHost.newTabSpec("Time constant");
        ts_timeconst.setIndicator("Time constant");
        ts_timeconst.setContent(timeconstIntent);
        
        // Tab for Component
        Intent compIntent = new Intent(this, Activity_time_comp.class);
        TabSpec ts_comp = tabHost.newTabSpec("Component value");
        ts_comp.setIndicator("Component value");
        ts_comp.setContent(compIntent);
        
        // Tabs appear in the order they are added, so Circuit comes first and is the tab shown
        // when the host opens.
        tabHost.addTab(ts_cir);
        tabHost.addTab(ts_timeconst);
        tabHost.addTab(ts_comp);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_setting:
			CMenu.Setting(context);
			break;
		case R.id.menu_filemanager:
			CMenu.FileManager(context);
			break;
		case R.id.menu_gopro:
			CMenu.GoPro(context);
			break;
		case R.id.menu_about:
			CMenu.AboutDialog(context);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Reached only for the four handled items; true marks the selection as consumed.
		return true;
	}
    
}
