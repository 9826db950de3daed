/*
 * A ListView adapter that shows one row per bus from a list of route-stop models, each row holding
 * a route id, a bus number and a "Towards" destination line. A row is inflated and bound only
 * once, then reused through a view holder kept in its tag. updateData swaps in a new list and
 * tells the list to redraw.
 */
package com.galvovel.apsrtctirupaticity.stopbuseslist.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.stopbuseslist.models.RouteStopBusesModel;

import java.util.ArrayList;
import java.util.List;

public class RouteStopBusesAdapter extends BaseAdapter {
    Context context;
    List<RouteStopBusesModel> stopBusesModelList;
    LayoutInflater inflater;
    List<CountDownTimer> countTimer;
    String route_name;

    public RouteStopBusesAdapter(Context context, List<RouteStopBusesModel> stopBusesModelList, String route_name) {
        this.context = context;
        this.stopBusesModelList = stopBusesModelList;
        this.inflater = LayoutInflater.from(context);
        this.countTimer = new ArrayList<>();
        this.route_name = route_name;
    }

    /**
     * Holds the three row TextViews, bound by ButterKnife when a row is first inflated so that
     * later reuses skip the id lookups.
     */
    public class ViewHolder {
        @BindView(R.id.route_no)
        TextView route_no;
        @BindView(R.id.bus_no)
        TextView bus_no;
        @BindView(R.id.bus_going)
        TextView bus_going;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getCount() {
        return stopBusesModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return stopBusesModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an item across updateData.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder in the tag set below; only a fresh row is
        // inflated and bound.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated with no parent, so the item layout's root layout_ attributes are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.stop_buses_route_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final RouteStopBusesModel routeStopBusesModel = stopBusesModelList.get(position);
        viewHolder.route_no.setText(routeStopBusesModel.getRoute_id());
        viewHolder.bus_no.setText(String.valueOf(routeStopBusesModel.getBus_no()));
        viewHolder.bus_going.setText("Towards " + routeStopBusesModel.getDestination());
        return convertView;
    }

    private String min(long secs) {
        float minutes = secs % (60 * 60) / 60;
        float seconds = secs % 60;
        if (minutes == 0) {
            return (int) seconds + "sec";
        } else {
            return (int) minutes + "min " + (int) seconds + "sec";
        }
    }

    public void updateData(List<RouteStopBusesModel> routeStopBusesModels) {
        // The old list object is emptied first and then replaced by the new one;
        // notifyDataSetChanged makes the ListView rebuild its rows from the new list.
        stopBusesModelList.clear();
        stopBusesModelList = routeStopBusesModels;
        notifyDataSetChanged();
    }

}
