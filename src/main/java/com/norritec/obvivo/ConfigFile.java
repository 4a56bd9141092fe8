/*
 * Keeps single settings in a Properties text file and holds no state between calls. Each getter
 * reloads the file, and each setter loads it, changes one key and rewrites the whole file.
 */
package com.norritec.obvivo;

import android.content.Context;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

/**
 * Settings kept as key=value lines in a text file (Pref's config.txt on the storage card).
 */
public class ConfigFile {

	public static int GetValue_Int(Context context, String strFullPath, String strKey, int iDefault) {
		// A missing key gives null, which goes to Util.TryParse along with iDefault.
		return Util.TryParse(Load(strFullPath).getProperty(strKey), iDefault);
	}

	public static void SetValue_int(Context context, String strFullPath, String strKey, int val) {
		Save(strFullPath, strKey, String.valueOf(val));
	}

	public static boolean GetValue_boolean(Context context, String strFullPath, String strKey, boolean bDefault) {
		String s = Load(strFullPath).getProperty(strKey);
		// Boolean.parseBoolean turns any text other than true (ignoring case) into false, so only
		// a missing key gives bDefault.
		return (s == null) ? bDefault : Boolean.parseBoolean(s);
	}

	public static void SetValue_boolean(Context context, String strFullPath, String strKey, boolean val) {
		Save(strFullPath, strKey, String.valueOf(val));
	}

	// A missing or unreadable file reads as empty, so every key gets its default.
	static Properties Load(String strFullPath) {
		Properties p = new Properties();
		try (FileReader in = new FileReader(strFullPath)) {
			p.load(in);
		} catch (IOException e) {
		}
		return p;
	}

	static void Save(String strFullPath, String strKey, String strValue) {
		Properties p = Load(strFullPath);
		p.setProperty(strKey, strValue);
		// The parent folder is created first, because FileWriter does not create missing
		// directories.
		CSDCard.createDirIfNotExists_fullPath(Util.GetPathFromFullPathname(strFullPath));
		try (FileWriter out = new FileWriter(new File(strFullPath))) {
			p.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
