/*
 * Shows the route name, source and destination of each LiveRoutesModel in a list, with text
 * filtering on the route name. liveRoutesModelList is what the list displays, while tempList keeps
 * the full list the adapter was built with. RouteFilter scans tempList on each pass, and
 * publishResults swaps the result in as the displayed list before notifying the view. Rows are
 * recycled, and each row keeps its ViewHolder in its tag.
 */
package com.galvovel.apsrtctirupaticity.home.liveroutes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.home.liveroutes.model.LiveRoutesModel;

import java.util.ArrayList;
import java.util.List;

public class LiveRoutesAdapter extends BaseAdapter implements Filterable {

    List<LiveRoutesModel> liveRoutesModelList;
    LayoutInflater inflater;
    List<LiveRoutesModel> tempList;
    Context context;

    public LiveRoutesAdapter(Context context, List<LiveRoutesModel> liveRoutesModels) {
        this.context = context;
        this.liveRoutesModelList = liveRoutesModels;
        // This is the same object as the caller's list, not a copy of it, and it is the source
        // that every filter pass reads.
        tempList = liveRoutesModelList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Counts the displayed list, so after filtering this is the number of matches, for example
        // 3 of 40 routes.
        return liveRoutesModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return liveRoutesModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries the ViewHolder stored as its tag when it was created, so
        // the view lookups happen once per inflated row.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated with a null parent, so the layout params of the row's XML root are dropped
            // and the list supplies its defaults.
            convertView = inflater.inflate(R.layout.live_route_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        try {
            LiveRoutesModel model = liveRoutesModelList.get(position);
            viewHolder.trip_route_no.setText(model.getRoute_name());
            viewHolder.route_source.setText(model.getSource());
            viewHolder.route_destination.setText(model.getDestination());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.all_route_no)
        TextView trip_route_no;
        @BindView(R.id.route_source)
        TextView route_source;
        @BindView(R.id.route_destination)
        TextView route_destination;
        @BindView(R.id.all_route_bg)
        RelativeLayout all_route_bg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public Filter getFilter() {
        // Returns a new filter on each call; all the state it changes lives in the adapter's two
        // lists.
        return new RouteFilter();
    }

    class RouteFilter extends Filter {
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The displayed list is replaced by the result. That result is always a new list, so
            // tempList still holds every route.
            liveRoutesModelList = (List<LiveRoutesModel>) results.values;
            LiveRoutesAdapter.this.notifyDataSetChanged();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty query shows every route again.
            if (constraint != null && constraint.toString().length() > 0) {
                List<LiveRoutesModel> filteredRoutes = new ArrayList<>();
                for (int i = 0; i < tempList.size(); i++) {
                    // The query itself is not lowercased: it matches if it appears in the
                    // lowercased name or in the name as it is. For route 12A, the query 12a
                    // matches the lowercased name and the query A matches the raw name.
                    if (tempList.get(i).getRoute_name().toLowerCase().contains(constraint.toString())||
                            tempList.get(i).getRoute_name().contains(constraint.toString()))
                        filteredRoutes.add(tempList.get(i));
                }
                results.count = filteredRoutes.size();
                results.values = filteredRoutes;
            } else {
                synchronized (this) {
                    // A copy: the shown list is only replaced on the UI thread, in publishResults
                    List<LiveRoutesModel> allRoutes = new ArrayList<>(tempList);
                    results.values = allRoutes;
                    results.count = allRoutes.size();
                }
            }
            return results;
        }
    }

}
