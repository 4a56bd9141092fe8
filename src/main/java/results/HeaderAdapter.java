package results;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norritec.obvivo.R;

import java.util.ArrayList;

/**
 * Header row of the low-pass and high-pass component lists: the same columns as the time constant
 * list, with fc in the last one.
 */
public class HeaderAdapter extends app.obvivo.list.HeaderAdapter {
    public HeaderAdapter(Context context, ArrayList items) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.tvlist_freq)).setText("fc");
        return view;
    }
}
