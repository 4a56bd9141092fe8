/*
 * Writes lists of computed RC results to a tab-separated text file. WriteCSV_Ex handles low-pass
 * filter rows and WriteCSV_Timeconst handles time-constant rows. Both reject an empty list,
 * require external storage mounted through isSDExist, make the app folder with
 * createDirIfNotExists, and then write a header, column titles and one CRLF-ended line per entry
 * in UTF-16LE. They return 0 on success, -1 for an empty list, -2 when storage is missing and -4
 * when writing throws; the last two also show a toast.
 */
package com.norritec.obvivo;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.norritec.obvivo.freq.ComponentData_LPF;
import com.norritec.obvivo.time.ComponentData_timeconst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class CExportFile {
	

	/**
	 * Only MEDIA_MOUNTED counts, so storage mounted read-only gives false.
	 */
	public static boolean isSDExist()
	{
		boolean bRet=false;
		String status=Environment.getExternalStorageState();
		if(status.equals(Environment.MEDIA_MOUNTED)){
		    bRet=true;
		}
		return bRet;
	}
	
	/**
	 * The path is relative to the external storage root. The method returns true when the path
	 * already exists or mkdirs succeeds, and false only when creation fails.
	 */
	public static boolean createDirIfNotExists(String path) {
        boolean ret=true;
        File file=new File(Environment.getExternalStorageDirectory().toString()+"/"+path);
        if (!file.exists()) {
            if(!file.mkdirs()){
                ret=false;
            }
        }
        return ret;
    }
	
	/**
	 * Like createDirIfNotExists, the path is taken relative to the external storage root.
	 */
	public static boolean IsSDFile_Exist(String path)
	{
		File file=new File(Environment.getExternalStorageDirectory().toString()+"/"+path);
		return file.exists();
	}
	
	
	/**
	 * strFullPath is used as given, so the file only lands in the folder made below if the caller
	 * built the path from that same folder name.
	 */
	public static int WriteCSV_Ex(Context context, ArrayList<ComponentData_LPF> aList, String strFullPath, String strHeader) {
		int result = 0;
        if (aList.size() == 0) {
             return -1;  // no data
        }
		if (isSDExist() == false) {
			Toast.makeText(context, context.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
			return -2;
		}
		// The result is ignored. If the folder can't be made, opening the file fails and the catch
		// returns -4.
		createDirIfNotExists(CMyConst.SZ_SDCARD_FOLDER);
		FileOutputStream fOut = null;
		try {
			String sSEP= "\t";

			// Create a file
			File myFile = new File(strFullPath);
			// createNewFile returns false for an existing file, and the stream opened next
			// truncates it, so an old export is overwritten.
			myFile.createNewFile();

			// Open a file
			fOut = new FileOutputStream(myFile);
			byte[] b = {};
			fOut.write(b);
			// The UTF-16LE charset writes no byte order mark.
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut, "UTF-16LE");
			// The header is followed by a blank line before the column titles.
			myOutWriter.append(strHeader +  "\r\n\r\n");
			myOutWriter.append("Item" + sSEP + "" + sSEP + "" + sSEP + "Delta %" + sSEP + "Cutoff Frequency Fc / Hz" + "\r\n");
			for (int i = 0; i < aList.size(); i++) {
				ComponentData_LPF data = aList.get(i);
				String s;
				s = String.format("", i + 1) + sSEP +  String.format("", (data.d_R / 1000.0)) + sSEP + String.format("",
						(data.d_C * 1e9)) + sSEP +  data.str_delta + sSEP +  String.format("", data.d_freq) + "\r\n";

				myOutWriter.append(s);
			}
			// Closing the writer flushes its buffered text into fOut, so this close must come
			// first; closing only fOut would lose that text.
			myOutWriter.close();
			fOut.close();
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
			result = -4;
		} finally {
			// Releases the file when a write fails; after a good write it is already closed.
			try { if (fOut != null) fOut.close(); } catch (Exception ignored) { }
		}
		return result;
	}
	
	/**
	 * Follows the same steps and return codes as WriteCSV_Ex, with a time-constant column in place
	 * of the cutoff frequency.
	 */
	public static int WriteCSV_Timeconst(Context context, ArrayList<ComponentData_timeconst> aList, String strFullPath, String strHeader)
	{
		int result=0;
		if (aList.size()==0) return -1; //no data
		if (isSDExist()==false) { 
			Toast.makeText(context, context.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
			return -2;
		}
		createDirIfNotExists(CMyConst.SZ_SDCARD_FOLDER);
		FileOutputStream fOut = null;
		 try {
			 
			String sSEP= "\t";

          // Create a file 
         File myFile = new File(strFullPath);
         myFile.createNewFile();
 
         // Open a file
         fOut = new FileOutputStream(myFile);
         byte[] b={};
		 fOut.write(b);
		 OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut,"UTF-16LE");
		 myOutWriter.append(strHeader +  "\r\n\r\n");
         myOutWriter.append("Item" + sSEP + "" + sSEP + "" + sSEP + "Delta %" + sSEP + "Time const (ms)" + "\r\n");
         for (int i=0;i<aList.size();i++) {
            	ComponentData_timeconst data=aList.get(i);
            	String s;
            	s=String.format("", i+1) + sSEP + String.format("",(data.d_R/1000.0)) + sSEP + String.format("",(data.d_C *1e9))+ sSEP + data.str_delta+ sSEP + String.format("",(data.d_timeconst*1000.0))  + "\r\n";
                
            	myOutWriter.append(s);
            }
         myOutWriter.close();
         fOut.close();
     } catch (Exception e) {
         Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
         result=-4;
     } finally {
         // Releases the file when a write fails; after a good write it is already closed.
         try { if (fOut != null) fOut.close(); } catch (Exception ignored) { }
     }
		return result;	
		
	}
}
