/*
 * Computes the cut-off frequency of an RC low-pass from a resistor and a capacitor typed in with
 * unit spinners. GetComponentValue turns each text and spinner pair into ohms or farads, and
 * calculate applies f = 1/(2πRC). The step buttons move a value to the next or previous standard
 * value, and ShowAutoRange writes it back with a fitting unit. The defaults of 10 kΩ and 1 µF give
 * 1/(2π·1E4·1E-6), about 15.9 Hz.
 */
package com.norritec.obvivo.freq;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.norritec.obvivo.CGlobal;
import com.norritec.obvivo.CStdValue;
import com.norritec.obvivo.R;
import com.norritec.obvivo.Util;

public class Activity_freq_cutoff extends AppCompatActivity {
	EditText et_R,et_C;
	Spinner spinner_R,spinner_C;
	Context context=this;
	TextView tv_result;
		
	
	/**
	 * Also index EditArray and SpinnerArray in ShowAutoRange, so R must stay 0 and C must stay 1.
	 */
	final int COMP_R=0, COMP_C=1;
	/**
	 * Spinner positions 0, 1 and 2 mean Ω, kΩ and MΩ.
	 */
	double d_resMultiplier[]={1,1.0E3,1.0E6};	//multiplier for resistor1	
	double d_capMultiplier[]={1.0E-6,1.0E-9,1.0E-12};	//multiplier for capacitor1
	public void GetViews()
	{
		et_R=(EditText) findViewById(R.id.et_RA);
		et_C=(EditText) findViewById(R.id.et_C2);
		spinner_R=(Spinner) findViewById(R.id.spinner_RA);
		spinner_C=(Spinner) findViewById(R.id.spinner_C);			
		tv_result=(TextView) findViewById(R.id.tv_result);		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freq_cutoff);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		GetViews();
		et_R.setText("10");
		spinner_R.setSelection(1);
		et_C.setText("1");
		spinner_C.setSelection(0);
	}
	
	public void OnBtnClear_Click(View v)
	{
		et_R.setText("");
		et_C.setText("");
		tv_result.setText("");
	}
	
	public double GetComponentValue(int icomponentType)
	{
		double d_value=0;
		
		// A type outside the two known ones yields 0, the same as unparsable text.
		if (icomponentType<COMP_R || icomponentType>COMP_C)
		{
			return 0;
		}
				
		String strInput="";
		int idx=0;
		switch (icomponentType)
		{
		case COMP_R:
			strInput=et_R.getText().toString();
			d_value=Util.TryParse(strInput,0.0);
			idx=spinner_R.getSelectedItemPosition();
			d_value= d_value* d_resMultiplier[idx];
			break;
		case COMP_C:
			strInput=et_C.getText().toString();
			d_value=Util.TryParse(strInput,0.0);
			idx=spinner_C.getSelectedItemPosition();
			d_value= d_value* d_capMultiplier[idx];
			break;			
		}		
		return d_value;
	}

	public String GetFreq_toString(double d_freq)
	{
	String str_ret;
		
		if (d_freq<1000.0)
		{			
			str_ret=String.format("%.1f Hz", d_freq);
		}
		else if (d_freq< (1.0E6))
		{			
			str_ret=String.format("%.1f kHz", d_freq/1000.0);
		}
		else
		{
			str_ret=String.format("%.1f MHz", d_freq/1.0E6);
		}
		return str_ret;
	}
	
	/**
	 * F=1/(2Pi.RC)
	 * @param v
	 */
	public void OnBtnCalculate_Click(View v)
	{			
		double d_R=GetComponentValue(COMP_R);
		double d_cap=GetComponentValue(COMP_C);
		// A zero from either field, whether empty, unparsable or typed as 0, leaves the old result
		// in place instead of dividing by zero.
		if (d_R==0 || d_cap==0)
			return;
		
		double d_cutoff_Freq=1.0/(2*Math.PI* d_R*d_cap);
		
		String str_result="Cutoff Frequency = "+ GetFreq_toString(d_cutoff_Freq);
		tv_result.setText(str_result);
	}		
	
	
	public void  OnBtn_Ra_Inc_Click(View v)
	{
		CStdValue stdValue=new CStdValue();
		// Steps from the current field value; the next series value is then shown with a unit
		// chosen by ShowAutoRange.
		double d_res=stdValue.GetNextResValue(CGlobal.getInstance().Get_Res_E_serie(),GetComponentValue(COMP_R) );
		ShowAutoRange(COMP_R,d_res);		
	}
	public void  OnBtn_Ra_Dec_Click(View v)
	{
		CStdValue stdValue=new CStdValue();
		double d_res=stdValue.GetPrevResValue(CGlobal.getInstance().Get_Res_E_serie(),GetComponentValue(COMP_R) );
		ShowAutoRange(COMP_R,d_res);		
	}		
	public void  OnBtn_C_Inc_Click(View v)
	{
		CStdValue stdValue=new CStdValue();
		double d_cap=stdValue.GetNextCapValue(CGlobal.getInstance().Get_Cap_E_serie(),GetComponentValue(COMP_C) );
		ShowAutoRange(COMP_C,d_cap);		
	}
	public void  OnBtn_C_Dec_Click(View v)
	{
		CStdValue stdValue=new CStdValue();
		double d_cap=stdValue.GetPrevCapValue(CGlobal.getInstance().Get_Cap_E_serie(),GetComponentValue(COMP_C) );
		ShowAutoRange(COMP_C,d_cap);		
	}
	
	
	public void ShowAutoRange(int iType, double d_value)
	{		
		EditText[] EditArray={et_R, et_C };
		Spinner[] SpinnerArray={spinner_R, spinner_C	 };
		String s="";
		
		if (iType<COMP_R || iType>COMP_C)
			return;

		if (iType==COMP_R)
		{
			// Chooses the unit by magnitude and picks the spinner position whose multiplier reads
			// the number back as the same value. For example, 4700 becomes "4.70" with kΩ
			// (position 1).
			if (d_value<1000)
			{
				s=String.format("%.2f", d_value);
				EditArray[iType].setText(s);
				SpinnerArray[iType].setSelection(0);
			}
			else if (d_value<1.0E6)
			{
				s=String.format("%.2f", d_value/1.0E3);
				EditArray[iType].setText(s);
				SpinnerArray[iType].setSelection(1);
			}
			else
			{
				s=String.format("%.2f", d_value/1.0E6);
				EditArray[iType].setText(s);
				SpinnerArray[iType].setSelection(2);
			}
		}
		else
		{
			// Capacitor positions run the other way: 0 is µF and 2 is pF. So 2.2E-8 becomes
			// "22.00" with nF (position 1).
			if (d_value<1.0E-9)
			{
				s=String.format("%.2f", d_value*1.0E12);
				EditArray[iType].setText(s);
				SpinnerArray[iType].setSelection(2);
			}
			else if (d_value<1.0E-6)
			{
				s=String.format("%.2f", d_value*1.0E9);
				EditArray[iType].setText(s);
				SpinnerArray[iType].setSelection(1);
			}
			else 
			{
				s=String.format("%.2f", d_value*1.0E6);
				EditArray[iType].setText(s);
				SpinnerArray[iType].setSelection(0);
			}	
		}		
	}		
}
