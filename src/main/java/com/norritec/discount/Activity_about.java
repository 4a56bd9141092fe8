/*
 * Shows the about screen with the app's version name and share, rate and more-apps buttons, and
 * hides a maintenance menu behind a long press on the app name. The long press opens a password
 * dialog, and a matching entry opens a second dialog. That dialog's buttons delete the private
 * discount.json, copy it to the SD app folder, or pick a JSON file on the SD card to copy back
 * over it. Restoring takes two steps: Restore_JSON_Handler launches a file manager activity for a
 * result, and onActivityResult passes the chosen path to Restore_JSON_FromFile.
 */
package com.norritec.discount;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.norritec.fm.fileManager_activity;
import com.norritec.menu.CMenu;
import com.norritec.obvivo.CGlobal;
import com.norritec.obvivo.CSDCard;
import com.norritec.obvivo.R;
import com.norritec.obvivo.Util;

import java.io.File;
import java.util.Calendar;

public class Activity_about extends AppCompatActivity {
	TextView tv_appver,tv_appname;
	/**
	 * Holds this activity so the anonymous listeners below can use it as their Context.
	 */
	Context context=this;
	
	/**
	 * Request code for the file picker started in Restore_JSON_Handler; onActivityResult acts only
	 * on results that carry this code.
	 */
	final int ACTIVITY_LOADFILE_SELECTION=1000;
	
	/**
	 * Must run after setContentView, since findViewById searches the inflated activity_about
	 * layout.
	 */
	public void GetViews()
	{
		tv_appver=(TextView)findViewById(R.id.tv_appver);
		tv_appname=(TextView)findViewById(R.id.tv_appname);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    		  	//Portrait
		
		GetViews();
 
		// Starts empty, so if the package lookup fails the label shows the version prefix followed
		// by nothing.
		String app_ver="";
		try {
			app_ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.v("get version", e.getMessage());
		}
		
		tv_appver.setText(context.getString(R.string.VERSION)+" : "+app_ver);
		
		// Returning true consumes the long press, so no ordinary click follows once the password
		// dialog opens.
		tv_appname.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
            public boolean onLongClick(View v)
			{
				AskPassword();
				return true;
			}
        });
	}
	/**
	 * Public with a single View parameter, which is the signature an android:onClick attribute in
	 * a layout requires; the rate and more-apps handlers follow the same pattern.
	 */
	public void OnBtnShare_Click(View v)
	{
		CMenu.Share(context);
	}
	
	public void OnBtnRate_Click(View v)
	{
		CMenu.Rate(context);
	}
	
	public void OnBtnMoreApp_Click(View v)
	{
		CMenu.MoreApp(context);
	}
	
	/**
	 * The dialog has only an OK button, and a wrong entry makes OK do nothing beyond closing the
	 * dialog.
	 */
	public void AskPassword()
	{
		final View myView = getLayoutInflater().inflate(R.layout.dialog_password, null);		

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String strTitle=getString(R.string.app_name);
		builder.setTitle(strTitle);
		builder.setView(myView);

		final EditText et_password = (EditText) myView.findViewById(R.id.et_password);
		
		builder.setPositiveButton(context.getResources().getString(R.string.OK), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {		
            	// The time is read when OK is pressed, not when the dialog opened, so the entry
            	// must match the minute of the tap.
            	long lTime;
            	lTime = System.currentTimeMillis();
	
				Calendar c = Calendar.getInstance();
	            c.setTimeInMillis(lTime);
	        
		        // HOUR_OF_DAY runs from 0 to 23 and %02d pads both parts, so at 9:07 in the
		        // evening the expected entry is 2107, and at 9:07 in the morning it is 0907.
		        int hr=c.get(Calendar.HOUR_OF_DAY);
		        int min=c.get(Calendar.MINUTE);
		        
		        // password is the current time as HHMM
		        String strPassword=String.format("%02d%02d", hr,min);
            	
            	// trim drops surrounding spaces from the entry before the exact string comparison,
            	// so " 2107 " also matches.
            	if (et_password.getText().toString().trim().compareTo(strPassword)==0)
            	{
            		ShowAlert_Menu();
            	}            
            }
        });
       final AlertDialog alertDialog = builder.create();
       alertDialog.show();
	}
	
	/**
	 * Reached only after a correct password; each of its three buttons cancels this dialog before
	 * doing its own work.
	 */
	public void ShowAlert_Menu()
	{
		final View myView = getLayoutInflater().inflate(R.layout.dialog_json, null);		

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String strTitle=getString(R.string.app_name);
		builder.setTitle(strTitle);
		builder.setView(myView);

		Button btn_delete=(Button)myView.findViewById(R.id.btn_delete);
		Button btn_copyto_SD=(Button)myView.findViewById(R.id.btn_copyto_SD);
		Button btn_restore_from_SD=(Button)myView.findViewById(R.id.btn_restore_from_SD);
		
		// Created before the listeners are attached, so each handler can cancel this same dialog
		// instance.
		final AlertDialog alertDialog=builder.create();
		
		btn_delete.setOnClickListener(new View.OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {
		    	alertDialog.cancel();
		    	
		    	// Same private path that Activity_discount reads when it is created and again
		    	// after a download.
		    	String strPathname=CGlobal.getInstance().getPrivateFolder(context)+"/"+"discount.json";
        		if ( !CSDCard.IsSDFile_Exist_FullPath(strPathname) )
        		{
        			Toast.makeText(context, "Json file not found !", Toast.LENGTH_SHORT).show();
        		}   
        		else
        		{
        			File f=new File(strPathname);
        			// File.delete returns false instead of throwing, and the toast reports that
        			// flag as ok or fail.
        			boolean bDeleted=f.delete();
        			Toast.makeText(context, "Json file is deleted --> " + (bDeleted?"ok":"fail") , Toast.LENGTH_SHORT).show();
        		}     
		    }  
		});
		
		btn_copyto_SD.setOnClickListener(new View.OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {
		    	alertDialog.cancel();  
		    	Backup_JSON_Handler(context);
		    }  
		});
		
		btn_restore_from_SD.setOnClickListener(new View.OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {
		    	alertDialog.cancel();
		    	Restore_JSON_Handler(context);
		    }  
		});
		
		alertDialog.show();
	}

	/**
	 * Copies the private discount.json to the SD app folder under the same name; when the private
	 * file is missing, nothing is copied and only a toast is shown.
	 */
	public void Backup_JSON_Handler(Context context)
	{
		String strSrc=CGlobal.getInstance().getPrivateFolder(context)+"/"+"discount.json";
		String strDst=CGlobal.getInstance().getSD_AppFolder()+"/"+"discount.json";
		
		if ( !CSDCard.IsSDFile_Exist_FullPath(strSrc) )
		{
			Toast.makeText(context, "discount.json not in private folder" , Toast.LENGTH_SHORT).show();
		}
		else
		{
			File file_src=new File(strSrc);
			File file_dst=new File(strDst);
			// A return of 0 is reported as success, and any other value as failure.
			int iRet=Util.CopyFile_Stream(file_src, file_dst);
			String filelist[]={strDst, strDst};
			// Asks the media scanner to index the copied file so it becomes visible through the
			// media store.
			callMediaScanner(filelist);
			Toast.makeText(context, "discount.json is copied to SD --> " + (iRet==0?"ok":"fail") , Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * Launches the file manager for a result; the selected path comes back through
	 * onActivityResult under request code ACTIVITY_LOADFILE_SELECTION in the FILENAME extra.
	 */
	public void Restore_JSON_Handler(Context context)
	{
    	Intent detailIntent=new Intent(context, com.norritec.fm.fileManager_activity.class);
		Bundle bundle = new Bundle();
	    bundle.putInt("TYPE", 2);
	    bundle.putString("FILTER", "json");
	    bundle.putString("TITLE", getString(R.string.app_name));
	    // Browsing starts in the SD app folder, which is the same folder Backup_JSON_Handler
	    // copies into.
	    bundle.putString("DEF_FILE_OR_PATH", CGlobal.getInstance().getSD_AppFolder());
	    bundle.putInt("FLAG", 1);
	    bundle.putInt("APP_ICON_ID", R.drawable.ic_launcher);
	    bundle.putString("APP_NAME", getString (R.string.app_name));
	    bundle.putString("SDCARD_FOLDER", "RC Circuit" );
	    detailIntent.putExtras(bundle);   
	               	
	    startActivityForResult(detailIntent, ACTIVITY_LOADFILE_SELECTION);			
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// A null Intent or a missing FILENAME extra becomes an empty string, so the check below
    	// can reject it without a null test.
    	String strPathname=data==null ? null : data.getStringExtra("FILENAME");  
    	if (strPathname==null) strPathname="";
    	 
    	switch (requestCode)
    	{    		
    		case ACTIVITY_LOADFILE_SELECTION:
    			// Cancelled picks and empty paths are ignored without any message.
    			if ((resultCode==RESULT_OK) && !(strPathname.equals("")) )
    			{
    				Restore_JSON_FromFile(strPathname);
    			}
	    		break;	    	
    	}
    }
	
	/**
	 * Overwrites the private discount.json with the chosen file; the two checks return early when
	 * the SD card or the source file is absent, and then the private copy is left untouched.
	 */
	public void Restore_JSON_FromFile(String strSrcPathname)
	{
		if (CSDCard.isSDExist()==false)
		{
			Toast.makeText(context, com.norritec.fm.R.string.SDCardNotFound, Toast.LENGTH_LONG).show();
			return ;
		}	
		
		if ( !CSDCard.IsSDFile_Exist_FullPath(strSrcPathname) )
		{
			Toast.makeText(context, "JSON file is not found in SDcard", Toast.LENGTH_SHORT).show();
			return ;
		}
		else
		{
			File file_src=new File(strSrcPathname);
			// This is the file Activity_discount reads in onCreate, so that screen picks up the
			// restored data the next time it opens.
			File file_dst=new File(CGlobal.getInstance().getPrivateFolder(context)+ "/"+"discount.json");
			int iRet=Util.CopyFile_Stream(file_src, file_dst);						
			if ( iRet==0 )
			{
				Toast.makeText(context, "DB file is restored", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(context, "Fail in restore process", Toast.LENGTH_SHORT).show();
			}
		}			
	}
	
	/**
	 * Passing null for the MIME types leaves the scanner to infer them; the completion callback
	 * only logs the scanned path and its content URI.
	 */
	public void callMediaScanner(String[] paths) 
	{
	    MediaScannerConnection.scanFile(this,
	            paths, null,
	            new MediaScannerConnection.OnScanCompletedListener() {
	                public void onScanCompleted(String path, Uri uri) {
	                    Log.i("scanner","scanned"+path+":");
	                    Log.i("scanner","->uri="+uri);
	                } 
	    }); 
	}	
}
