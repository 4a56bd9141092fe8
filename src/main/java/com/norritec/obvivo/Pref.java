/*
 * Keeps small app settings behind static getter and setter pairs that Util reads, changes and
 * writes back. Launch count, rated flag, more-app count and sales-promotion flag call
 * CSDCard.isSDExist() on every call and then use either ConfigFile with a path on external storage
 * or the private store. The two sorting settings always use the private store, whatever the card
 * state. Each key has the same default in both branches, so a store that lacks the key reads as
 * that default.
 */
package com.norritec.obvivo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * Settings live in one of two separate stores: a config file on external storage when CSDCard
 * reports a card, otherwise the private SharedPreferences file "pref" (MODE_PRIVATE). A value
 * written to one store is not seen while the other is in use.
 */
public class Pref {

    /**
     * Returns the stored launch count, or 1 when the key is missing. Util tests this count against
     * the rate prompt period, so with any period above 1 the first check increments the count
     * instead of prompting.
     */
    public static int Get_launchCount( Context context )
    {
        int returnVal=1;
        boolean bSDExists = CSDCard.isSDExist();
        // The path is rebuilt on each call from the external storage root plus a fixed folder and
        // file name. The setter builds the same string, so reads and writes reach one file.
        String strFullPath = Environment.getExternalStorageDirectory().toString()+"/"+"RC Circuit"+"/"+"config.txt";
        String strKey = "LaunchCount";

        if ( bSDExists )
        {
            returnVal = ConfigFile.GetValue_Int( context, strFullPath, strKey , 1);
        }
        else
        {
            SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            returnVal = settings.getInt( strKey, 1 );
        }

        return returnVal;
    }
    /**
     * Writes to whichever store the card check picks at this moment, so a card change between a
     * read and this write puts the value in the other store.
     */
    public static void Set_launchCount( Context context , int val)
    {
        String strKey = "LaunchCount";
        boolean bSDExists = CSDCard.isSDExist();
        String strFullPath = Environment.getExternalStorageDirectory().toString()+"/"+"RC Circuit"+"/"+"config.txt";

        if ( bSDExists )
        {
            ConfigFile.SetValue_int( context, strFullPath, strKey , val);
        }
        else
        {
            SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            settings.edit().putInt( strKey , val ).commit();
        }

    }

    /**
     * Returns false when the flag was never written, which keeps the rate prompt eligible in
     * Util.IsShowRateDialog.
     */
    public static boolean Get_RatedApp( Context context )
    {
        boolean returnValue=false;
        String strKey = "RateApp";
        boolean bSDExists = CSDCard.isSDExist();
        String strFullPath = Environment.getExternalStorageDirectory().toString()+"/"+"RC Circuit"+"/"+"config.txt";

        if ( bSDExists )
        {
            returnValue = ConfigFile.GetValue_boolean( context, strFullPath, strKey , false);
        }
        else
        {
            SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            returnValue = settings.getBoolean( strKey, false );
        }

        return returnValue;
    }

    public static void Set_RatedApp( Context context , boolean val)
    {
        boolean bSDExists = CSDCard.isSDExist();
        String strKey = "RateApp";
        String strFullPath = Environment.getExternalStorageDirectory().toString()+"/"+"RC Circuit"+"/"+"config.txt";

        if ( bSDExists )
        {
            ConfigFile.SetValue_boolean( context, strFullPath, strKey , val);
        }
        else
        {
            SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            settings.edit().putBoolean( strKey , val ).commit();
        }
    }

    /**
     * Returns the sorting choice as an int, or 0 when unset. No card check is made for either
     * sorting setting.
     */
    public static int Get_SortingPref( Context context )
    {
        int returnValue=0;

        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        returnValue = settings.getInt( "SortingPref", 0 );

        return returnValue;
    }

    public static void Set_SortingPref( Context context, int val )
    {
        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        settings.edit().putInt( "SortingPref" , val ).commit();
    }

    /**
     * Returns true when unset. The flag it reads is written by the boolean overload of
     * Set_SortingPref, not by a setter with a matching name.
     */
    public static boolean Get_SortingOrder( Context context )
    {
        boolean returnValue=true;

        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        returnValue = settings.getBoolean( "SortingAssending", true );

        return returnValue;
    }

    /**
     * This boolean overload writes the direction flag under the key that Get_SortingOrder reads.
     * The int overload above writes the separate sorting choice.
     */
    public static void Set_SortingPref( Context context, boolean val )
    {
        SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        settings.edit().putBoolean( "SortingAssending", val ).commit();
    }


    /**
     * Returns 1 when unset. Util.IsShowMoreApp increments the value before testing it, so its
     * first call sees 2.
     */
    public static int Get_MoreAppCount( Context context )
    {
        int returnVal=1;
        boolean bSDExists = CSDCard.isSDExist();
        String strFullPath = Environment.getExternalStorageDirectory().toString()+"/"+"RC Circuit"+"/"+"config.txt";
        String strKey = "MoreappCount";

        if ( bSDExists )
        {
            returnVal = ConfigFile.GetValue_Int( context, strFullPath, strKey , 1);
        }
        else
        {
            SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            returnVal = settings.getInt( strKey, 1 );
        }

        return returnVal;
    }
    public static void Set_MoreAppCount( Context context , int val)
    {
        String strKey = "MoreappCount";
        boolean bSDExists = CSDCard.isSDExist();
        String strFullPath = Environment.getExternalStorageDirectory().toString()+"/"+"RC Circuit"+"/"+"config.txt";

        if ( bSDExists )
        {
            ConfigFile.SetValue_int( context, strFullPath, strKey , val);
        }
        else
        {
            SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            settings.edit().putInt( strKey , val ).commit();
        }

    }

    /**
     * Defaults to true, so the promotion shows until false is stored. Unlike the other card-backed
     * settings, the config path comes from CGlobal's app folder rather than the fixed
     * external-storage string.
     */
    public static boolean Get_ShowSalesPromption( Context context )
    {
        boolean returnValue=true;
        String strKey = "ShowSalesPromotion";
        boolean bSDExists = CSDCard.isSDExist();
        String strFullPath = CGlobal.getInstance().getSD_AppFolder() + "/" + "config.txt";

        if ( bSDExists )
        {
            returnValue = ConfigFile.GetValue_boolean( context, strFullPath, strKey , true);
        }
        else
        {
            SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            returnValue = settings.getBoolean( strKey, true );
        }

        return returnValue;
    }

    /**
     * Writes under the same CGlobal-derived path that the getter reads.
     */
    public static void Set_ShowSalesPromption( Context context , boolean val)
    {
        boolean bSDExists = CSDCard.isSDExist();
        String strKey = "ShowSalesPromotion";
        String strFullPath = CGlobal.getInstance().getSD_AppFolder() + "/" + "config.txt";

        if ( bSDExists )
        {
            ConfigFile.SetValue_boolean( context, strFullPath, strKey , val);
        }
        else
        {
            SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            settings.edit().putBoolean( strKey , val ).commit();
        }
    }


}
