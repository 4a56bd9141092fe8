/*
 * Static helpers for a connectivity check, two prompt counters backed by Pref, splitting file
 * names, paths and delimited lines, lenient number parsing, file copy and media scanning.
 * IsShowRateDialog and RateDialog_Usercancelled share the launch count: the first advances it up
 * to a multiple of the prompt period and then holds it there, and the second moves it past that
 * multiple.
 */
package com.norritec.obvivo;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Util {

    /**
     * Returns true only when an active network exists and reports connected. When there is no
     * active network, the result is false.
     */
    public static boolean IsInternetAvailable(Context c) {
        ConnectivityManager cm =
                (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * While the app is unrated, a count that is not a multiple of the period is incremented and
     * stored with no prompt. At a multiple the count is left unchanged, and the prompt shows only
     * if online. With a period of 3: calls see 1 and 2 and store 2 and 3, and the third call sees
     * 3 and returns true if online. Later calls keep seeing 3 until RateDialog_Usercancelled
     * raises it to 4. Once the app is rated, nothing is changed and the result is false.
     */
    public static boolean IsShowRateDialog( Context context )
    {
        boolean bShow=false;
        String TAG="Util:";

        // if internet available, launch count % 3 == 0 and user never rated -> show
        boolean bInternet = IsInternetAvailable(context);
        boolean bRateApp = Pref.Get_RatedApp( context );
        int lanunchCnt = Pref.Get_launchCount( context );
        Log.v(TAG,"bRate="+bRateApp+" launchCnt="+lanunchCnt);
        if ( !bRateApp)
        {
            // never rated
            if ( lanunchCnt%CMyConst.RATE_PROMPT_EVERY_LAUNCH_COUNT!=0 )
            {
                lanunchCnt++;
                Pref.Set_launchCount( context , lanunchCnt );
            }
            else
            {
                if ( bInternet)
                    bShow=true;
            }
        }

        return bShow;
    }

    /**
     * Moves the count one past the held multiple, so IsShowRateDialog counts toward the next
     * multiple instead of prompting again at once.
     */
    public static void RateDialog_Usercancelled( Context context )
    {
        String TAG="Util:";
        int lanunchCnt = Pref.Get_launchCount( context );
        lanunchCnt++;
        Pref.Set_launchCount( context , lanunchCnt );
        Log.v(TAG, "rate dialog cancel , launchCnt="+lanunchCnt);
    }

    /**
     * Returns the text after the last dot, or an empty string when there is no dot: "a.b.txt"
     * gives "txt".
     */
    public static String GetFileExtension( String strFilename )
    {
        String strExt = "";
        int idx = strFilename.lastIndexOf(".");
        if ( idx != -1) {
            strExt = strFilename.substring( idx+1 );
        }
        return  strExt;
    }

    /**
     * Returns everything before the last dot, or the whole name when there is none: "a.b.txt"
     * gives "a.b".
     */
    public static String GetFileNameWOExtension(String strFilename)
    {
        String filenameWOExt=strFilename;

        int idx = strFilename.lastIndexOf(".");
        if ( idx != -1) {
            filenameWOExt = strFilename.substring( 0 , idx );
        }

        return filenameWOExt;
    }

    /**
     * Returns the text after the last slash. A string with no slash gives an empty string, not the
     * input: "/x/y.txt" gives "y.txt".
     */
    public static String GetFilenameFromPathname(String strPathname)
    {
        String strFilename="";
        int pos = strPathname.lastIndexOf("/");
        if (pos != -1)
        {
            strFilename = strPathname.substring(pos + 1, strPathname.length());
        }

        return strFilename;
    }

    /**
     * Returns the text before the last slash, without the slash: "/x/y.txt" gives "/x". Both
     * "/y.txt" and a string with no slash give an empty string.
     */
    public static String GetPathFromFullPathname(String strFullPathname)
    {
        String strPath="";
        int idx = strFullPathname.lastIndexOf("/");
        if ( idx != -1)
        {
            strPath = strFullPathname.substring( 0 , idx );
        }
        return strPath;
    }

    /**
     * Returns the parent: "/x/y" gives "/x". When the only slash is the leading one, the root is
     * kept, so "/x" and "/" both give "/". With no slash, the input is returned unchanged.
     */
    public  static String Up_Folder(String strPath)
    {
        String strReturnPath=strPath;
        int idx = strPath.lastIndexOf("/");
        if ( idx != -1 )
        {
            if (idx==0)
            {
                strReturnPath = strPath.substring( 0,1 );
            }
            else
                strReturnPath = strPath.substring(0, idx);
        }
        return strReturnPath;
    }


    /**
     * Each TryParse overload returns the parsed value, or the default when the text is not a valid
     * number: "12a" with default 5 gives 5.
     */
    public static int TryParse(String strInput, int iDefault) {
        int iReturn = iDefault;
        try {
            iReturn = Integer.parseInt(strInput);
        } catch (NumberFormatException e) {
        }

        return iReturn;
    }

    public static long TryParse(String strInput, long lDefault) {
        long lReturn = lDefault;
        try {
            lReturn = Long.parseLong(strInput);
        } catch (NumberFormatException e) {
        }

        return lReturn;
    }


    public static float TryParse(String strInput, float fDefault) {
        float fReturn = fDefault;
        try {
            fReturn = Float.parseFloat(strInput);
        } catch (NumberFormatException e) {
        }

        return fReturn;
    }


    public static double TryParse(String strInput, double fDefault) {
        double fReturn = fDefault;
        try {
            fReturn = Double.parseDouble(strInput);
        } catch (NumberFormatException e) {
        }

        return fReturn;
    }


    /**
     * Splits at every separator without any quoting and keeps empty fields: "a,,b" gives [a, , b],
     * "a," gives [a, ] and an empty line gives one empty field. After each match, the search
     * resumes one character past where the separator began.
     */
    public static String[] SpliteCSV(String strLine, String sSep1) {
        int idx1 = -1;
        int idxStart = 0;

        List<String> arr = new ArrayList<String>();

        for (; ; ) {
            idx1 = strLine.indexOf(sSep1, idxStart);
            if (idx1 == -1) {
                String s = strLine.substring(idxStart, strLine.length());
                arr.add(s);
                break;
            } else {

                String s = strLine.substring(idxStart, idx1);
                arr.add(s);
            }
            idxStart = idx1 + 1;
        }


        String strArray[] = new String[arr.size()];
        strArray = arr.toArray(strArray);

        return strArray;
    }

    /**
     * Copies in 1024-byte chunks. Returns 0 once both streams close without error; otherwise it
     * prints the stack trace and returns -1.
     */
    public static int CopyFile_Stream(File fileSrc, File fileDst) {
        int iRet = -1;
        byte[] buf = new byte[1024];
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(fileSrc);
            out = new FileOutputStream(fileDst);
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            iRet = 0;


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Releases both files when the copy fails; after a good copy they are already closed.
            try { if (in != null) in.close(); } catch (IOException ignored) { }
            try { if (out != null) out.close(); } catch (IOException ignored) { }
        }
        return iRet;

    }

    /**
     * Passing null MIME types lets the scanner infer them from the file extensions. The callback
     * only logs each scanned path and its URI.
     */
    public static void callMediaScanner(Context c, final String[] paths) {
        MediaScannerConnection.scanFile(c, paths, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("scanner", "scanned" + path + ":");
                        Log.i("scanner", "->uri=" + uri);
                    }
                });
    }

    /**
     * Increments and stores the counter before testing it, so every call advances it. From the
     * default of 1, the first call tests 2, and the result is true each time the count reaches a
     * multiple of SHOW_MOREAPP_COUNT.
     */
    public static boolean IsShowMoreApp(Context context) {
        int moreAppCount = Pref.Get_MoreAppCount(context);
        moreAppCount++;
        Pref.Set_MoreAppCount(context, moreAppCount);
        return (moreAppCount % CMyConst.SHOW_MOREAPP_COUNT == 0);
    }
}
