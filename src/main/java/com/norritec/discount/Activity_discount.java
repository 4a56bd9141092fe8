/*
 * Lists promotional discount entries stored in a discount.json file in the app's private folder,
 * and opens the store page of a tapped entry. The list adapter works over the shared CGlobal
 * discountArray and appArray, which onCreate hands to the Util_app and Util_json loaders before it
 * builds the adapter. The update menu item checks for a connection first. DownloadTask then
 * fetches the remote JSON on a background thread, saves it over the private file when text was
 * read, and on the UI thread reloads the file and refreshes the adapter. A checkbox, shown while a
 * preference allows it, clears that preference when the user leaves with back.
 */
package com.norritec.discount;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import com.norritec.misc.Util_File;
import com.norritec.obvivo.CGlobal;
import com.norritec.obvivo.CSDCard;
import app.tools.DialogHelper;
import com.norritec.obvivo.Pref;
import com.norritec.obvivo.R;
import com.norritec.obvivo.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class Activity_discount extends AppCompatActivity
{
	Context context=this;
	ListView listView1;
	CheckBox checkBox1;
	/**
	 * Built once in onCreate over the shared CGlobal lists; later reloads refresh it through
	 * notifyDataSetChanged instead of replacing it.
	 */
	listadapter_discount adapter;
	/**
	 * Created in onCreate and shown by DownloadTask, so a download cannot start before onCreate
	 * has run; onDestroy dismisses it if it is still showing.
	 */
	ProgressDialog mProgressDialog;
	
	public void GetViews()
	{
		listView1=(ListView)findViewById(R.id.listView1);
		checkBox1=(CheckBox)findViewById(R.id.checkBox1);
	}// end of GetViews
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		//portrait
				
		GetViews();
		
		// Both shared lists are loaded before the adapter is created over them.
		Util_app.Add_appData_array(CGlobal.getInstance().appArray);
		// Reads the private discount.json left by an earlier download or by a restore from the
		// about screen.
		Util_json.Put_JSON_toArrayList(Util_json.ReadString_FromJSON_File(CGlobal.getInstance().getPrivateFolder(context)+ "/"+"discount.json"));
		adapter=new listadapter_discount(this,CGlobal.getInstance().discountArray,CGlobal.getInstance().appArray);
		listView1.setAdapter(adapter);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) 
			{
				// The list position is used directly as an index into discountArray, so the rows
				// must stay in that list's order.
				Goto_GooglePlay(position);				
			}
		});
		mProgressDialog=new ProgressDialog(context);
		
		// An empty list after loading shows a notice, but the screen stays open.
		if (CGlobal.getInstance().discountArray.size()==0)
		{
			DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.NO_PROMOTION));			
		}		
		
		// Once back_handler has stored false for this preference, the checkbox stays hidden on
		// later visits.
		if ( Pref.Get_ShowSalesPromption(context)==false)
		{
			checkBox1.setVisibility(View.GONE);
		}
		 
	}
	
	public void Goto_GooglePlay(int position)
	{
		DiscountData r=CGlobal.getInstance().discountArray.get(position);
		Uri uri = Uri.parse("market://details?id=" + r.strPackage);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try 
		{
			context.startActivity(goToMarket);
		}
		catch (ActivityNotFoundException e) 
		{
			Toast.makeText(context, getString(R.string.MOREAPP_CANNOT_LAUNCH_GOOGLE_PLAY), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_activity_discount, menu);

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Only the update item is handled here and reported as consumed; any other item goes to
		// the base class.
		boolean b=true;
		
		 switch (item.getItemId()) 
		 {
		 	case R.id.menu_update:
		 		CheckUpdate_Handler();
		 		break;
		 		
		 default:
			 b=super.onOptionsItemSelected(item);
			 break;
		 }
		
		 return b;
	}
	
	public void CheckUpdate_Handler()
	{
		// Without a connection, a message is shown and no download task is created.
		if (!Util.IsInternetAvailable(context))
		{
			DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.NO_INTERNET));
			return ;
		}
		
		// download json file
        DownloadTask task=new DownloadTask();
        // doInBackground never reads the single empty string; an AsyncTask instance can run only
        // once, so each update creates a new task.
        task.execute(new String[] {""});
	}// end of CheckUpdate_Handler
	
	/**
	 * Runs on the UI thread from onPostExecute; if no private file exists, for example after an
	 * empty download was deleted, the list and its data stay as they were.
	 */
	public void Finish_Download_JSON_Handler()
	{
		// Read from private folder
		String strPrivateJSONFile=CGlobal.getInstance().getPrivateFolder(context)+ "/"+"discount.json";
		
		if ( CSDCard.IsSDFile_Exist_FullPath(strPrivateJSONFile) ) 
		{
			Util_json.Put_JSON_toArrayList(Util_json.ReadString_FromJSON_File(strPrivateJSONFile));
			
			// refresh listview							
			adapter.notifyDataSetChanged();
			
			// The notice appears again after an update that leaves the list empty.
			if (CGlobal.getInstance().discountArray.size()==0)
			{
				DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.NO_PROMOTION));			
			}
		}
	}
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event)        // back handler
	{					
        // Only the key-down of back is consumed and routed to back_handler; every other event,
        // including back's key-up, goes to the base class.
        switch (event.getAction()) 
        {
        	case KeyEvent.ACTION_DOWN:
        		switch (event.getKeyCode()) 
        		{
        			case KeyEvent.KEYCODE_BACK:
        				back_handler();
        				return true;
        		}
        		
        	default:
                break;
        }

        return super.dispatchKeyEvent(event);
    }// end of dispatchKeyEvent
	
	public void back_handler()
	{
		// When the box is checked, the preference is stored before the dialog appears, so it is
		// kept even if the screen closes before OK is pressed.
		if (checkBox1.isChecked() )
		{
			Pref.Set_ShowSalesPromption(context, false);
			// The dialog cannot be cancelled, so the activity closes only through its OK button.
			new AlertDialog.Builder(context)
			.setTitle(getString(R.string.app_name))
			.setIcon(R.drawable.ic_launcher)
            .setMessage(getString(R.string.PROMOTION_METHOD))
            .setPositiveButton(context.getResources().getString(R.string.OK), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.cancel();                    
                    finish();    
                } 
            })
            .setCancelable(false)
            .show(); 			
		}
		else
		{
			finish();
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		Log.v("RC", "onDestroy");
		super.onDestroy();
		// Dismissing here closes a progress dialog that a still-running download left open as the
		// activity is destroyed.
		if (mProgressDialog!=null)
		{
			if (mProgressDialog.isShowing())
			{
				mProgressDialog.dismiss();
				Log.v("RC", "destroy dialog");
			}
		}
	}

	/**
	 * Reports its outcome through the private discount.json file rather than a result value;
	 * sbJSON carries the downloaded text from Read_Remote_JSON_File to the save in doInBackground.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, Void>  
    {
    	StringBuilder sbJSON=new StringBuilder();
    	int size=0, idx=0, totalIdx=0;
    	long lStart,lElapse;
    	
    	@Override
    	protected void onPreExecute()
    	{
    		size=0;
      		mProgressDialog.setTitle("Loading ...");
    		mProgressDialog.setMessage("");
    		mProgressDialog.setCancelable(false);
    		mProgressDialog.show();
    		lStart=System.currentTimeMillis();
    		// Clearing the buffer at the start keeps a run from appending to text left by an
    		// earlier run.
    		sbJSON.delete(0, sbJSON.length());
    	}
    	
    	@Override
        protected Void doInBackground(String... params) 
        {        
    		Read_Remote_JSON_File();
    		
    		// Only a non-empty buffer is written, to the same private path that onPostExecute and
    		// Finish_Download_JSON_Handler check afterwards.
    		if ( sbJSON.length()!=0 )
    		{ 	
    			// Save JSON file to private folder
    			String strPathname=CGlobal.getInstance().getPrivateFolder(context)+ "/"+"discount.json";
    			Util_File.WriteFile(context, strPathname , sbJSON);
    		}    		    	       
    		return null;
        }
    	
    	public void Read_Remote_JSON_File()
    	{
    		BufferedReader in = null;
    		try
    		{
    			URL url = new URL("http://promo.example/uploads/6/7/6/9/6769822/discount.json");

    			in = new BufferedReader(new InputStreamReader(url.openStream()));

    			String inputLine;
    			while ((inputLine = in.readLine()) != null)
    			{
    				// readLine strips line terminators, so each line gets CRLF appended; the saved
    				// text can therefore differ from the remote file in its line endings.
    				sbJSON.append(inputLine+"\r\n");
    			}
    			in.close();
    		}

    		catch (MalformedURLException e)
    		{
    			e.printStackTrace();
    		} catch (IOException e)
    		{
    			e.printStackTrace();
    			// A download cut off midway is dropped, so the saved file is not overwritten.
    			sbJSON.delete(0, sbJSON.length());
    		}
    		finally
    		{
    			// Runs after both success and failure; an error while closing is ignored because
    			// the text is already in sbJSON.
    			try { if (in != null) in.close(); } catch (IOException e) { }
    		}
    	}// end of Read_Remote_JSON_File
    	
        // runs in UI thread
        @Override
        protected void onProgressUpdate(Integer... values) 
        {
        	
        }

        // runs in UI thread
        @Override
        protected void onPostExecute(Void result) 
        {
        	lElapse=System.currentTimeMillis()-lStart;
            if (mProgressDialog!=null)
    		{
    			if (mProgressDialog.isShowing())
    			{
    				Log.v("RC", "onPostExecute : progress dialog dismiss");
    				mProgressDialog.dismiss();
    			}
    		}
            Log.v("RC", "Download JSON completed !");
            
            // Delete the json file if it is empty
    		String strFile=CGlobal.getInstance().getPrivateFolder(context)+ "/"+"discount.json";
    		
    		if ( CSDCard.IsSDFile_Exist_FullPath(strFile) )
    		{
    			File f=new File(strFile);
    			// A zero-length file is deleted so that the existence check in
    			// Finish_Download_JSON_Handler skips reloading it.
    			if (f.length()==0)
    			{
    				f.delete();
    			}
    		}
    		
    		// Called last, after the dialog is gone and any empty file has been removed.
    		Finish_Download_JSON_Handler();
        }
    }// end of DownloadTask
}
