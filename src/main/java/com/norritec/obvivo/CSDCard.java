/*
 * Provides static file-system helpers: a storage-state check, folder creation from a path under
 * the external storage root or from a full path, a name list sorted newest first, a filtered
 * listing into Filedata records, and delete, rename, existence and directory tests. Both listing
 * methods create the folder before reading it, so a missing folder lists nothing instead of
 * failing.
 */
package com.norritec.obvivo;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.norritec.fm.Filedata;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

@SuppressLint("SimpleDateFormat")
public class CSDCard {
	public static boolean isSDExist()
	{
		boolean bRet=false;
		String status=Environment.getExternalStorageState();
		if(status.equals(Environment.MEDIA_MOUNTED)){
		    bRet=true;
		}
		return bRet;
	}
	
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
	 * Takes an absolute path and logs only when it actually creates the folder.
	 */
	public static boolean createDirIfNotExists_fullPath(String path) {
        boolean ret=true;
        File file=new File(path);
        if (!file.exists()) {
            if(!file.mkdirs()){
                ret=false;
            }else {
                Log.v("", "Create a folder " + path);
            }
        }
        return ret;
    }

	/**
	 * Lists files and subfolders alike. Sorting by lastModified in descending order turns times
	 * 100, 300 and 200 into 300, 200 and 100. Arrays.sort on objects is stable, so equal times
	 * keep the order that listFiles gave.
	 */
	public static String[] getDirectoryList_Array_LastModifiSorted(String path) {
		createDirIfNotExists_fullPath(path);
		File dir = new File(path);
		File[] FileList = dir.listFiles();
		// A folder that can't be made or read lists no files.
		if (FileList == null) FileList = new File[0];
		// Sorting file array. Latest last modify will be on top.
		Arrays.sort(FileList, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				// Comparing with > and < avoids casting a difference of two longs to int, which
				// could overflow and flip the sign.
				if (((File) o1).lastModified() > ((File) o2).lastModified()) {
					return -1;
				} else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
					return 1;
				} else {
					return 0;
				}
			}
		});
		ArrayList<String> arraylist = new ArrayList<String>();
		for (File f : FileList) {
			String s_filename = f.getName();
			arraylist.add(s_filename);
		}
		return arraylist.toArray(new String[arraylist.size()]);
	}
	
	/*
	 * * *.* : all file. *.kml : single extension. *.log,*.txt : multiple
	 * extension.
	 */
	public static void getFileList(String path, String strFilterList, ArrayList<String> excluedeArray,
			ArrayList<Filedata> FileListArray) {
		// Each comma-separated entry is compared whole against Util.GetFileExtension's result,
		// ignoring case, so a space after a comma keeps that entry from matching.
		String[] Filters = strFilterList.split(",");

		// The caller's list is cleared first, so each call replaces its contents rather than
		// appending to them.
		FileListArray.clear();
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File[] FileList = dir.listFiles();
		// A folder that can't be made or read lists no files.
		if (FileList == null) FileList = new File[0];

		for (File f : FileList) {
			String s_filename = f.getName();
			String s_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(f.lastModified());

			boolean bAddData = false;
			// Only the exact text "*.*", in any case, skips extension filtering.
			if (strFilterList.compareToIgnoreCase("*.*") != 0) {
				String strCurFilter = Util.GetFileExtension(s_filename);
				for (int i = 0; i < Filters.length; i++) {
					if (strCurFilter.compareToIgnoreCase(Filters[i]) == 0) {
						bAddData = true;
						break; // already have matched, ignore remaining.
					}
				}
			} else {
				bAddData = true; // *.* : all elements
			}

			// exclude filename in excludeArray
			for (int i = 0; i < excluedeArray.size(); i++) {
				String strExcludefilename = excluedeArray.get(i);
				if (s_filename.compareToIgnoreCase(strExcludefilename) == 0) {
					bAddData = false;
					break;
				}
			}

			// Directories bypass both the filter and the exclusion list. They are added with their
			// child count whenever they can be listed and read.
			if (new File(f.getAbsolutePath()).isDirectory() == true) {
				// add folder
				File fFolder = new File(f.getAbsolutePath());
				File[] childfile = fFolder.listFiles();
				if ((childfile != null) && (fFolder.canRead() == true)) {
					Filedata r = new Filedata();
					r.SetFolderdata(s_filename, s_date, childfile.length);
					FileListArray.add(r);
				}
			} else {
				if (bAddData == true) {
					Filedata r = new Filedata();
					r.SetFiledata(s_filename, s_date, f.length());
					FileListArray.add(r);
				}
			}
		}

	}
	
	// delete a file with full path 
	public static boolean Delete_File(String strFullPath)
	{
		boolean bRet=true;
		// Returns false for a missing path without trying to delete it.
		if (IsSDFile_Exist_FullPath(strFullPath)==false) return false;	//file not exist

		File file=new File(strFullPath);
		bRet=file.delete();

		return bRet;
	}
	
	// rename file with full pathname
	public static int RenameFile(String strOldFullPath,String strNewFilename)
	{
		int iRet=0;
		if (IsSDFile_Exist_FullPath(strOldFullPath)==false) return -1;	//file not exist
		if (IsSDFile_Exist_FullPath(strNewFilename)==true) return -2;	//new file exist already. do not overwrite
		
		File fOld=new File(strOldFullPath);
		File fNew=new File(strNewFilename);

		if (!fOld.renameTo(fNew)) iRet=-3;	//rename failed
		
		return iRet;
	}
	
	public static boolean IsSDFile_Exist_FullPath(String fullPath)
	{
		File file=new File(fullPath);
		return file.exists();
	}
	
	// return true if strpath is directory.
		public static boolean IsDirectory(String strpath) {
			File file = new File(strpath);

			return file.isDirectory();
		}
}
