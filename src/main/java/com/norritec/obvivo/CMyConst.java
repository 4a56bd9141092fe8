/*
 * Collects the compile-time constants shared by the app: tolerance bounds, build flags, file and
 * folder names, count limits, status codes and save-format flags.
 */
package com.norritec.obvivo;

public class CMyConst {
	public static final double TOLERANCE_1PC=1.0;
	public static final double TOLERANCE_20PC=20.0;
	public static final boolean DEBUG_RELEASE=false;
	public static final boolean b_ENGLISH_APP=true;
	/**
	 * When false, Activity_tolerance disables the 1% resistor and 5% capacitor choices.
	 */
	public static final boolean bPRO_VERSION=false;
	public static final String PRO_VER_PACKAGE_NAME="com.norritec.rccircuitpro";
	public static final String TAG = "";
	public static final String SZ_CONFIG_FILE="config.txt";
	/**
	 * The folder name is resolved under the external storage root by CExportFile and
	 * CGlobal.getSD_AppFolder.
	 */
	public static final String SZ_SDCARD_FOLDER="RC Circuit";
	public static final int iMAX_PT_FOR_LITE_VER=10;
	public static final String SZ_PREF_FILE = "pref";
	//web url
	public static final String strWebURL1="http://site1.example/uploads/discount.json";
	public static final String strWebURL2="http://site2.example/discount.json" ;
	public static final String strWebJSONFile="discount.json";
	public static final String strPrivateJSONFile="discount.json";
	public static final int SHOW_MOREAPP_COUNT = 4;
	
	public static final int RATE_PROMPT_EVERY_LAUNCH_COUNT = 3;

	public static final int PROGRESS_STEP_PERCENT = 5;

	// status codes
	public static final int ERROR_SUCCESS                       = 0;
	/**
	 * These values agree with the first two failure codes that CSDCard.RenameFile returns.
	 */
	public static final int ERROR_SRC_FILE_NOT_EXIST            = -1;
	public static final int ERROR_DST_FILE_ALREADY_EXIST        = -2;

	/**
	 * Each flag has its own bit (1, 2, 4, 8), so several formats can be combined in one byte with
	 * OR and tested with AND.
	 */
	final static public byte SAVE_KML           =1;
	final static public byte SAVE_GPX           =2;
	final static public byte SAVE_CSV           =4;
	final static public byte SAVE_NMEA          =8;

}
