/*
 * Shows one list row per DiscountData in discountArray, in that list's order, and searches
 * appArray only for each row's icon. getView inflates or reuses a row and fills every view from
 * the DiscountData at its position. The price view joins the original and discounted prices with
 * an arrow and appends the days left.
 */
package com.norritec.discount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.obvivo.R;

import java.util.ArrayList;

/**
 * Rows of the promotion list: the icon that appArray gives for the promoted package (none when it
 * is not listed there), the app's name, its description, both prices and the days left.
 */
public class listadapter_discount extends BaseAdapter {
    ArrayList<DiscountData> discountArray;
    ArrayList<appData> appArray;
    private LayoutInflater mInflater;

    public listadapter_discount(Context context, ArrayList<DiscountData> discountArray, ArrayList<appData> appArray) {
        mInflater = LayoutInflater.from(context);
        this.discountArray = discountArray;
        this.appArray = appArray;
    }

    public int getCount() {
        return discountArray.size();
    }

    public Object getItem(int position) {
        return discountArray.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listadapter_discount, parent, false);
        }
        // All four views are set on every call, so a recycled row shows nothing from its previous
        // item.
        DiscountData r = discountArray.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(GetIconId(r.strPackage));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(r.Get_AppName_String());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(r.Get_Desc());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(r.Get_OriginalPrice() + " \u2192 " + r.Get_DiscountPrice() + "   " + r.Get_DayLeft_String());
        return convertView;
    }

    int GetIconId(String strPackage) {
        // This is a linear search by exact package name, so if appArray lists a package twice, the
        // first entry's icon wins.
        for (appData a : appArray) {
            if (a.strPackage.equals(strPackage)) {
                return a.icon_id;
            }
        }
        return 0;
    }
}
