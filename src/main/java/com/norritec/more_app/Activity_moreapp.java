/*
 * Lists the apps that Util_app supplies, one row per app with its icon and package name, and opens
 * the store page of a tapped row. onCreate builds the MoreAppData list once. The adapter draws
 * rows from that list, and the click listener reads the same list by position, so a row's position
 * is also its list index.
 */
package com.norritec.more_app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norritec.discount.Util_app;
import com.norritec.discount.appData;

import app.tools.DialogHelper;

import java.util.ArrayList;

/**
 * The maker's other apps (Util_app); a tap opens that app's store page.
 */
public class Activity_moreapp extends AppCompatActivity {
	Context context = this;
	ArrayList<MoreAppData> array = new ArrayList<MoreAppData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreapp);

		String strTitle = getIntent().getStringExtra("TITLE");
		((TextView) findViewById(R.id.tv_title)).setText(strTitle);

		ArrayList<appData> apps = new ArrayList<appData>();
		Util_app.Add_appData_array(apps);
		for (appData a : apps) {
			// The package name fills the name column and the description stays empty. The link
			// uses the market scheme, so an installed app must handle it.
			array.add(new MoreAppData(a.icon_id, a.strPackage, "", "market://details?id=" + a.strPackage));
		}

		ListView lv = (ListView) findViewById(R.id.lv_moreapp);
		lv.setAdapter(new ArrayAdapter<MoreAppData>(context, R.layout.moreapp_row, array) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is only refilled; just a first-time row is inflated.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.moreapp_row, parent, false);
				}
				MoreAppData r = getItem(position);
				((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(r.icon_id);
				((TextView) convertView.findViewById(R.id.tv_name)).setText(r.strName);
				return convertView;
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OpenStore(array.get(position).strURL);
			}
		});
	}

	public void OpenStore(String strURL) {
		// When no activity handles the market link, startActivity throws ActivityNotFoundException
		// and a message dialog is shown instead.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strURL)));
		} catch (ActivityNotFoundException e) {
			DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.CANNOT_LAUNCH_GOOGLE_PLAY));
		}
	}
}
