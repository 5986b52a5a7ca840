/*
 * Fills list rows from a table of strings, one String[] per row: column 0 is the title, column 1
 * the subtitle and column 3 the latest text, while column 2 is not read. An optional icons array
 * gives each row's image resource at the same position. getView reuses a recycled row's ViewHolder
 * from the view tag, so findViewById runs only when a row is first inflated. Empty strings hide
 * their text view, and a null icons array hides every icon.
 */
package com.selnotor.tools.rto;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class DetailsAdapter extends ArrayAdapter<Object> {
    private final Activity activity;
    private final String[][] rows;
    private final int[] icons;

    public DetailsAdapter(Activity activity, String[][] rows, int[] icons) {
        super(activity, R.layout.apps_list_item, rows);
        this.activity = activity;
        this.rows = rows;
        this.icons = icons;
    }

    /**
     * Holds the four child views of one inflated row; it is put in the row's tag on creation, so
     * every recycled convertView already carries one.
     */
    static class ViewHolder {
        public TextView title;
        public TextView subtitle;
        public TextView latest;
        public ImageView icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.apps_list_item, null);

            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.title = (TextView) rowView.findViewById(R.id.title);
            viewHolder.subtitle = (TextView) rowView.findViewById(R.id.subtitle);
            viewHolder.latest = (TextView) rowView.findViewById(R.id.latest);
            viewHolder.icon = (ImageView) rowView.findViewById(R.id.icon);

            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();
        holder.title.setText(rows[position][0]);
        // The entries read must be non-null, since equals is called on them. Visibility is set in
        // both branches because a recycled row may still be GONE from the position it showed
        // before.
        if (rows[position][1].equals(""))
            holder.subtitle.setVisibility(View.GONE);
        else {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(rows[position][1]);
        }
        if (rows[position][3].equals(""))
            holder.latest.setVisibility(View.GONE);
        else {
            holder.latest.setVisibility(View.VISIBLE);
            holder.latest.setText(rows[position][3]);
        }
        if (icons == null)
            holder.icon.setVisibility(View.GONE);
        else {
            holder.icon.setVisibility(View.VISIBLE);
            // When icons is given, it needs an entry for every position the list shows.
            holder.icon.setImageResource(icons[position]);
        }

        return rowView;
    }
}
