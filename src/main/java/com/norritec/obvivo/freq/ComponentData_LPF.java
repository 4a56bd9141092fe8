/*
 * Holds one result row: the resistor, capacitor, actual cut-off frequency and percent deviation,
 * each as a number and as display text. Every setter also passes its pair to the matching
 * ListRowData setter, so the row shows up in shared list views.
 */
package com.norritec.obvivo.freq;

import app.obvivo.list.ListRowData;

/**
 * Low pass filter
 * A ListRowData too, so that RowAdapter lists it: fc is its timeConstant.
 */
public class ComponentData_LPF extends ListRowData {
	public 	double d_R,d_C;	
	public	String	str_R,str_C;	
	public  double	d_freq,d_delta;
	public  String str_freq,str_delta;		
	
	public ComponentData_LPF()
	{		
	}
	
	public void Set_R(double d_value, String str_value)
	{
		d_R=d_value; str_R=str_value;
		setResistance(d_value, str_value);
	}
	public void Set_C(double d_value, String str_value)
	{
		d_C=d_value; str_C=str_value;
		setCapacitance(d_value, str_value);
	}
	public void Set_Freq(double d_value, String str_value)
	{
		d_freq=d_value; str_freq=str_value;
		setTimeConstant(d_value, str_value);
	}
	public void Set_Delta(double d_value, String str_value)
	{
		d_delta=d_value; str_delta=str_value;
		setDelta(d_value, str_value);
	}
}
