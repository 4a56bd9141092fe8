package com.norritec.fm;

/**
 * One row of the file manager: a file with its size, or a folder with its item count.
 */
public class Filedata {
	public String strFilename = "";
	public String strFileDate = "";
	public boolean bFolder;
	public long lFileSize;
	public int iItemsCount;

	public void SetFiledata(String strFilename, String strFileDate, long lFileSize) {
		this.strFilename = strFilename;
		this.strFileDate = strFileDate;
		this.lFileSize = lFileSize;
		this.bFolder = false;
	}

	public void SetFolderdata(String strFilename, String strFileDate, int iItemsCount) {
		this.strFilename = strFilename;
		this.strFileDate = strFileDate;
		this.iItemsCount = iItemsCount;
		this.bFolder = true;
	}

	/** "512 B", "1.5 KB", "2.0 MB" */
	public String GetFileSize_String() {
		if (lFileSize < 1024) return lFileSize + " B";
		if (lFileSize < 1024 * 1024) return String.format("%.1f KB", lFileSize / 1024.0);
		return String.format("%.1f MB", lFileSize / (1024.0 * 1024.0));
	}
}
