/*
 * Backs a ListView of route directions: each row shows the one route number given at construction
 * beside that direction's source and destination. getView inflates a row only when no recycled
 * view is offered, and keeps a ViewHolder in the view's tag so recycled rows reuse their bound
 * TextViews without new lookups.
 */
package com.galvovel.apsrtctirupaticity.home.routedirections.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.home.routedirections.model.RouteDirectionsModel;

import java.util.List;

public class RouteDirectionsAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    List<RouteDirectionsModel> routeDirectionsModelList;
    /**
     * Shown unchanged in every row's route-number field, whatever the model holds.
     */
    String route;

    public RouteDirectionsAdapter(Context context,String route, List<RouteDirectionsModel> routeDirectionsModelList) {
        this.context = context;
        this.routeDirectionsModelList = routeDirectionsModelList;
        inflater = LayoutInflater.from(context);
        this.route = route;

    }

    @Override
    public int getCount() {
        return routeDirectionsModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return routeDirectionsModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the row at position 3 has id 3.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
         // A non-null convertView was made by this method earlier, so its tag already holds a
         // ViewHolder.
         if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
             // Inflated with no parent, so the list supplies default layout params for the row.
             convertView = inflater.inflate(R.layout.live_route_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        }
        try {
            RouteDirectionsModel routeDirectionsModel = routeDirectionsModelList.get(position);
            viewHolder.trip_route_no.setText(route);
              viewHolder.route_source.setText(routeDirectionsModel.getSource());
            viewHolder.route_destination.setText(routeDirectionsModel.getDestination());


        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class ViewHolder {

        @BindView(R.id.all_route_no)TextView trip_route_no;
        @BindView(R.id.route_source)TextView route_source;
        @BindView(R.id.route_destination)TextView route_destination;
        @BindView(R.id.all_route_bg)RelativeLayout all_route_bg;

        public ViewHolder(View view) {
            // Binds the four fields through the generated
            // RouteDirectionsAdapter$ViewHolder_ViewBinding; it fails if the row layout lacks any
            // of the ids.
            ButterKnife.bind(this, view);
        }
    }
}
