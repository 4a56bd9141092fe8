/*
 * Lets the user browse a folder of the external storage, pick a file to load or name a file to
 * save. onCreate reads the extras, sets up the list and buttons and calls Refresh, which reloads
 * FileListArray for strPath and redraws the list. Folder taps change strPath and refresh. File
 * taps and the save button end in ReturnFile, which hands back the path and closes the screen.
 */
package com.norritec.fm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norritec.obvivo.CSDCard;

import app.tools.AppUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists a folder of the storage card by its extras: TYPE 0 browse (a tap opens the file), 1 save
 * (the typed name), 2 load (the tapped file). FILTER "*.*" or "csv" / "log,txt". DEF_FILE_OR_PATH
 * is the start folder with FLAG 1, or a file whose folder and name are offered with FLAG 0.
 * Returns FILENAME, the full path, with RESULT_OK.
 */
public class fileManager_activity extends AppCompatActivity {
	Context context = this;
	int iType;
	String strFilter, strPath, strRoot;
	ArrayList<Filedata> FileListArray = new ArrayList<Filedata>();
	MyFileListAdapter adapter;
	TextView tv_path;
	EditText et_filename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_activity);
		// This is set before anything else, so that Back, or the early finish when no card is
		// found, reports RESULT_CANCELED.
		setResult(RESULT_CANCELED, new Intent());
		if (!CSDCard.isSDExist()) {
			Toast.makeText(context, R.string.SDCardNotFound, Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		Intent in = getIntent();
		iType = in.getIntExtra("TYPE", 0);
		strFilter = in.hasExtra("FILTER") ? in.getStringExtra("FILTER") : "*.*";
		strRoot = Environment.getExternalStorageDirectory().toString();
		String strDef = in.getStringExtra("DEF_FILE_OR_PATH");
		// Without DEF_FILE_OR_PATH, the start folder is SDCARD_FOLDER under the storage root.
		if (strDef == null) strDef = strRoot + "/" + in.getStringExtra("SDCARD_FOLDER");
		String strName = "";
		// A missing FLAG counts as 1, a folder.
		if (in.getIntExtra("FLAG", 1) == 1) {
			strPath = strDef;
		} else {
			strPath = Util.GetPathFromFullPathname(strDef);
			strName = Util.GetFilenameFromPathname(strDef);
		}

		((ImageView) findViewById(R.id.iv_appicon)).setImageResource(in.getIntExtra("APP_ICON_ID", R.drawable.fm_folder));
		String strTitle = in.getStringExtra("TITLE");
		((TextView) findViewById(R.id.tv_title)).setText(strTitle != null ? strTitle : in.getStringExtra("APP_NAME"));
		tv_path = (TextView) findViewById(R.id.tv_path);
		et_filename = (EditText) findViewById(R.id.et_filename);
		et_filename.setText(strName);
		// The name field and save button show only in save mode.
		findViewById(R.id.ll_save).setVisibility(iType == 1 ? View.VISIBLE : View.GONE);

		adapter = new MyFileListAdapter(context, FileListArray);
		ListView lv = (ListView) findViewById(R.id.lv_files);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OnFile_Click(adapter.getFiledata(position));
			}
		});
		findViewById(R.id.btn_up).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// stays on the storage card
				if (strPath.startsWith(strRoot + "/")) {
					// Moves only while strPath is strictly below the root: with root "/sdcard",
					// "/sdcard/data" may go up, but "/sdcard" itself stays.
					strPath = Util.Up_Folder(strPath);
					Refresh();
				}
			}
		});
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnBtnSave_Click();
			}
		});
		Refresh();
	}

	public void Refresh() {
		// The listing lands in FileListArray, the list handed to the adapter, so sorting it in
		// place and calling notifyDataSetChanged is enough to redraw. Names compare
		// case-insensitively, so "A.csv" comes before "b.csv".
		CSDCard.getFileList(strPath, strFilter, new ArrayList<String>(), FileListArray);
		// folders first, then by name
		Collections.sort(FileListArray, (a, b) -> a.bFolder != b.bFolder ? (a.bFolder ? -1 : 1)
				: a.strFilename.compareToIgnoreCase(b.strFilename));
		tv_path.setText(strPath);
		adapter.notifyDataSetChanged();
	}

	public void OnFile_Click(Filedata r) {
		String strFullPath = strPath + "/" + r.strFilename;
		// A folder is entered. A file is returned in load mode, copied into the name field in save
		// mode, and opened with a viewer app in browse mode.
		if (r.bFolder) {
			strPath = strFullPath;
			Refresh();
		} else if (iType == 2) {
			ReturnFile(strFullPath);
		} else if (iType == 1) {
			et_filename.setText(r.strFilename);
		} else {
			AppUtil.openFile(context, strFullPath);
		}
	}

	public void OnBtnSave_Click() {
		String strName = et_filename.getText().toString().trim();
		if (strName.length() == 0) return;
		// a name without an extension gets the filter's first one
		if (Util.GetFileExtension(strName).length() == 0 && !strFilter.equals("*.*")) {
			// With filter "log,txt", the name "run" becomes "run.log", while "run.txt" and any
			// name under "*.*" stay as typed.
			strName += "." + strFilter.split(",")[0];
		}
		ReturnFile(strPath + "/" + strName);
	}

	public void ReturnFile(String strFullPath) {
		Intent data = new Intent();
		data.putExtra("FILENAME", strFullPath);
		setResult(RESULT_OK, data);
		finish();
	}
}
