/*
 * Adapts a list of AllStopsModel stops to list rows and filters them by stop name. getView binds
 * each row's name and a map icon that opens NearPath at the stop's coordinates. getFilter builds a
 * StopFilter that scans tempList, and publishResults replaces allStopsModelList with the matches
 * and refreshes the list. update swaps in a new list for both fields.
 */
package com.galvovel.apsrtctirupaticity.home.stops.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.home.stops.models.AllStopsModel;
import com.galvovel.apsrtctirupaticity.home.stopspath.NearPath;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the stop list and its search. allStopsModelList is what is shown, and tempList is the full
 * list that filtering searches.
 */
public class AllStopsAdapter extends BaseAdapter implements Filterable {

    Context context;
    List<AllStopsModel> allStopsModelList;
    List<AllStopsModel> tempList;
    LayoutInflater inflater;

    public AllStopsAdapter(Context context, List<AllStopsModel> allStopsModelList) {
        this.context = context;
        this.allStopsModelList = allStopsModelList;
        // This is the same list object, not a copy. Filtering only reassigns allStopsModelList, so
        // tempList keeps every stop.
        this.tempList = this.allStopsModelList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        if (allStopsModelList != null) {
            return allStopsModelList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return allStopsModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are row positions, so they shift as the filter changes.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so the view lookups are
        // skipped.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated with no parent, so the row layout's own layout params are not applied.
            convertView = inflater.inflate(R.layout.near_stop_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        try {
            // A NullPointerException here is only logged, and the row is returned without new
            // content.
            final AllStopsModel allStopsModel = allStopsModelList.get(i);
            viewHolder.near_stop_name.setText(allStopsModel.getStop_name());
            // A new listener replaces the old one on a recycled row, so the icon always opens the
            // stop now shown in it.
            viewHolder.stop_path_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("GHM", allStopsModel.getStop_name());
                    Intent intent = new Intent(context, NearPath.class);
                    intent.putExtra("lat", allStopsModel.getLat());
                    intent.putExtra("lon", allStopsModel.getLng());
                    context.startActivity(intent);
                }
            });
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        return convertView;
    }

    /**
     * Sets both the shown list and the full list to the new one, which drops any active filter.
     */
    public void update(List<AllStopsModel> allStopsModelList) {
        this.tempList = allStopsModelList;
        this.allStopsModelList = allStopsModelList;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.near_stop_name)
        TextView near_stop_name;

        @BindView(R.id.stop_path_map)
        ImageView stop_path_map;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public Filter getFilter() {
        // Each call returns a fresh filter; it reads tempList and writes allStopsModelList of this
        // adapter.
        return new StopFilter();
    }

    class StopFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Null or empty text takes the else branch and shows every stop.
            if (constraint != null && constraint.toString().length() > 0) {
                List<AllStopsModel> filterList = new ArrayList<>();
                for (int i = 0; i < tempList.size(); i++) {
                    // A stop matches when its name, as given or lowercased, contains the text:
                    // typing "stand" keeps "Bus Stand" through the lowercased name, and typing
                    // "Bus" keeps it through the original.
                    if ((tempList.get(i).getStop_name().toLowerCase()).
                            contains(constraint.toString())
                            || (tempList.get(i).getStop_name()).

                            contains(constraint.toString())) {
                        filterList.add(tempList.get(i));
                    }
                }
                filterResults.count = filterList.size();
                filterResults.values = filterList;
            } else {
                synchronized (this) {
                    // copy, since the shown list may be the full list itself
                    List<AllStopsModel> allList = new ArrayList<>(tempList);
                    filterResults.values = allList;
                    filterResults.count = allList.size();
                }
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Only the shown list is replaced; tempList keeps every stop, so a later query,
            // shorter or longer, still searches all of them.
            allStopsModelList = (List<AllStopsModel>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
