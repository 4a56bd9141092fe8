/*
 * Fills the low-pass list's header row from HeaderData_LPF entries held in the CGlobal singleton.
 * The constructor adds a default header only when CGlobal has none at index 0, so building the
 * adapter again adds no duplicate. getCount and getView both read that shared list.
 */
package com.norritec.obvivo.freq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norritec.obvivo.CGlobal;
import com.norritec.obvivo.R;

import app.obvivo.list.HeaderAdapter;

/**
 * Header row of the low-pass component list: HeaderAdapter's row, with the column titles of
 * CGlobal's HeaderData_LPF, so the last column reads as the cutoff frequency.
 */
public class myComponentListHeaderAdapter_LPF extends HeaderAdapter {

	public myComponentListHeaderAdapter_LPF(Context context) {
		super(context);
		if (CGlobal.getInstance().getHeaderData(0) == null) {
			HeaderData_LPF header = new HeaderData_LPF();
			header.Set_R("R");
			header.Set_C("C");
			header.Set_Delta("\u0394");
			header.Set_Freq(context.getString(R.string.cutoff_frequency));
			CGlobal.getInstance().addHeaderData(header);
		}
	}

	@Override
	public int getCount() {
		return CGlobal.getInstance().getHeaderList_size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass supplies the row view. The four column texts are then overwritten from
		// the header at this position.
		View v = super.getView(position, convertView, parent);
		HeaderData_LPF header = CGlobal.getInstance().getHeaderData(position);
		((TextView) v.findViewById(R.id.tvlist_ra)).setText(header.str_R);
		((TextView) v.findViewById(R.id.tvlist_c)).setText(header.str_C);
		((TextView) v.findViewById(R.id.tvlist_dc)).setText(header.str_delta);
		((TextView) v.findViewById(R.id.tvlist_freq)).setText(header.str_freq);
		return v;
	}
}
