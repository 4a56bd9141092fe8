/*
 * Holds state shared across the app in one eagerly created instance: the filter result and header
 * lists, the discount and app lists, a default pathname, and the chosen resistor and capacitor
 * series. The constructor is private, so all access goes through getInstance, and the object lives
 * as long as the process.
 */
package com.norritec.obvivo;

import android.content.Context;
import android.os.Environment;

import com.norritec.discount.DiscountData;
import com.norritec.discount.appData;
import com.norritec.obvivo.freq.ComponentData_LPF;
import com.norritec.obvivo.freq.HeaderData_LPF;

import java.io.File;
import java.util.ArrayList;

public class CGlobal {
	/**
	 * From the tightest to the loosest tolerance: about 1%, 5%, 10% and 20%.
	 */
	public enum eSERIES{
		e96, //+-1%
		e24, //+-5% 
		e12, //+-10%
		e6,  //+-20%
	}

	public enum eTYPE{
		eRES,
		eCAP
	}
	
	public ArrayList<ComponentData_LPF> ComponentDataList=new ArrayList<ComponentData_LPF>();
	ArrayList<HeaderData_LPF> HeaderDataList=new ArrayList<HeaderData_LPF> ();
	
	public ArrayList<DiscountData> discountArray=new ArrayList<DiscountData>();
	public ArrayList<appData> appArray=new ArrayList<appData>();
	
	String strDefaultPathname="";
	
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static CGlobal instance=new CGlobal();
	
	/**
	 * Both series are null until the matching Set method is called, and the Get methods return
	 * that null.
	 */
	private  eSERIES resSeries,capSeries; 
	
	// private constructor
		private CGlobal()
		{
		}
		
		public static CGlobal getInstance()
		{
			return instance;
		}

		/**
		 * Built from the external storage root plus the same folder name that CExportFile creates,
		 * with no trailing slash.
		 */
		public String getSD_AppFolder()
		{
			return (Environment.getExternalStorageDirectory().toString() + "/" + CMyConst.SZ_SDCARD_FOLDER);		
		}

	public String Get_DefaultPathname()
	{
		return strDefaultPathname;
	}
	
	public void Set_DefaultPathname(String  strDefaultPathname)
	{
		this.strDefaultPathname=strDefaultPathname;
	}

	//-- Handling data array
	public ComponentData_LPF getData (int index)
	{
		ComponentData_LPF data=null;
		int s=ComponentDataList.size();
		if (index>=0 && index<s) {
			data=ComponentDataList.get(index);
		}
		return data;
	}
	
	public void addComponentData (ComponentData_LPF r)
	{
		ComponentDataList.add(r);
	}
	
	/**
	 * ArrayList.add(index, r) shifts later entries and throws if index is below 0 or above the
	 * current size.
	 */
	public void addComponentData (ComponentData_LPF r,int index)
	{
		ComponentDataList.add(index, r);
	}
	
	public int getComponentList_size()
	{
		return ComponentDataList.size();
	}
	
	public void clearComponentData ()
	{
		ComponentDataList.clear();
	}
	
	/**
	 * Uses the same bounds check as getData, returning null when the index is out of range.
	 */
	public HeaderData_LPF getHeaderData (int index)
	{
		HeaderData_LPF data=null;
		int s=HeaderDataList.size();
		if (index>=0 && index<s) {
			data=HeaderDataList.get(index);
		}
		return data;
	}
	
	public void addHeaderData (HeaderData_LPF r)
	{
		HeaderDataList.add(r);
	}
	
	public void addHeaderData (HeaderData_LPF r,int index)
	{
		HeaderDataList.add(index, r);
	}
	
	public int getHeaderList_size()
	{
		return 1;
	}
	
	  public void Set_Res_E_serie(eSERIES res_e)
	  {
		  this.resSeries=res_e;
	  }

	  public void Set_Cap_E_serie(eSERIES cap_e)
	  {
		  this.capSeries=cap_e;
	  }

	  public eSERIES  Get_Res_E_serie()
	  {
		return this.resSeries;  
	  }
	  
	  public eSERIES  Get_Cap_E_serie()
	  {
		return this.capSeries;  
	  }
	  
	//private folder
		public String getPrivateFolder (Context context)
		{
			File path = context.getFilesDir();
			return path.getAbsolutePath();
		}
}
