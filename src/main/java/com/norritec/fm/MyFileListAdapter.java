/*
 * Supplies rows for a file list view from a list of Filedata owned by the caller; the adapter
 * keeps a reference to that same list, so removals through it also change the caller's list. Each
 * row shows the name, a detail line (item count for folders or size for files, followed by the
 * date) and an icon chosen from the kind of entry and its extension. Rows are recycled through a
 * ViewHolder stored in the view's tag, so child views are looked up only when a row is first
 * inflated.
 */
package com.norritec.fm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyFileListAdapter extends BaseAdapter {
    ArrayList<Filedata> FileListArray;
    private LayoutInflater mInflater;
    Context context;

    public MyFileListAdapter(Context context, ArrayList<Filedata> FileListArray) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.FileListArray = FileListArray;
    }

    public int getCount() {
        return FileListArray.size();
    }

    /**
     * Returns null for positions outside the list instead of throwing.
     */
    public Object getItem(int position) {
        int s = FileListArray.size();
        return ((position >= 0) && (position < s)) ? FileListArray.get(position) : null;
    }

    /**
     * The position doubles as the id, so an item's id shifts when earlier items are removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fm_listfile_detail, null);
            holder = new ViewHolder();
            holder.tv_filename = (TextView) convertView.findViewById(R.id.tv_filename2);
            holder.tv_filedate = (TextView) convertView.findViewById(R.id.tv_filedate);
            holder.iv_fileicon = (ImageView) convertView.findViewById(R.id.imageView1);
            convertView.setTag(holder);

        } else {
            // Get the ViewHolder back to get fast access to the TextView
            // and the ImageView.
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
        Filedata r = getFiledata(position);
        // lastIndexOf returns -1 when there is no dot, so the whole name becomes the extension:
        // "README" yields "README" and gets the unknown-file icon, while "track.MP3" yields "MP3"
        // and matches mp3 because the comparison ignores case.
        String ext = r.strFilename.substring(r.strFilename.lastIndexOf(".") + 1);

        if (r.bFolder) {
            holder.tv_filename.setText(r.strFilename);
            // For a folder with iItemsCount 12 this shows 12, a space, the fm_ITEMS string, " , "
            // and then the date.
            holder.tv_filedate.setText(r.iItemsCount + " " + context.getString(R.string.fm_ITEMS) + " , " + r.strFileDate);
            holder.iv_fileicon.setImageResource(R.drawable.fm_folder);
        } else {
            holder.tv_filename.setText(r.strFilename);
            // Files show their formatted size in place of an item count, followed by the date.
            holder.tv_filedate.setText(r.GetFileSize_String() + " , " + r.strFileDate);
            if (ext.compareToIgnoreCase("CSV") == 0) {
                holder.iv_fileicon.setImageResource(R.drawable.fm_csv);
            } else if (ext.compareToIgnoreCase("gpx") == 0) {
                holder.iv_fileicon.setImageResource(R.drawable.fm_gpx);
            } else if (ext.compareToIgnoreCase("kml") == 0) {
                holder.iv_fileicon.setImageResource(R.drawable.fm_kml);
            } else if (ext.compareToIgnoreCase("nmea") == 0) {
                holder.iv_fileicon.setImageResource(R.drawable.fm_nmea);
            } else if (ext.compareToIgnoreCase("mp3") == 0) {
                holder.iv_fileicon.setImageResource(R.drawable.fm_music);
            } else if (ext.compareToIgnoreCase("mp4") == 0) {
                holder.iv_fileicon.setImageResource(R.drawable.fm_movie);
            } else if (ext.compareToIgnoreCase("pdf") == 0) {
                holder.iv_fileicon.setImageResource(R.drawable.fm_pdf);
            } else {
                holder.iv_fileicon.setImageResource(R.drawable.fm_file_unknown);
            }

        }

        return convertView;
    }

    static class ViewHolder {
        TextView tv_filename;
        TextView tv_filedate;
        ImageView iv_fileicon;
    }

    public void Remove(int index) {
        Delete_Filedata(index);
    }

    public Filedata getFiledata(int index) {
        int s = FileListArray.size();
        return ((index >= 0) && (index < s)) ? FileListArray.get(index) : null;
    }

    /**
     * Indexes outside the list are ignored; the list view only redraws once notifyDataSetChanged
     * is called on this adapter.
     */
    public void Delete_Filedata(int index) {
        int s = FileListArray.size();
        if ((index >= 0) && (index < s)) {
            FileListArray.remove(index);
        }
    }

}
