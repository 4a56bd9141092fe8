package com.norritec.fm;

public class Util {

    /**
     * get file extension
     *
     * @param strFilename input strFilename "1234.abc"
     * @return "abc"
     */
    public static String GetFileExtension(String strFilename) {
        String strExt = "";
        int idx = strFilename.lastIndexOf(".");
        if (idx != -1) {
            strExt = strFilename.substring(idx + 1);
        }
        return (strExt);
    }

    /**
     * get filename without file extension
     *
     * @param strFilename input strFilename "1234.abc"
     * @return "1234"
     */
    public static String GetFileNameWOExtension(String strFilename) {
        String filenameWOExt = strFilename;
        int idx = strFilename.lastIndexOf(".");
        if (idx != -1) {
            filenameWOExt = strFilename.substring(0, idx);
        }

        return (filenameWOExt);
    }

    /**
     * get filename from full path name
     *
     * @param strPathname input strPathname "/sdcard/test/1234abc.txt"
     * @return "1234abc.txt"
     */
    public static String GetFilenameFromPathname(String strPathname) {
        String strFilename = "";
        int pos = strPathname.lastIndexOf("/");
        if (pos != -1) {
            strFilename = strPathname.substring(pos + 1, strPathname.length());
        }
        return (strFilename);
    }

    /**
     * get path from full filename
     *
     * @param strFullPathname input full pathname "/sdcard/test/1234abc.txt"
     * @return "/sdcard/test"
     */
    public static String GetPathFromFullPathname(String strFullPathname) {
        String strPath = "";

        int idx = strFullPathname.lastIndexOf("/");
        if (idx != -1) {
            strPath = strFullPathname.substring(0, idx);
        }
        return (strPath);
    }

    /**
     * up folder
     * if strPath is already at root, just return root
     *
     * @return the parent folder, e.g. "/folder1" for "/folder1/folder2"
     */
    public static String Up_Folder(String strPath) {
        String strReturnPath = strPath;
        int idx = strPath.lastIndexOf("/");

        if (idx != -1) {
            if (idx != 0) {
                strReturnPath = strPath.substring(0, idx);
            } else {
                strReturnPath = strPath.substring(0, 1);
            }
        }
        return strReturnPath;
    }

    /**
     * Returns iDefault for null, spaces around the digits, or values beyond int range such as
     * "3000000000".
     */
    public static int TryParse(String strInput, int iDefault) {
        int iReturn = iDefault;

        try {
            iReturn = Integer.parseInt(strInput);
        } catch (NumberFormatException e) {
        }

        return (iReturn);
    }

    public static long TryParse(String strInput, long lDefault) {
        long lReturn = lDefault;

        try {
            lReturn = Long.parseLong(strInput);
        } catch (NumberFormatException e) {
        }

        return (lReturn);
    }

    /**
     * Float.parseFloat trims whitespace first, so " 2.5 " parses as 2.5.
     */
    public static float TryParse(String strInput, float fDefault) {
        float fReturn = fDefault;
        try {
            fReturn = Float.parseFloat(strInput);
        } catch (NumberFormatException e) {
        }

        return (fReturn);
    }

}
