package com.norritec.obvivo.time;

import app.obvivo.list.ListRowData;

/**
 * One result row; each numeric value is stored next to its display string, set together through
 * one setter.
 * A ListRowData too, so that RowAdapter lists it.
 */
public class ComponentData_timeconst extends ListRowData {
	public double d_R;
	public double d_C;
	public double d_timeconst;
	public double d_delta;
	public String str_R;
	public String str_C;
	public String str_delta;
	public String str_timeconst;
	
	public void Set_R(double d_value,String str)
	{
		this.d_R=d_value;
		this.str_R=str;				
		setResistance(d_value, str);
	}
	
	public void Set_C(double d_value,String str)
	{
		this.d_C=d_value;
		this.str_C=str;				
		setCapacitance(d_value, str);
	}
	
	public void Set_Timeconst(double d_value,String str)
	{
		this.d_timeconst=d_value;
		this.str_timeconst=str;
		setTimeConstant(d_value, str);
	}
	
	public void Set_Delta(double d_value ,String str)
	{
		this.d_delta=d_value;
		this.str_delta=str;
		setDelta(d_value, str);
	}
}
