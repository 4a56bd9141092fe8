/*
 * Computes an RC time constant from resistor and capacitor entries with unit spinners, and links
 * elapsed time to charge percentage through two seek bars. seekBar_time covers 0 to 5 RC in
 * hundredths; seekBar_pc covers charge in hundredths of a percent. Moving either bar sets the
 * other from percent = 100(1 − e^(−t/RC)) or its inverse, and the labels are redrawn. Absolute
 * times are shown only when both entries are nonzero. Step buttons move each component to the
 * neighbouring value of the configured series and redisplay it in a fitting unit.
 */
package com.norritec.obvivo.time;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.norritec.obvivo.CGlobal;
import com.norritec.obvivo.CStdValue;
import com.norritec.obvivo.R;
import com.norritec.obvivo.Util;

public class Activity_time_timeconstant extends AppCompatActivity {

	Context context=this;

	EditText et_R,et_C;
	Spinner spinner_R,spinner_C;
	TextView tv_result,tv_timeconstant,tv_charging;
	SeekBar seekBar_time,seekBar_pc;

	/**
	 * Spinner position to ohms: 0 is Ω, 1 is kΩ, 2 is MΩ.
	 */
	double d_resMultiplier[]={1,1e3,1e6};
	/**
	 * Capacitor positions run the other way: 0 is µF, 1 is nF, 2 is pF. ShowAutoRange selects
	 * positions to match.
	 */
	double d_capMultiplier[]={1e-6, 1e-9, 1e-12};

	/**
	 * Also used as indexes into the view arrays in ShowAutoRange, so they must stay 0 and 1.
	 */
	final int TYPE_R=0;
	final int TYPE_C=1;

	
	public void GetViews()
	{
		et_R=(EditText)findViewById(R.id.et_R);
		et_C=(EditText)findViewById(R.id.et_C2);
		spinner_R=(Spinner)findViewById(R.id.spinner_R);
		spinner_C=(Spinner)findViewById(R.id.spinner_C);
		tv_result=(TextView)findViewById(R.id.tv_result);
		seekBar_time=(SeekBar) findViewById(R.id.seekBar_time);
		seekBar_pc=(SeekBar) findViewById(R.id.seekBar_pc);
		tv_timeconstant=(TextView)findViewById(R.id.tv_timeconstant);
		tv_charging=(TextView)findViewById(R.id.tv_charging);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.time_timeconstant);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		GetViews();
		
		// 500 steps of 0.01 RC span 0 to 5 time constants.
		seekBar_time.setMax(500);
		seekBar_time.setProgress(0);		
		
		// In hundredths of a percent. Since 1 − e^−5 ≈ 99.33%, this top value maps back to about
		// 4.99 RC, inside seekBar_time's range.
		seekBar_pc.setMax(9932);	// 99.32%
		seekBar_pc.setProgress(0);
		
		// Defaults are 10 kΩ and 0.1 µF, giving τ = 1 ms.
		et_R.setText("10");spinner_R.setSelection(1);
		et_C.setText("0.1");spinner_C.setSelection(0);
		

		seekBar_time.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
				// Progress is in hundredths of RC; for example, 100 means 1.00 RC.
				double d_value=progress/100.0;
				
				String str_s=String.format("Time t = %.2f RC", d_value);

				String str=GetTimeConstantString(d_value);
				if (str.length()!=0)
					str_s+=" = "+str;
					
				tv_timeconstant.setText(str_s);								
				
				
				
				// d_value is reused for the charge percentage: at 1 RC this gives 100(1 − e^−1) ≈
				// 63.21.
				d_value=100.0*(1-Math.pow(Math.E, -d_value));
				
				String str_percent=String.format("Charging %.2f %%", d_value);
				// Adding 0.005 before scaling rounds to the nearest hundredth: 63.212 becomes
				// int(6321.7), which is 6321. Each listener sets the other bar, whose listener
				// then sets this one. The chain stops once a setProgress call leaves the value
				// unchanged, because ProgressBar reports only changes.
				seekBar_pc.setProgress(    (   (int) (100*(0.005+d_value))      )   );
				
				tv_charging.setText(str_percent);
			}
		});
		
		seekBar_pc.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
				String str_percent=String.format("Charging %.2f %%", progress/100.0);
				tv_charging.setText(str_percent);
				
				double d_value=progress;
				
				// progress/100 is the percent and a further /100 the fraction; t = −ln(1 −
				// fraction) in RC. For example, 6321 gives about 1.00 RC. The 9932 maximum keeps
				// the log argument above zero.
				d_value=-Math.log(1-(d_value/100)/100);
				
				
				String str=String.format("Time t = %.2f RC", d_value);
				
				
				
				String str1=GetTimeConstantString(d_value);
								
				if (str1.length()!=0)
					str+=" = "+str1;
								
				tv_timeconstant.setText(str);
				
				// Converts back to hundredths of RC with the same +0.005 rounding, which in turn
				// fires seekBar_time's listener.
				seekBar_time.setProgress((int) (100*(0.005+d_value)));
				
			}
		});
		
	}

	/**
	 * Only the entries and the τ label are cleared; the seek bars and tv_timeconstant keep their
	 * state.
	 */
	public void OnBtnClear_Click(View v)
	{
		et_R.setText("");
		et_C.setText("");
		tv_result.setText("");
	}
	
	/**
	 * The entry times the spinner's unit, in ohms. 0.0 is the TryParse fallback, which callers
	 * treat as invalid input.
	 */
	public double GetResistor()
	{
		double d_value;

		d_value=Util.TryParse(et_R.getText().toString(),0.0);
	
		int idx=spinner_R.getSelectedItemPosition();
		return d_value*d_resMultiplier[idx];
	}
	
	public double GetCapacitor()
	{
		double d_value;

		d_value=Util.TryParse(et_C.getText().toString(),0.0);
	
		int idx=spinner_C.getSelectedItemPosition();
		return d_value*d_capMultiplier[idx];
	}
	
	public void OnBtnCalculate_Click(View v)
	{
		double d_value,d_res,d_cap;
		
		d_res=GetResistor();
		d_cap=GetCapacitor();
		
		if (d_res==0 || d_cap==0)			// do nothing when error input
			return;
		
		
		d_value=d_res*d_cap;

		String str_label="Time constant \u03C4 = "+getTime_toString(d_value);

		tv_result.setText(str_label);
		
		// Rebuilds the time label from seekBar_pc's current position, so it reflects the new R and
		// C without moving either bar.
		double d_nTau=-Math.log(1-(seekBar_pc.getProgress()/100.0)/100.0);
		
		
		str_label=String.format("Time t = %.2f RC", d_nTau);
		
		
		String str=GetTimeConstantString(d_nTau);
		
		if (str.length()!=0)
				str_label+=" = "+str;
		tv_timeconstant.setText(str_label);

	}

	/**
	 * Turns a multiple of RC into absolute time, or returns "" when either entry is zero; callers
	 * append " = …" only when the result is non-empty. For example, 10 kΩ, 0.1 µF and 2.00 RC give
	 * "2.000 ms".
	 */
	public String GetTimeConstantString(double d_nTau)
	{
		double d_res,d_cap,d_time;
		
		String str="";
		d_res=GetResistor();
		d_cap=GetCapacitor();
		
		if (d_res==0 || d_cap==0)			// do nothing when error input
			return str;
		
		d_time=d_res*d_cap*d_nTau;

		str=getTime_toString(d_time);

		return str;
	}

	


	/**
	 * Three decimals: ns below 1e-6 s, us below 1e-3 s, ms below 1 s, otherwise s.
	 */
	public String getTime_toString(double d_value)
	{
		String str_time;
		if (d_value<1e-6)							// nS
			str_time=String.format("%.3f ns",d_value*1e9);						
		else if (d_value<1e-3)				// uS
			str_time=String.format("%.3f us",d_value*1e6);
		else if (d_value<1)						// mS
			str_time=String.format("%.3f ms",d_value*1e3);
		else				// s
			str_time=String.format("%.3f s",d_value);							
		return str_time;
	}

	/**
	 * Writes a value back into the R or C field with two decimals, choosing the unit and spinner
	 * position to suit its size. For example, 4.7e-8 F shows as 47.00 with position 1 (nF). An
	 * iType other than TYPE_R or TYPE_C does nothing.
	 */
	public void ShowAutoRange(int iType,double d_value)
	{
		EditText[] EditArray={et_R,et_C};
		Spinner[] SpinnerArray={spinner_R,spinner_C};	

		if (iType<TYPE_R || iType>TYPE_C)
			return;

		if (iType==TYPE_R)
		{
			if (d_value<1e3)		//	0 -1k, in ohm
			{
				String s=String.format("%.2f", d_value);
				EditArray[iType].setText(s);
				SpinnerArray[iType].setSelection(0);			// Resistor ohm
			}
			else if (d_value<1e6)		//	1k-1M, in kohm
			{
				String s=String.format("%.2f", d_value/1e3);
				EditArray[iType].setText(s);
				SpinnerArray[iType].setSelection(1);			// Resistor Kohm
			}
			else
			{
				String s=String.format("%.2f", d_value/1e6);
				EditArray[iType].setText(s);
				SpinnerArray[iType].setSelection(2);			// Resistor Mohm
			}
		}
		else if (iType==TYPE_C)
		{
			if (d_value<1e-9)		//	below 1nF, in pF
			{
				String s= String.format("%.2f", d_value*1e12);
				EditArray[iType].setText(s);
				SpinnerArray[iType].setSelection(2);			// Capacitor pF
			}

			else if (d_value<1e-6)			// 1nF-1uF, in nF
			{
				String s= String.format("%.2f", d_value*1e9);
				EditArray[iType].setText(s);
				SpinnerArray[iType].setSelection(1);			//  Capacitor nF
			}
			else
			{
				String s= String.format("%.2f", d_value*1e6);
				EditArray[iType].setText(s);
				SpinnerArray[iType].setSelection(0);			//  Capacitor uF
			}
		}
	}
		
	/**
	 * Steps from the capacitance as currently entered, in farads, to the next value of the
	 * configured series and redisplays it. The decrement and resistor buttons below work the same
	 * way.
	 */
	public void OnBtn_Cap_Inc_Click(View v)
	{
		CStdValue stdValue=new CStdValue();
		double d_next=stdValue.GetNextCapValue(CGlobal.getInstance().Get_Cap_E_serie(), GetCapacitor());
		ShowAutoRange(TYPE_C, d_next);
	}
	public void OnBtn_Cap_Dec_Click(View v)
	{
		CStdValue stdValue=new CStdValue();
		double d_next=stdValue.GetPrevCapValue(CGlobal.getInstance().Get_Cap_E_serie(), GetCapacitor());
		ShowAutoRange(TYPE_C, d_next);
	}
	
	public void OnBtn_Res_Inc_Click(View v)
	{
		CStdValue stdValue=new CStdValue();
		double d_next=stdValue.GetNextResValue(CGlobal.getInstance().Get_Res_E_serie(), GetResistor());
		ShowAutoRange(TYPE_R, d_next);
	}

	public void OnBtn_Res_Dec_Click(View v)
	{
		CStdValue stdValue=new CStdValue();
		double d_next=stdValue.GetPrevResValue(CGlobal.getInstance().Get_Res_E_serie(), GetResistor());
		ShowAutoRange(TYPE_R, d_next);
	}
}
