/*
 * Holds one grid menu entry: a type code, the title text, an icon drawable id, and the activity
 * class to open.
 */
package com.norritec.obvivo;

public class MenuItem2 {
    int type;
    int icon;       // drawable resource id
    String title;
    Class activity_class;

    public MenuItem2(int type, String title, int icon, Class activity_class)
    {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.activity_class = activity_class;
    }
}
