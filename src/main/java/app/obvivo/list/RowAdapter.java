/*
 * Backs a list of RC rows from a raw ArrayList whose elements getView reads as ListRowData. A new
 * row layout is inflated only when the list passes no recycled view; otherwise the cached
 * ViewHolder supplies the four TextViews. Each view then gets the row's resistance, capacitance,
 * time constant and delta text.
 */
package app.obvivo.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.obvivo.R;

import java.util.ArrayList;

public class RowAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Kept by reference, so later changes to the caller's list show up in getCount and getView.
     */
    ArrayList entries;

    static class ViewHolder {
        TextView resistanceView, capacitanceView, deltaView, timeConstantView;
    }

    public RowAdapter(Context context, ArrayList list) {
        inflater = LayoutInflater.from(context);
        entries = list;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_component_lpf, null);
            holder = new ViewHolder();
            holder.resistanceView = (TextView) convertView.findViewById(R.id.tvlist_ra);
            holder.capacitanceView = (TextView) convertView.findViewById(R.id.tvlist_c);
            holder.timeConstantView = (TextView) convertView.findViewById(R.id.tvlist_freq);
            holder.deltaView = (TextView) convertView.findViewById(R.id.tvlist_dc);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (ViewHolder) convertView.getTag();
        }
        // Any element that is not a ListRowData makes this cast throw ClassCastException.
        ListRowData row = (ListRowData) entries.get(position);
        holder.resistanceView.setText(row.resistanceText);
        holder.capacitanceView.setText(row.capacitanceText);
        holder.timeConstantView.setText(row.timeConstantText);
        holder.deltaView.setText(row.deltaText);

        return convertView;
    }

}
