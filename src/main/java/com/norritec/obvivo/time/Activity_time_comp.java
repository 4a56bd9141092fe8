/*
 * Finds pairs of standard resistor and capacitor values whose product approximates a target time
 * constant, lists them and can export them to CSV. OnBtnCalculate_Click walks the configured
 * resistor series upward from 1 Ω and picks the nearest standard capacitor for each resistor. It
 * keeps pairs within ±20%, stopping at ten rows or when the series stops advancing. The shared
 * array backs RowAdapter, so every change to it is followed by notifyDataSetChanged. Saving
 * launches a file-picker activity; its result comes back through onActivityResult, which writes
 * the rows with a header line.
 */
package com.norritec.obvivo.time;

import android.content.Context;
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
import app.obvivo.list.HeaderAdapter;
import app.obvivo.list.RowAdapter;
import com.norritec.obvivo.R;
import com.norritec.obvivo.Util;

import java.io.File;
import java.util.ArrayList;

public class Activity_time_comp extends AppCompatActivity {

	Context context=this;
	/**
	 * Handed to RowAdapter in onCreate; the code only clears and adds to this same list, then
	 * notifies the adapter.
	 */
	ArrayList<ComponentData_timeconst> array=new ArrayList<ComponentData_timeconst>(); 
	EditText et_timeconst;
	Spinner spinner_time;
	RowAdapter adapter;
	HeaderAdapter headerAdapter;
	ListView lv,lv_header;
	/**
	 * Request code that onActivityResult compares against to recognise the file picker's reply.
	 */
	final int ACTIVITY_SAVEFILE_SELECTION = 1000;
	/**
	 * Indexed by spinner_time position to convert the entry to seconds: position 0 multiplies by
	 * 1, 1 by 1e-3 and 2 by 1e-6. The spinner entries must stay in that order.
	 */
	double d_timeMultiplier[]={1, 1e-3, 1e-6};

	public void GetViews()
	{
		et_timeconst=(EditText)findViewById(R.id.et_timeconst);
		spinner_time=(Spinner)findViewById(R.id.spinner_time);
		lv=(ListView)findViewById(R.id.listView1);
		lv_header=(ListView)findViewById(R.id.lv_header);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.time_comp);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		GetViews();
		// Defaults to 1 with spinner position 1, a target of 1e-3 s.
		et_timeconst.setText("1");
		spinner_time.setSelection(1);
		
		headerAdapter = new HeaderAdapter(this); 
		lv_header.setAdapter(headerAdapter);
		
		adapter =new RowAdapter(context, array);
		lv.setAdapter(adapter);
	}

	/**
	 * Rounds to the nearer of two standard values in the configured series: d_low from
	 * GetPrevResValue, and d_high, the value after d_low.
	 */
	public double GetNearNomialValue_res(double d_value)
	{
		double d_low,d_high, d_out;

		CStdValue stdValue=new CStdValue();
		d_low=stdValue.GetPrevResValue(CGlobal.getInstance().Get_Res_E_serie(), d_value);
		d_high=stdValue.GetNextResValue(CGlobal.getInstance().Get_Res_E_serie(), d_low);

		// Strict > means an exact tie returns d_low. For example, with d_low 1.2 and d_high 1.5,
		// an input of 1.4 is 0.2 and 0.1 away, so 1.5 is returned.
		if (Math.abs(d_value-d_low)>Math.abs(d_value-d_high))
			d_out=d_high;
		else
			d_out=d_low;
		return d_out;
	}

	/**
	 * Same nearest-value rule as GetNearNomialValue_res, but using the capacitor series and
	 * lookups.
	 */
	public double GetNearNomialValue_cap(double d_value)
	{
		double d_low,d_high, d_out;

		CStdValue stdValue=new CStdValue();
		d_low=stdValue.GetPrevCapValue(CGlobal.getInstance().Get_Cap_E_serie(), d_value);
		d_high=stdValue.GetNextCapValue(CGlobal.getInstance().Get_Cap_E_serie(), d_low);

		if (Math.abs(d_value-d_low)>Math.abs(d_value-d_high))
			d_out=d_high;
		else
			d_out=d_low;
		return d_out;
	}

	/**
	 * Uses pF below 1e-9, nF below 1e-6 and uF otherwise, with one decimal when the scaled number
	 * is under 10. For example, 4.7e-9 gives "4.7 nF" and 2.2e-5 gives "22 uF". String.format uses
	 * the default locale, so the decimal separator may differ.
	 */
	public String GetCapString(double d_value)
	{
		String str;
		if (d_value<1e-9)
		{
			if (d_value*1e12<10)
				str=String.format("%.1f pF", d_value*1e12);
			else
				str=String.format("%.0f pF", d_value*1e12);
		}
		else if (d_value<1e-6)
		{
			if (d_value*1e9<10)
				str=String.format("%.1f nF", d_value*1e9);
			else
				str=String.format("%.0f nF", d_value*1e9);

		}
		else
		{
			if (d_value*1e6<10)
				str=String.format("%.1f uF", d_value*1e6);
			else
				str=String.format("%.0f uF", d_value*1e6);
		}
		return str;
	}

	public String GetResString(double d_value)
	{
		String str;
		// The unit switches at 1e3 and 1e6. For other series, two decimals are used below 10 and
		// one below 100. For example, 4700 shows as "4.7 kΩ" with E24 and as "4.70 kΩ" otherwise.
		if (CGlobal.getInstance().Get_Res_E_serie()==CGlobal.eSERIES.e24)		// 1 decimal place for R E24
		{
			if (d_value<1e3)
			{
				if (d_value<10)
				{
					str=String.format("%.1f \u03A9",d_value);	
				}
				else
				{
					str=String.format("%.0f \u03A9",d_value);	
				}
			}
			else if (d_value<1e6)
			{
				if (d_value/1e3<10)
				{
					str=String.format("%.1f k\u03A9",d_value/1e3);	
				}
				else
				{
					str=String.format("%.0f k\u03A9",d_value/1e3);	
				}
			}
			else
			{
				if (d_value/1e6<10)
				{
					str=String.format("%.1f M\u03A9",d_value/1e6);								
				}
				else
				{
					str=String.format("%.0f M\u03A9",d_value/1e6);								
				}
			}
		}
		else		// 2 decimal place for R E12,E6 
		{
			if (d_value<1e3)
			{
				if (d_value<10)
				{
					str=String.format("%.2f \u03A9",d_value);	
				}
				else if (d_value<100)
				{
					str=String.format("%.1f \u03A9",d_value);	
				}
				else
				{
					str=String.format("%.0f \u03A9",d_value);	
				}
			}
			else if (d_value<1e6)
			{
				if (d_value/1e3<10)
				{
					str=String.format("%.2f k\u03A9",d_value/1e3);	
				}
				else if (d_value/1e3<100)
				{
					str=String.format("%.1f k\u03A9",d_value/1e3);	
				}
				else
				{
					str=String.format("%.0f k\u03A9",d_value/1e3);	
				}
			}
			else
			{
				if (d_value/1e6<10)
				{
					str=String.format("%.2f M\u03A9",d_value/1e6);								
				}
				else if (d_value/1e6<100)
				{
					str=String.format("%.1f M\u03A9",d_value/1e6);								
				}
				else
				{
					str=String.format("%.0f M\u03A9",d_value/1e6);								
				}
			}
		}
		return str;

	}
	/**
	 * Always two decimals: microseconds below 1e-3 s, milliseconds below 1 s, seconds otherwise.
	 * For example, 0.00047 gives "470.00 us".
	 */
	public String GetTimeconstString(double d_value)
	{
		String str;
		if (d_value<1e-3)
		{
			str=String.format("%.2f us",d_value*1e6);
		}
		else if (d_value<1.0)
		{
			str=String.format("%.2f ms",d_value*1e3);
		}
		else
			str=String.format("%.2f s",d_value);

		return str;
	}
	
	/**
	 * Parses the entry, with 0.0 as the fallback handed to Util.TryParse, and scales it to seconds
	 * by the selected spinner position.
	 */
	public double Get_TimeConst()
	{
		double d_timeconst;
		d_timeconst=Util.TryParse(et_timeconst.getText().toString(),0.0);
		
		int idx=spinner_time.getSelectedItemPosition();
		
		
		return d_timeconst*d_timeMultiplier[idx];
	}
	
	public void OnBtnCalculate_Click(View v)
	{
		CStdValue stdValue=new CStdValue();
		array.clear();
		double d_timeconst,d_timeCal,d_res,d_cap,d_delta;
		d_timeconst=Get_TimeConst();
		// The walk starts at 1 Ω and only moves upward, so rows are listed in rising resistance.
		d_res = 1.0;
		
		for (;;)
		{
			// Calculate time constant using 20% error 
			// loop in all legal res value, find a capacitor value near to it. 
			d_cap=d_timeconst/d_res;
			d_cap=GetNearNomialValue_cap(d_cap);
			d_timeCal=d_res*d_cap;
			
			// Positive when the standard pair is slower than the target. For example, a 1.000 ms
			// target achieved as 1.100 ms gives +10.0.
			d_delta=((d_timeCal-d_timeconst)/d_timeconst)*100.0;		// ((R+delta_R)*(C+delta_C)-RC)/RC *100%
			// Pairs off by 20% or more either way are skipped, but the walk continues to the next
			// resistor.
			if (Math.abs(d_delta)<20.0)
			{
				ComponentData_timeconst r=new ComponentData_timeconst();
				r.Set_R(d_res, GetResString(d_res));
				r.Set_C(d_cap, GetCapString(d_cap));
				// %+.1f always prints a sign, and %% prints a literal percent, giving text such as
				// "+10.0 %".
				r.Set_Delta(d_delta,String.format("%+.1f %%",d_delta));
				r.Set_Timeconst(d_timeCal, GetTimeconstString(d_timeCal));
				
				String strLine=String.format("R=%3.3e C=%3.3e",d_res,d_cap);
				Log.i("comp", strLine);
								
				array.add(r);
			}
			
			
			int count=array.size();
			// The row cap ends the search once ten pairs are found, even if more resistors remain.
			if (count==10)
				break;
			
		
			// A next value equal to the current one is taken as the end of the series. Together
			// with the row cap, this check is the only way out of the for(;;).
			double R_2=stdValue.GetNextResValue(CGlobal.getInstance().Get_Res_E_serie(),d_res);
			if (R_2==d_res)
				break;
			d_res=R_2;
		}	
		// One refresh after the list is fully rebuilt.
		adapter.notifyDataSetChanged();
		
		int s1 = array.size();
		
		int count=array.size();
		
		// Ten rows show the upgrade dialog, an empty list shows a toast, and anything in between
		// shows neither.
		if (count >= 10) {
            DialogHelper.showProUpgradeDialog(context);
        } else if (s1 == 0) {
			Toast.makeText(context, "No data available ! ", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Empties the results and the entry; the spinner keeps its selection.
	 */
	public void OnBtnClear_Click(View v)
	{
        array.clear();
		et_timeconst.setText("");
		adapter.notifyDataSetChanged();
	}

	/**
	 * At least one row is needed; otherwise a message dialog is shown and no picker is started.
	 */
	public void OnBtnSave_Click(View v)
	{
		// if no data in arraylist. popup msg box and return. 
		int s1 = array.size();

		if (s1 == 0) {
			DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
			return;
		}

		// show filemanager_activity with second parameter
		Intent detailIntent;
		detailIntent = new Intent(context, fileManager_activity.class);

		Bundle bundle = new Bundle();
		// The key names and values form the parameters read by fileManager_activity; TYPE 1 is the
		// save-file mode per the inline note.
		bundle.putInt("TYPE", 1);       // Save File Mode
		bundle.putString("FILTER", "csv");

		String strDefaultPathname = CGlobal.getInstance().Get_DefaultPathname();        // Get Default file path and name

		// An empty remembered pathname sends the app folder with FLAG 1. Otherwise the last saved
		// pathname goes with FLAG 0; SaveFile_Handler stores that pathname after each successful
		// write.
		if (strDefaultPathname.length() == 0) {
			bundle.putString("DEF_FILE_OR_PATH", CGlobal.getInstance().getSD_AppFolder());      // default file or folder
			bundle.putInt("FLAG", 1);

		} else {
			bundle.putString("DEF_FILE_OR_PATH", strDefaultPathname);
			bundle.putInt("FLAG", 0);
		}

		bundle.putInt("APP_ICON_ID", R.drawable.ic_launcher);
		bundle.putString("APP_NAME", getString(R.string.app_name));
		bundle.putString("SDCARD_FOLDER", "RC Circuit");

		detailIntent.putExtras(bundle);     // put all parameter to datapass

		// The reply arrives in onActivityResult under ACTIVITY_SAVEFILE_SELECTION.
		startActivityForResult(detailIntent, ACTIVITY_SAVEFILE_SELECTION);


	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String strPathname = data == null ? null : data.getStringExtra("FILENAME");

		// No result intent or a missing FILENAME extra becomes "", which the save case below treats
		// as no file chosen, as does any result but OK.
		if (strPathname == null) {
			strPathname = "";
		}

		// Only the save request is acted on; other request codes fall through the switch.
		switch (requestCode) {

			case ACTIVITY_SAVEFILE_SELECTION:
				if (resultCode == RESULT_OK && !strPathname.equals("")) {
					SaveFile_Handler(strPathname);
				}
				break;
		}
	}

    /**
     * The header line re-reads the time constant from the entry at save time and formats it with
     * GetTimeconstString.
     */
    public void SaveFile_Handler(String strPathname)
    {
    	
    	String strLine="Time constant = ";
    	double d_timeconst = Get_TimeConst();
    	strLine+= GetTimeconstString(d_timeconst);
    	
        int iRet = CExportFile.WriteCSV_Timeconst(context,array,strPathname,strLine);


        // A return of 0 from WriteCSV_Timeconst counts as success; only then is the path
        // remembered and the completion dialog shown.
        if (iRet==0) {
            CGlobal.getInstance().Set_DefaultPathname(strPathname);
            DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.SAVE_COMPLETED));
        }

		Log.i("Savefile", strPathname);

        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the system to scan this path; the broadcast is sent
        // whatever iRet was.
        File myFile = new File(strPathname);
        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri fileContentUri = Uri.fromFile(myFile);
        mediaScannerIntent.setData(fileContentUri);
        sendBroadcast(mediaScannerIntent);

    }

}
