/*
 * Turns a list of nearby stops into rows showing each stop's name and a path icon. getView reuses
 * row views through a ViewHolder kept in the view tag, and it rebinds the name and click listener
 * for the current position. Tapping the icon parses the stop's lat and lng strings and opens
 * NearPath with them. Calling update swaps the whole list and redraws.
 */
package com.galvovel.apsrtctirupaticity.home.nearby.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.home.nearby.models.NearByModel;
import com.galvovel.apsrtctirupaticity.home.stopspath.NearPath;

import java.util.List;

/**
 * Rows of the nearby stops list. The path icon opens NearPath with the stop's coordinates as
 * float extras "lat" and "lon".
 */
public class NearStopsAdapter extends BaseAdapter {

    Context context;
    List<NearByModel> nearModelList;
    LayoutInflater inflater;

    public NearStopsAdapter(Context context, List<NearByModel> nearModelList) {
        this.context = context;
        this.nearModelList = nearModelList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // nearModelList must not be null, or this throws.
        return nearModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return nearModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across updates.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder in its tag, so the views are not looked up
        // again.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated with no parent, so the row's root layout params from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.near_stop_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final NearByModel model = nearModelList.get(i);
        viewHolder.near_stop_name.setText(model.getStop_name());
        // The listener is set on every bind, so a recycled row always opens the stop now shown in
        // it.
        viewHolder.stop_path_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NearPath.class);
                // Float.parseFloat throws for a non-numeric coordinate and for a null one, such as
                // "12.9x" or a missing lat.
                intent.putExtra("lat", Float.parseFloat(model.getLat()));
                intent.putExtra("lon", Float.parseFloat(model.getLng()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Replaces the list reference instead of copying it, and the redraw reads the new list
     * directly.
     */
    public void update(List<NearByModel> nearByModels) {
        this.nearModelList = nearByModels;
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
}
