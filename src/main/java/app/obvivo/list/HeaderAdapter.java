/*
 * List adapter whose rows are column headings, bold, for an R, C, time constant and Δ table. It
 * uses the same view ids as RowAdapter's data rows. Its count comes from
 * RcSettings.getInstance().getKind(), and every row it builds carries the same fixed text.
 */
package app.obvivo.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.obvivo.R;

import app.tools.RcSettings;

public class HeaderAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;

    public HeaderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    static class ViewHolder {
        TextView resistanceView, capacitanceView, deltaView, timeConstantView;
    }


    @Override
    public int getCount() {
        return RcSettings.getInstance().getKind();
    }

    @Override
    public Object getItem(int position) {
        // Calls getEntry on the settings singleton but discards the result and returns null, so
        // callers get no item object.
        RcSettings setting = RcSettings.getInstance();
        setting.getEntry(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the four TextViews in a ViewHolder tag only when no recycled view is
        // given; tvlist_freq holds the time constant column and tvlist_dc the Δ column.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_component_header_lpf, null);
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

        holder.resistanceView.setText("R");
        holder.capacitanceView.setText("C");
        holder.timeConstantView.setText(context.getString(R.string.time_constant));
        holder.deltaView.setText("\u0394");

        // Bold is set on every call, so recycled views end up the same as fresh ones.
        holder.resistanceView.setTypeface(null, Typeface.BOLD);
        holder.capacitanceView.setTypeface(null, Typeface.BOLD);
        holder.timeConstantView.setTypeface(null, Typeface.BOLD);
        holder.deltaView.setTypeface(null, Typeface.BOLD);

        return convertView;
    }


}
