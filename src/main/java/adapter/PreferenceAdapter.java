/*
 * Feeds a list of preference rows from one PreferenceData. getCount fixes the list at a single
 * row, and getView fills that row's title and value from PreferenceData by row position, so the
 * texts follow the current language choice whenever the list redraws.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.obvivo.R;
import com.norritec.preferences.PreferenceData;

/**
 * Rows of the preference screen, each showing its title and the current choice from
 * PreferenceData. Only the language row has a title, so it is the one row.
 */
public class PreferenceAdapter extends BaseAdapter {
    private final Context context;
    private final PreferenceData prefData;
    private final LayoutInflater inflater;

    public PreferenceAdapter(Context context, PreferenceData prefData) {
        this.context = context;
        this.prefData = prefData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Every position yields the same PreferenceData object, since all rows read from it.
        return prefData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, and both texts are set on every call, so it never
            // keeps old values.
            convertView = inflater.inflate(R.layout.listview_preference, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(prefData.getLanguageTitle(context, position));
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(prefData.getLanguageName(context, position));
        return convertView;
    }
}
