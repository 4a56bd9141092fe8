/*
 * Feeds a grid with MenuItem2 entries. Each cell is inflated from gridadapter_main, and its child
 * views are looked up once into a ViewHolder stored as the view's tag. The cell is then filled
 * with the item's title and icon, and its spacer views are switched by whether the position is
 * even or odd. The shared holder field is overwritten on every getView call.
 */
package com.norritec.obvivo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class GridAdapter extends ArrayAdapter {
    private ArrayList items;
    private LayoutInflater inflater;
    private Context context;
    private int mode;
    int unusedCount;
    int lastIndex;

    ViewHolder holder;

    /**
     * The superclass always receives gridadapter_main; the resource argument is only kept in mode.
     */
    public GridAdapter(@NonNull Context context, int resource, ArrayList items) {
        super(context, R.layout.gridadapter_main, items);
        this.context = context;
        this.mode = resource;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        unusedCount = 0;
        lastIndex = 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled cell is available, so one is inflated and given a
        // holder; otherwise the holder cached in its tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridadapter_main, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every element of items must be a MenuItem2 or this cast throws; icon is a drawable
        // resource id applied as the background.
        MenuItem2 m = (MenuItem2) items.get(position);
        holder.title.setText(m.title);
        holder.icon.setBackgroundResource(m.icon);

        // Both branches set all four spacers because a recycled cell keeps the visibility from its
        // previous position. Example: position 3 gives 3 % 2 = 1, hiding spacing1 and spacing5 and
        // showing spacing4 and spacing7; position 2 gives 0, the reverse.
        int n = position % 2;
        switch (n) {
            case 0:
                holder.spacing1.setVisibility(View.VISIBLE);
                holder.spacing4.setVisibility(View.GONE);
                holder.spacing5.setVisibility(View.VISIBLE);
                holder.spacing7.setVisibility(View.GONE);
                break;
            case 1:
                holder.spacing1.setVisibility(View.GONE);
                holder.spacing4.setVisibility(View.VISIBLE);
                holder.spacing5.setVisibility(View.GONE);
                holder.spacing7.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }



    /**
     * Holds the child views of one inflated cell so binding does not search the hierarchy again.
     */
    static class ViewHolder
    {
        TextView title;
        ImageView icon;
        TextView spacing1;
        TextView spacing2;
        TextView spacing3;
        TextView spacing4;
        TextView spacing5;
        TextView spacing6;
        TextView spacing7;
        TextView spacing8;

        public ViewHolder(View v) {
            title = v.findViewById(R.id.tv_title);
            icon = v.findViewById(R.id.iv);
            spacing1 = v.findViewById(R.id.tv_spacing1);
            spacing2 = v.findViewById(R.id.tv_spacing2);
            spacing3 = v.findViewById(R.id.tv_spacing3);
            spacing4 = v.findViewById(R.id.tv_spacing4);
            spacing5 = v.findViewById(R.id.tv_spacing5);
            spacing6 = v.findViewById(R.id.tv_spacing6);
            spacing7 = v.findViewById(R.id.tv_spacing7);
            spacing8 = v.findViewById(R.id.tv_spacing8);
        }
    }
}
