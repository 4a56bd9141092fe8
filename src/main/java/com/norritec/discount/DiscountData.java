/*
 * Holds one promotion entry: package name, start and end date strings, original and discount
 * prices, app name, description and an English flag. The full constructor parses the dates into
 * Calendars and records whether the promotion has ended. GetDiscountData_fromJSON_string builds an
 * entry from the first element of the "myapp" JSON array whose Package matches the running app.
 * Dates are yyyy-MM-dd strings: the start is taken at 09:00, while the end date is parsed at
 * midnight for calEnd and at 23:59:59 for the end and days-left checks.
 */
package com.norritec.discount;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountData
{
	String strPackage="";					// Package name of application
	String strDiscountStartDate="";
	String strDiscountEndDate="";
	double d_orginalPrice, d_discountPrice;
	
	/**
	 * Both calendars start at the current time and keep it when a date string fails to parse.
	 */
	Calendar calStart=Calendar.getInstance();
	Calendar calEnd=Calendar.getInstance();
	
	String strDesc="";
	String strAppName="";
	boolean bEnglish;					// TRUE=app in English
	
	boolean bEndOfPromption=false;		// TRUE=end of promption, FALSE=within range of promption start and end date
	
	
	/**
	 * Uses fixed default prices; the dates stay empty and both calendars hold the creation time.
	 */
	public DiscountData()
	{
		d_orginalPrice=2.99;
		d_discountPrice=0.99;
	}
	
	/**
	 * Only calEnd is refreshed from the new string; bEndOfPromption keeps its earlier value.
	 */
	public void Set_endDate(String strYYYYMMDD)
	{
		strDiscountEndDate=strYYYYMMDD;
		ConvertDateString_end();
	}
	
	public DiscountData(String strPackage,String strStartDate,String strEndDate,double d_originalPrice, double d_discountPrice, String strAppName, String strDesc, boolean bEnglish)
	{
		this.strPackage=strPackage;
		strDiscountStartDate=strStartDate;
		strDiscountEndDate=strEndDate;
		d_orginalPrice=d_originalPrice;
		this.d_discountPrice=d_discountPrice;
		this.strAppName=strAppName;
		this.strDesc=strDesc;
		this.bEnglish=bEnglish;
		
		ConvertDateString_start();
		ConvertDateString_end();
		
		// Computed once from the clock at construction time and not updated afterwards, whereas
		// IsEndOfPromption reads the clock on every call.
		bEndOfPromption=this.IsEndOfPromption();
	}// end of constructor
	
	private void ConvertDateString_start()
	{
	 	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 	// The start counts from 09:00 on its date, in the default time zone that SimpleDateFormat
	 	// uses.
	 	String dateString = strDiscountStartDate+" 09:00:00";	
	 	Date date = null;
	 	
		try 
		{
			date = sdf.parse(dateString);
		} 
		catch (ParseException e) 
		{
		   e.printStackTrace();
		}
		
		if (date==null)
		{
			// A parse failure falls back to a new Calendar set to the current time.
			calStart=Calendar.getInstance();
		}
		else
		{
			calStart.setTimeInMillis(date.getTime());
		}
	}// end of ConvertDateString_start
	
	private void ConvertDateString_end()
	{
	 	// The format has no time part, so calEnd is midnight at the start of the end day, earlier
	 	// than the 23:59:59 used by the end and days-left checks.
	 	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	 	String dateString = strDiscountEndDate;
	 	
	 	Date date = null;
	 	
		try 
		{
			date = sdf.parse(dateString);
		} 
		catch (ParseException e) 
		{
		   e.printStackTrace();
		}
		
		if (date==null)
		{
			calEnd=Calendar.getInstance();
		}
		else
		{
			calEnd.setTimeInMillis(date.getTime());
		}
	}// end of ConvertDateString_end
	
	public Calendar GetCalendar_StartDate()
	{
		return calStart;  
	}
	
	public Calendar GetCalendar_EndDate()
	{
		return calEnd;
	}
	
	public String Get_PackageLite_name()
	{
		return strPackage;
	}// end of Get_PackageLite_name
	
	/**
	 * String.format without a Locale uses the default locale, so the decimal separator can be a
	 * comma, as in 2,99.
	 */
	public String Get_OriginalPrice()
	{
		return String.format("%.2f",d_orginalPrice);
	}
	
	public String Get_DiscountPrice()
	{
		return String.format("%.2f",d_discountPrice);
	}
	
	public String Get_StartDate_String()
	{
		return strDiscountStartDate;
	}
	
	public String Get_EndDate_String()
	{
		return strDiscountEndDate;
	}
	
	public double Get_OriginalPrice_Value()
	{
		return d_orginalPrice;
	}
	
	public double Get_DiscountPrice_Value()
	{
		return d_discountPrice;
	}
	
	public String Get_AppName_String()
	{
		return strAppName;
	}// end of Get_AppName_String
	
	public String Get_Desc()
	{
		return strDesc;
	}// end of Get_Desc
	
	public boolean IsEnglishApp()
	{
		return bEnglish;
	}
	
	/**
	 * Returns null when no entry matches or the JSON cannot be parsed; a missing key or a wrong
	 * type in any entry reached before the match also ends the scan with null.
	 */
	public static DiscountData GetDiscountData_fromJSON_string(Context context,String strJSON)
	{
		DiscountData r=null;
		JSONArray jArray=new JSONArray(); 
		
		try 
		{
			JSONObject obj = new JSONObject(strJSON);
			jArray=obj.getJSONArray("myapp");	
			JSONObject jApp;
			
			for (int i=0;i<jArray.length();i++)
			{
				jApp=jArray.getJSONObject(i);
				
				// Case-insensitive match against the running app's package; the first match wins,
				// and later duplicates are never read.
				if (jApp.getString("Package").compareToIgnoreCase(context.getPackageName())==0)
				{  
					r=new DiscountData(jApp.getString("Package"),jApp.getString("StartTime"),jApp.getString("EndTime"),
							jApp.getDouble("Orginal_price"),jApp.getDouble("Discount_price"),jApp.getString("Name"),jApp.getString("Description"),
							jApp.getBoolean("English"));
					
					return r;
				}				
			}		
		}
		catch (JSONException e) 
		{ 
			e.printStackTrace();
		}
		
		return r;
	}// end of GetDiscountData_fromJSON_string
	
	public boolean IsEndOfPromption()
	{
		boolean lreturn=false;
		long ltempreturn=0;
		
		// Like Get_DayLeft_String, the promotion runs to the end of its last day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 	String dateString = strDiscountEndDate + " 23:59:59";
	 
	 	Date date = null;
	 	
		try 
		{
			date = (Date) sdf.parse(dateString);
		} 
		catch (ParseException e) 
		{
		   e.printStackTrace();
		}
		
		// When parsing fails, the end time stays 0, so any current time is later and the promotion
		// counts as ended.
		if (date!=null)
		{
			ltempreturn=date.getTime();
		}
			
		long lCurrent= System.currentTimeMillis();
		
		if ( lCurrent>ltempreturn)
		{
			lreturn=true;
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
			String outdateString = sdf1.format(ltempreturn);			
		}
		else
		{
			lreturn=false;
		}
		
		return lreturn;
	}// end of IsEndOfPromption

	public String Get_DayLeft_String()
	{
		long lreturn=0;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 	String dateString = strDiscountEndDate+String.format(" 23:59:59");
	 
	 	Date date = null;
	 	
		try {
			date = (Date) sdf.parse(dateString);
		} catch (ParseException e) {
		   e.printStackTrace();
		}

		if ( date!=null )
		{
			lreturn=date.getTime();
		}
		
		long lCurrent= System.currentTimeMillis();
		// Integer division truncates toward zero: 36 hours before the end gives 1, and 10 hours
		// after the end gives 0, so the text reads "0 days left" until a full day has passed since
		// the end.
		long dayLeft=(lreturn-lCurrent)/1000/3600/24;
		String str =dayLeft + " days left";
		return str;
	}// end of Get_DayLeft_String
	
	
}// end of class DiscountData
