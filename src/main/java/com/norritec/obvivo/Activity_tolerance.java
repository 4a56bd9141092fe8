/*
 * Lets the user choose the preferred-value series for resistors and capacitors with two radio
 * groups. onCreate binds the views through GetViews, disables the 1% resistor and 5% capacitor
 * choices when CMyConst.bPRO_VERSION is false, and then ShowCurrent_eSeries checks the buttons
 * that match the series stored in the CGlobal singleton. The back key is caught in
 * dispatchKeyEvent, which calls Exit_Save_Setting to write the choices back to CGlobal, copy them
 * into RcSettings through CStdValue.type, and close the screen. GetViews must run before the other
 * two methods, since both use the fields it fills.
 */
package com.norritec.obvivo;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.tools.RcSettings;

public class Activity_tolerance extends AppCompatActivity {
	Context context = this;
	//layout
	RadioGroup rg_Res;
	RadioGroup rg_Cap;
	RadioButton rad_res_5pc,rad_res_1pc;
	RadioButton rad_cap_20pc,rad_cap_10pc, rad_cap_5pc;

	public void GetViews()
	{
	//layout
		rg_Res=(RadioGroup)findViewById(R.id.rg_Res);
		rg_Cap=(RadioGroup)findViewById(R.id.rg_Cap);
		rad_res_5pc=(RadioButton)findViewById(R.id.rad_res_5pc);
		rad_res_1pc=(RadioButton)findViewById(R.id.rad_res_1pc);
		rad_cap_20pc=(RadioButton)findViewById(R.id.rad_cap_20pc);
		rad_cap_10pc=(RadioButton)findViewById(R.id.rad_cap_10pc);
		rad_cap_5pc=(RadioButton)findViewById(R.id.rad_cap_5pc);	
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tolerance);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		GetViews();
		
		// Disabling does not stop ShowCurrent_eSeries from checking these buttons, so a stored e96
		// resistor or e24 capacitor series still shows as selected in the free build.
		if (CMyConst.bPRO_VERSION == false) { // free version, disable 1% and 5%
			rad_res_1pc.setEnabled(false);
			rad_res_1pc.setText("1% (Pro version)");
			rad_cap_5pc.setEnabled(false);
			rad_cap_5pc.setText("5% (Pro version)");
		}
		ShowCurrent_eSeries();
		
	}
	
	/**
	 * The mapping is resistor e96 to 1% and e24 to 5%, and capacitor e6 to 20%, e12 to 10% and e24
	 * to 5%. Any other value, such as a resistor e12 or a null from a series never set, leaves
	 * that group's check state unchanged.
	 */
	public void ShowCurrent_eSeries()
	{
		CGlobal.eSERIES eRes= CGlobal.getInstance().Get_Res_E_serie();
		CGlobal.eSERIES eCap=CGlobal.getInstance().Get_Cap_E_serie();
		
		if (eRes==CGlobal.eSERIES.e96) {rad_res_1pc.setChecked(true);}
		if (eRes==CGlobal.eSERIES.e24) {rad_res_5pc.setChecked(true);}
		if (eCap==CGlobal.eSERIES.e6)  {rad_cap_20pc.setChecked(true);}
		if (eCap==CGlobal.eSERIES.e12) {rad_cap_10pc.setChecked(true);}
		if (eCap==CGlobal.eSERIES.e24) {rad_cap_5pc.setChecked(true);} 
	}
	
	// overriding back
		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			// Only the ACTION_DOWN of back is consumed. Returning true keeps the default back
			// handling from closing the activity before the settings are saved, and every other
			// key goes to super.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					// back key pressed
					Exit_Save_Setting();
					return true;
				}
			}
			return super.dispatchKeyEvent(event);
		}
		
		/**
		 * When a group has no checked button, getCheckedRadioButtonId returns -1 and no case
		 * matches. CGlobal then keeps its earlier series for that component, and that part of the
		 * log text stays empty.
		 */
		public void Exit_Save_Setting()
		{
			String s1="",s2="";
			//res
			switch (rg_Res.getCheckedRadioButtonId()) {
			case R.id.rad_res_5pc:
				CGlobal.getInstance().Set_Res_E_serie(CGlobal.eSERIES.e24);
				s1="Res E24"; break;
				
			case R.id.rad_res_1pc:
				CGlobal.getInstance().Set_Res_E_serie(CGlobal.eSERIES.e96);
				s1="Res E96";break;
			
			}
			//Cap
			switch (rg_Cap.getCheckedRadioButtonId()) {
			case R.id.rad_cap_20pc:
				CGlobal.getInstance().Set_Cap_E_serie(CGlobal.eSERIES.e6);
				s2="Cap E6";break;
				
			case R.id.rad_cap_10pc:
				CGlobal.getInstance().Set_Cap_E_serie(CGlobal.eSERIES.e12);
				s2="Cap E12";break;
				
			case R.id.rad_cap_5pc:
				CGlobal.getInstance().Set_Cap_E_serie(CGlobal.eSERIES.e24);
				s2="Cap E24";break;
			}
			// The series is read back from CGlobal, not from the switch, so RcSettings matches
			// CGlobal even when a group had no selection.
			RcSettings.getInstance().setResistorSeries(CStdValue.type(CGlobal.getInstance().Get_Res_E_serie()));
			RcSettings.getInstance().setCapacitorSeries(CStdValue.type(CGlobal.getInstance().Get_Cap_E_serie()));
			Log.i("Setting:",s1+ " "+ s2);
			
			finish();
		}
		
		

}
