/*
 * Feeds a ListView one row per RouteStopsModel, with each row showing the stop's name. getView
 * reuses a recycled row when one is passed in and reads its ViewHolder back from the row's tag.
 * Otherwise it inflates a new row and stores a fresh holder in that tag, so the view lookups
 * happen once per row. The list is kept by reference, so the adapter reads whatever that list
 * holds when it draws.
 */
package com.galvovel.apsrtctirupaticity.home.routedirections.routestops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.home.routedirections.routestops.model.RouteStopsModel;

import java.util.List;

public class RouteStopsAdapter extends BaseAdapter {

    Context context;
    List<RouteStopsModel> routeStopsModelList;
    LayoutInflater inflater;
    String route;

    public RouteStopsAdapter(Context context, String route, List<RouteStopsModel> routeStopsModelList) {
        this.context = context;
        this.routeStopsModelList = routeStopsModelList;
        inflater = (LayoutInflater.from(context));
        this.route = route;
    }

    @Override
    public int getCount() {
        return routeStopsModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return routeStopsModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so the third row has id 2.
        return i;
    }

    static class ViewHolder {

        @BindView(R.id.route_stop_name)
        TextView route_stop_name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Every recycled view was made by the branch below, so its tag always holds a ViewHolder.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.route_stops_list_item, null);

            holder = new ViewHolder(view);
            // Storing the holder in the tag lets later calls for this recycled row skip the view
            // lookups.
            view.setTag(holder);
        }
        try {
            // A null entry in the list makes getStop_name throw. That exception is logged below,
            // and the row is returned without new text.
            RouteStopsModel routeStopsModel = routeStopsModelList.get(i);

            holder.route_stop_name.setText(routeStopsModel.getStop_name());

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
