/*
 * Moves JSON between files and the app. One method writes a JSONObject to a path as indented UTF-8
 * text and passes the path to the media scanner, another reads a file back as one string, and a
 * third parses such a string into the shared discount list held by CGlobal. The string returned by
 * ReadString_FromJSON_File can be passed to Put_JSON_toArrayList, which replaces the global list's
 * contents.
 */
package com.norritec.discount;

import android.content.Context;
import android.widget.Toast;

import com.norritec.obvivo.CGlobal;
import com.norritec.obvivo.CSDCard;
import com.norritec.obvivo.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util_json {

    /**
     * Creating or writing the file reports errors as a short toast instead of throwing, and the
     * scanner call and the return of 0 happen on every path, including failures.
     */
    static public int WriteFile(Context context, String strPathname, JSONObject obj) {
        try {
            File myFile = new File(strPathname);
            myFile.createNewFile();
            FileOutputStream fOut = new FileOutputStream(myFile);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut, "UTF-8");
            myOutWriter.append(obj.toString(4));
            myOutWriter.close();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Both slots carry the same path when it is handed to the media scanner.
        String filelist[] = new String[2];
        filelist[0] = strPathname;
        filelist[1] = strPathname;

        Util.callMediaScanner(context, filelist);
        return 0;
    }

    static public String ReadString_FromJSON_File(String strPathname) {
        StringBuilder sb = new StringBuilder();

        // A missing file yields an empty string, which callers cannot tell apart from an empty
        // file.
        if (CSDCard.IsSDFile_Exist_FullPath(strPathname) == false) {
            return "";
        }
        try {
            File fileDir = new File(strPathname);
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileDir), "UTF8"));

            String str;

            while ((str = in.readLine()) != null) {
                // Every line gets "\r\n" appended, so a file with Unix line endings comes back
                // with CRLF endings plus a trailing CRLF.
                sb.append(str + "\r\n");
            }
            in.close();
        } catch (UnsupportedEncodingException e) {
            System.out.println(e.getMessage());
        } catch (IOException e) {
            System.out.println(e.getMessage());
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        // If reading fails partway, the error is printed and the lines read so far are returned.
        return sb.toString();
    }

    /*****************************************************************************************************
     * Put JSON data into array
     * <p/>
     * Reads the "myapp" array and keeps the English apps whose promotion has not ended.
     ****************************************************************************************************/
    static public void Put_JSON_toArrayList(String strData) {
        // The shared list is emptied before parsing, so a parse failure leaves it empty or partly
        // filled rather than holding stale entries.
        CGlobal.getInstance().discountArray.clear();

        JSONArray formArray = new JSONArray();
        try {
            JSONObject jObject = new JSONObject(strData);

            formArray = jObject.getJSONArray("myapp");
            for (int i = 0; i < formArray.length(); i++) {
                JSONObject jApp = formArray.getJSONObject(i);

                // getString, getDouble and getBoolean throw JSONException when a key is missing or
                // of the wrong type; that ends the loop and skips every later app.
                DiscountData r = new DiscountData(jApp.getString("Package"), jApp.getString("StartTime"), jApp.getString("EndTime"), jApp.getDouble("Orginal_price"), jApp.getDouble("Discount_price"), jApp.getString("Name"), jApp.getString("Description"), jApp.getBoolean("English"));
                if (r.IsEndOfPromption() == false && r.IsEnglishApp() == true) {
                    CGlobal.getInstance().discountArray.add(r);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
