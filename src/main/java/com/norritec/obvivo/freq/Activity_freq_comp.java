/*
 * Finds resistor and capacitor pairs for a requested RC low-pass cut-off frequency and lists them.
 * The user enters a frequency and unit, and the calculate handler steps through the resistor
 * series, picks the nearest standard capacitor for each resistor and records pairs that land
 * within 20% of the target. Rows go into the component list in CGlobal, which the RowAdapter
 * displays, so every change to that list is followed by notifyDataSetChanged. Saving goes through
 * a file-picker activity whose result comes back to onActivityResult, which writes the shared list
 * to CSV.
 */
package com.norritec.obvivo.freq;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.norritec.fm.fileManager_activity;
import com.norritec.obvivo.CExportFile;
import com.norritec.obvivo.CGlobal;
import com.norritec.obvivo.CStdValue;
import app.tools.DialogHelper;
import app.obvivo.list.RowAdapter;
import com.norritec.obvivo.R;
import com.norritec.obvivo.Util;

import java.io.File;

public class Activity_freq_comp extends AppCompatActivity {
	EditText et_freq;
	Spinner spinner_freq;
	Context context=this;
	ListView lv,lv_header;
	RowAdapter adapter;
	myComponentListHeaderAdapter_LPF headerAdapter;
	/**
	 * Indexed by the frequency spinner position: 0 is Hz, 1 is kHz, 2 is MHz; the spinner entries
	 * must stay in this order.
	 */
	double d_freqMultiplier[]={1,1.0E3,1.0E6};	//multiplier for spinner_freq
	/**
	 * Indexed as microfarad, nanofarad, picofarad, by position.
	 */
	double d_capMultiplier[]={1.0E-6,1.0E-9,1.0E-12};	//multiplier for capacitor
	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult.
	 */
	final int ACTIVITY_SAVEFILE_SELECTION=1;
	
	public void GetViews()
	{
		et_freq=(EditText) findViewById(R.id.et_freq2);		
		spinner_freq=(Spinner) findViewById(R.id.spinner_freq);				
		lv=(ListView) findViewById(R.id.listView1);
		lv_header=(ListView) findViewById(R.id.lv_header);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freq_comp);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		GetViews();		
		// With spinner position 1 (kHz), the starting request is 1 kHz.
		et_freq.setText("1");
		spinner_freq.setSelection(1);		
		
		
		//set up header listview
		headerAdapter=new myComponentListHeaderAdapter_LPF(this);	
		lv_header.setAdapter(headerAdapter);		
		
		//set up my own list adapter
		adapter=new RowAdapter(this, CGlobal.getInstance().ComponentDataList);
		lv.setAdapter(adapter);
		// The adapter shares CGlobal's list, so clearing it here drops rows left from an earlier
		// visit, and the notify below redraws the empty list.
		CGlobal.getInstance().clearComponentData();
		adapter.notifyDataSetChanged();
				
		
	}
	
	public void OnBtnClear_Click(View v)
	{
		et_freq.setText("");
		
		CGlobal.getInstance().clearComponentData();
		adapter.notifyDataSetChanged();		
	}
	
	public double GetCapFromFreq(double d_freq)
	{
		// Fixed ratio: 1 kHz gives 1.0E-7 F (100 nF).
		double d_cap= 1.0E-4 / d_freq;				
		return d_cap;
	}
	
	/**
	 * Round d_value to nearest nominal resistor value
	 * @param d_value
	 * @return
	 */
	public double GetNearNomialValue_res(double d_value)
	{
		CStdValue stdValue=new CStdValue();
		// Takes the series value below d_value and the one after it, then keeps whichever is
		// closer.
		double d_lower=stdValue.GetPrevResValue(CGlobal.getInstance().Get_Res_E_serie(), d_value);		
		double d_upper=stdValue.GetNextResValue(CGlobal.getInstance().Get_Res_E_serie(),d_lower);
		double d_nearest;
		// The comparison is strict, so a value exactly midway between two nominals rounds down to
		// the lower one.
		if (Math.abs(d_value-d_lower)>Math.abs(d_value-d_upper))
			d_nearest=d_upper;
		else
			d_nearest=d_lower;
		return d_nearest;
	}

	/**
	 * Round d_value to nearest nominal capacitor value
	 * @param d_value
	 * @return
	 */
	public double GetNearNomialValue_cap(double d_value)
	{
		CStdValue stdValue=new CStdValue();
		// Same bracketing as the resistor version, but on the capacitor series from CGlobal.
		double d_lower=stdValue.GetPrevCapValue(CGlobal.getInstance().Get_Cap_E_serie(), d_value);		
		double d_upper=stdValue.GetNextCapValue(CGlobal.getInstance().Get_Cap_E_serie(),d_lower);
		double d_nearest;
		if (Math.abs(d_value-d_lower)>Math.abs(d_value-d_upper))
			d_nearest=d_upper;
		else
			d_nearest=d_lower;
		return d_nearest;		
	}	
	
	public String GetCapString(double d_value)
	{
		String str_ret;
		
		// Picks pF, nF or uF by magnitude and shows one decimal below 10 in that unit: 4.7E-9
		// gives "4.7 nF", 2.2E-11 gives "22 pF".
		if (d_value<(1.0E-9))
		{			
			if ((d_value* 1.0E12)<10.0)
				str_ret=String.format("%.1f pF", d_value* 1.0E12);
			else
				str_ret=String.format("%.0f pF", d_value* 1.0E12);
		}
		else if (d_value< (1.0E-6))
		{			
			if ((d_value* 1.0E9)<10.0)
				str_ret=String.format("%.1f nF", d_value* 1.0E9);
			else
				str_ret=String.format("%.0f nF", d_value* 1.0E9);
			
		}
		else
		{
			if ((d_value* 1.0E6)<10.0)
				str_ret=String.format("%.1f uF", d_value* 1.0E6);
			else
				str_ret=String.format("%.0f uF", d_value* 1.0E6);
		}
		
		return str_ret;
	}

	public String GetResString(double d_value)
	{
		String str_ret;
		
		// The E24 series gets coarser text than the other series. 4700 shows as "4.7 kΩ" under E24
		// and as "4.70 kΩ" otherwise.
		if (CGlobal.getInstance().Get_Res_E_serie()== CGlobal.eSERIES.e24)
		{
			if (d_value<1000.0)
			{			
				if (d_value<10.0)
					str_ret=String.format("%.1f \u03A9", d_value);
				else
					str_ret=String.format("%.0f \u03A9", d_value);
			}
			else if (d_value< (1.0E6))
			{			
				if((d_value/1000.0)<10.0)
					str_ret=String.format("%.1f k\u03A9", d_value/1000.0);
				else
					str_ret=String.format("%.0f k\u03A9", d_value/1000.0);
				
			}
			else
			{
				if ((d_value/1.0E6)<10.0)
					str_ret=String.format("%.1f M\u03A9", d_value/1.0E6);
				else
					str_ret=String.format("%.0f M\u03A9", d_value/1.0E6);
			}			
		}		
		else
		{
			if (d_value<1000.0)
			{			
				if (d_value<10.0)
					str_ret=String.format("%.2f \u03A9", d_value);
				else if (d_value<100)
					str_ret=String.format("%.1f \u03A9", d_value);				
				else
					str_ret=String.format("%.0f \u03A9", d_value);
			}
			else if (d_value< (1.0E6))
			{			
				if((d_value/1000.0)<10.0)
					str_ret=String.format("%.2f k\u03A9", d_value/1000.0);
				else if((d_value/1000.0)<100)
					str_ret=String.format("%.1f k\u03A9", d_value/1000.0);				
				else
					str_ret=String.format("%.0f k\u03A9", d_value/1000.0);				
			}
			else
			{
				if ((d_value/1.0E6)<10.0)
					str_ret=String.format("%.2f M\u03A9", d_value/1.0E6);
				else if ((d_value/1.0E6)<100.0)
					str_ret=String.format("%.1f M\u03A9", d_value/1.0E6);				
				else
					str_ret=String.format("%.0f M\u03A9", d_value/1.0E6);				
			}			
		}
		
		return str_ret;
	}
	
	public String GetFreqString(double d_value)
	{
		String str_ret;
		
		if (d_value<1000.0)
		{			
			// Always one decimal, so 1500 gives "1.5 kHz" and 15.9 stays "15.9 Hz".
			str_ret=String.format("%.1f Hz", d_value);									
		}
		else if (d_value< (1.0E6))
		{			
			str_ret=String.format("%.1f kHz", d_value/1.0E3);					
		}
		else
		{
			str_ret=String.format("%.1f MHz", d_value/1.0E6);
		}
		
		return str_ret;
	}
	
	public double Get_Frequency()
	{
		// Text that does not parse becomes 0.0, which the range check in the calculate handler
		// then rejects.
		double d_freq=Util.TryParse(et_freq.getText().toString(),0.0);
		
		int idx=spinner_freq.getSelectedItemPosition();
		d_freq=d_freq*d_freqMultiplier[idx];		
		return d_freq;
	}
	
	public void OnBtnCalculate_Click(View v)
	{		
		int s1;
		final int LIMIT=10;
		CStdValue R_obj=new CStdValue();
		
		// The list is emptied first, so an early return below leaves no stale rows behind.
		CGlobal.getInstance().clearComponentData();
		
		//get frequency
		double d_freq=Get_Frequency();
		
		//range validation
		if ( d_freq< 1.0  || d_freq>1.0E7)
		{
			Show_Lite_version_limitation10MHz(context);
			return;
		}
		//start from 1 ohm resistor
		double d_R=1.0;
		int count=0;
		while(true)
		{
			// Ideal C from f = 1/(2πRC). At 1 kHz with R = 1 Ω, this gives about 159 µF before it
			// is snapped to a nominal value.
			double d_cap= 1/ (2*Math.PI* d_R * d_freq);	//calculate cap
			d_cap=GetNearNomialValue_cap(d_cap);		//round to closest nominal value
			
			// The snapped capacitor moves the real cut-off, so it is recomputed from R and the
			// rounded C.
			double d_freq2= 1/ (2*Math.PI* d_R * d_cap);//calculate real frequency			
			
			// Signed percent error. A real cut-off of 1100 Hz against 1000 Hz gives +10.0%, which
			// is kept because it is inside ±20%.
			double d_delta= (d_freq2-d_freq)/d_freq *100.0;
			if (Math.abs(d_delta)<20.0)
			{				
				ComponentData_LPF data=new ComponentData_LPF();
				data.Set_R(d_R, GetResString(d_R));
				data.Set_C(d_cap, GetCapString(d_cap));
				data.Set_Delta(d_delta, String.format("%+.1f %%",d_delta));
				data.Set_Freq(d_freq2, GetFreqString(d_freq2));
				String str = String.format("R=%3.3e C=%3.3e",d_R,d_cap);
				Log.i ("comp", str);
				CGlobal.getInstance().addComponentData(data);	
			}
						
			//next
			count=CGlobal.getInstance().getComponentList_size();
			if (count==LIMIT)
				break;
			double d_R_next= R_obj.GetNextResValue(CGlobal.getInstance().Get_Res_E_serie(), d_R);
			// A next value equal to the current one marks the end of the series and ends the loop.
			if (d_R_next==d_R)
				break;
			else
				d_R=d_R_next;										
		}
		adapter.notifyDataSetChanged();
								
		s1=CGlobal.getInstance().getComponentList_size();		
		// count reaching LIMIT means the loop stopped on the row cap, not at the series end.
		if (count>=LIMIT)
		{
			DialogHelper.showProUpgradeDialog(context);
		}
		else
		{
			if (s1==0)
			{
				Toast.makeText(context, "No data available ! ", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public void OnBtnSave_Click(View v)
	{
		int s1=CGlobal.getInstance().getComponentList_size();
		if (s1==0)
		{
			DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
			return;
		}		
		else
		{
			Intent detailIntent = new Intent(context, fileManager_activity.class);										
			Bundle bundle=new Bundle();
			bundle.putInt("TYPE", 1);		
			bundle.putString("FILTER","csv");
			String str_Pathname=CGlobal.getInstance().Get_DefaultPathname();
			// With no saved path yet, the picker starts in the app's folder with FLAG 1; otherwise
			// it starts at the last saved file with FLAG 0.
			if (str_Pathname.length()==0)
			{
				bundle.putString("DEF_FILE_OR_PATH",CGlobal.getInstance().getSD_AppFolder());
				bundle.putInt("FLAG", 1);
			}
			else
			{
				bundle.putString("DEF_FILE_OR_PATH",str_Pathname);	
				bundle.putInt("FLAG", 0);
			}				
			bundle.putInt("APP_ICON_ID", R.drawable.ic_launcher);
			bundle.putString("APP_NAME", getString(R.string.app_name) );
			bundle.putString("SDCARD_FOLDER", "RC Circuit");
			detailIntent.putExtras(bundle);									
			startActivityForResult(detailIntent,ACTIVITY_SAVEFILE_SELECTION);
			return;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
		// No result intent or a missing FILENAME is treated as empty, so nothing is saved.
		String filename=data==null ? null : data.getStringExtra("FILENAME");
		if (filename==null)
		{
			filename="";
		}			

		switch(requestCode)
		{
			case ACTIVITY_SAVEFILE_SELECTION:
				// An empty name, from a missing result or extra, skips the save.
				if (filename.equals("")  ==false)
				{
					SaveFile_Handler(filename);
				}
				break;	
		}
	}
	
	public void SaveFile_Handler(String str_filename)
	{
		// The header re-reads the frequency field, so it shows the field's current text, not
		// necessarily the value used for the rows on screen.
		String strHeader=String.format("Desired cut-off frequency = %s",GetFreqString( Get_Frequency()));
		int iRet=CExportFile.WriteCSV_Ex(context, CGlobal.getInstance().ComponentDataList, str_filename,strHeader );
		if (iRet==0)
		{		
			// The path is remembered only when the write returns 0, so the next save dialog starts
			// there.
			CGlobal.getInstance().Set_DefaultPathname(str_filename);			
			DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.SAVE_COMPLETED));
		}
		Log.i("Savefile",str_filename);
		
		//add file to medial database so that user can view with android file browser
		File myFile=new File(str_filename);
		// The scan broadcast is sent whether or not the write succeeded.
		Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  			
		Uri fileContentUri = Uri.fromFile(myFile);  			
		mediaScannerIntent.setData(fileContentUri);  			
		sendBroadcast(mediaScannerIntent);  
	}
	/**
	 * Static, so any activity can show it with its own context.
	 */
	public static void Show_Lite_version_limitation10MHz(final Context context)
	{
		final String s="If you like this app, please purchase the Pro version\r\n\r\n" +
				"- Can use preferred value 1% for resistor and 5% for capacitor\r\n" +
				"- no Ads\r\n" +
				"- no limitation\r\n\r\n";
		String msg=context.getString(R.string.app_name)+" cannot calculate the frequency larger than 10MHz\r\n\r\n";
		msg=msg+s;
		new AlertDialog.Builder(context).setTitle(context.getString(R.string.app_name)).
		 setIcon(R.drawable.ic_launcher).
		 setMessage(msg).
		 setPositiveButton(context.getString(R.string.GOPRO), new DialogInterface.OnClickListener() {			
			 
			@Override
			public void onClick(DialogInterface dialog, int id) {
				//go to google play 
				String strURL="market://details?id=com.example.rccircuitpro";						
				
				Uri uri = Uri.parse(strURL);
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// If no activity can open the store link, a message dialog is shown instead of
				// letting the exception escape.
				try 
				{
					context.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) 
				{
					DialogHelper.showMessageDialog(context, "", context.getString(R.string.CANNOT_LAUNCH_GOOGLE_PLAY));
				}							
				
			}
		}).
		setNegativeButton(context.getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).setCancelable(false).
		show();					
	}	
}
