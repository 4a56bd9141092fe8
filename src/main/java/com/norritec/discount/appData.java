package com.norritec.discount;

/**
 * One of the maker's other apps: its package name and its icon resource.
 */
public class appData {
	public String strPackage;
	public int icon_id;

	public appData(String strPackage, int icon_id) {
		this.strPackage = strPackage;
		this.icon_id = icon_id;
	}
}
