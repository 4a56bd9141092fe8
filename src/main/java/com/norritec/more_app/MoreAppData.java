package com.norritec.more_app;

public class MoreAppData {
	public int icon_id; // icon resource id
	public String strName; // app name
	public String strDesc; // app description
	public String strURL; // app URL
	
	
	public MoreAppData(int icon_id, String strName, String strDesc, String strURL){
		this.icon_id = 0;
		this.strName = "";
		this.strDesc = "";
		this.strURL = "";
		
		this.icon_id = icon_id;
		this.strName = strName;
		this.strDesc = strDesc;
		this.strURL = strURL;
	}
}
