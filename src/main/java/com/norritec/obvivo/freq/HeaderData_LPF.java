/*
 * Holds the display text for the four column titles of the filter table: resistor, capacitor,
 * frequency and deviation. The setters only store the strings.
 */
package com.norritec.obvivo.freq;

/**
 * Header of low pass filter
 *
 */
public class HeaderData_LPF {
	public	String	str_R,str_C;	
	public  String str_freq,str_delta;		
	
	public HeaderData_LPF()
	{		
	}
	
	public void Set_R(String str_value)
	{		
		str_R=str_value;
	}
	public void Set_C( String str_value)
	{		
		str_C=str_value;
	}
	public void Set_Freq(String str_value)
	{		
		str_freq=str_value;
	}
	public void Set_Delta(String str_value)
	{		
		str_delta=str_value;
	}
}
