package com.norritec.misc;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class Util_File {
	public static int WriteFile(Context context, String strPathname, StringBuilder sb) {
		int result = 0;
		FileOutputStream fOut = null;
		try {
			// Create a file
			File myFile = new File(strPathname);
			myFile.createNewFile();
			// Open a file
			fOut = new FileOutputStream(myFile);
			OutputStreamWriter ow = new OutputStreamWriter(fOut, "UTF-8");
			BufferedWriter writer = new BufferedWriter(ow);
			writer.append(sb.toString());
			writer.close();
			ow.close();
			fOut.close();
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
			result = -3;
		} finally {
			// Releases the file when a write fails; after a good write it is already closed.
			try { if (fOut != null) fOut.close(); } catch (Exception ignored) { }
		}
		return result;
	}
}
