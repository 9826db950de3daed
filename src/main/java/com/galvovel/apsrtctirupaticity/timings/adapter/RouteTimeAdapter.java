/*
 * Feeds a ListView with one row per stop, pairing each stop's shelter name with the time at
 * position selected in that stop's time list. getView reuses rows through a ViewHolder kept in
 * each row's tag, so ButterKnife binds the two text views once per inflated row. Switching trips
 * goes through updateData, which changes only the index and asks the list to redraw. The stop list
 * is kept as the same object the caller passed in, so rows show whatever that list holds when they
 * are drawn.
 */
package com.galvovel.apsrtctirupaticity.timings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.timings.model.RoutesModel;

import java.util.List;

/**
 * One row per stop of the timetable, with that stop's time for the chosen trip (an index into
 * every stop's time list).
 */
public class RouteTimeAdapter extends BaseAdapter {

    Context context;
    List<RoutesModel> routesModelList;
    LayoutInflater inflater;
    /**
     * Index of the shown trip, read from every stop's time list alike, so selected 2 shows the
     * third time of each stop.
     */
    int selected;

    public RouteTimeAdapter(Context context, List<RoutesModel> routesModelList, int selected) {
        this.context = context;
        this.routesModelList = routesModelList;
        this.selected = selected;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return routesModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return routesModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as ids.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A reused row already carries its ViewHolder as its tag, so neither inflation nor the
        // view lookup is repeated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated without a parent, so the layout root's own layout parameters are not
            // resolved against viewGroup.
            convertView = inflater.inflate(R.layout.route_time_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        RoutesModel model = routesModelList.get(i);
        viewHolder.time_stop_name.setText(model.getShelterName());
        // A stop without a time list, or with fewer trips, shows no time.
        if (model.getTimeList() != null && selected < model.getTimeList().size()) {
            viewHolder.time_stop_time.setText(model.getTimeList().get(selected).getBusTime());
        } else {
            // Clearing is needed because a reused row may still show the time of the stop it last
            // held.
            viewHolder.time_stop_time.setText("");
        }
        return convertView;
    }

    /**
     * Only the index changes; notifyDataSetChanged makes the list call getView again for its
     * visible rows.
     */
    public void updateData(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's two text views, bound from the row's layout when the holder is made.
     */
    static class ViewHolder {
        @BindView(R.id.time_stop_name)
        TextView time_stop_name;

        @BindView(R.id.time_stop_time)
        TextView time_stop_time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
