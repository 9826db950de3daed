/*
 * Turns a list of OnlyBusEtaModel rows into stop rows. Each row shows the stop name, the arrival
 * time trimmed to hours and minutes or the word "Passed", and a bus icon and line colour chosen by
 * the row's status flag. The caller supplies the list and a click listener, and each item tap
 * reports the holder's current position back through that listener. updateData swaps in a new list
 * and redraws every row. cancelTimer cancels the CountDownTimers held in countTimer, and
 * updateData resets that list to a new empty one.
 */
package com.galvovel.apsrtctirupaticity.onlybus.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.onlybus.model.OnlyBusEtaModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OnlySingleBusRecyclerAdapter extends RecyclerView.Adapter<OnlySingleBusRecyclerAdapter.ViewHolder> {

    String TAG = this.getClass().getName();
    /**
     * Held by reference as the caller passed it, and read by onBindViewHolder and getItemCount.
     */
    private List<OnlyBusEtaModel> data;
    private Context context;
    private String bus_no, route;

    CustomItemClickListener listener;
    /**
     * Only cancelTimer iterates this list, and updateData replaces it with a new empty list.
     */
    List<CountDownTimer> countTimer;

    public OnlySingleBusRecyclerAdapter(Context context, List<OnlyBusEtaModel> data,
                                        String bus_no,
                                        String route, CustomItemClickListener listener
    ) {
        this.context = context;
        this.data = data;
        this.bus_no = bus_no;
        this.route = route;
        this.listener = listener;
        countTimer = new ArrayList<>();
    }


    /**
     * Receives the tapped item view and its adapter position.
     */
    public interface CustomItemClickListener {
        public void onItemClick(View v, int position);
    }

    @Override
    public OnlySingleBusRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.eta_list_item, parent, false);


        final OnlySingleBusRecyclerAdapter.ViewHolder viewHolder = new OnlySingleBusRecyclerAdapter.ViewHolder(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the holder was created, so a
                // recycled holder reports the row it currently shows.
                OnlySingleBusRecyclerAdapter.this.listener.onItemClick(v, viewHolder.getPosition());
            }
        });

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(OnlySingleBusRecyclerAdapter.ViewHolder holder, int position) {
        // The time text is parsed at "hh:mm" depth. For a value whose second space-separated token
        // is 14:35:20, the first two colon parts give 14:35.
        OnlyBusEtaModel model = data.get(position);

        try {

            String time = model.getTime();
            String time_only[] = time.split(" ");
            String[] time_eta_split = time_only[1].split(":");

            holder.eta.setText(time_eta_split[0] + ":" + time_eta_split[1]);

        } catch (Exception e) {
            e.printStackTrace();
            // A missing space or colon raises an index error, and a null time raises a null error.
            // Either case ends here and shows N/A.
            holder.eta.setText("N/A");
        }

        // The alarm icon is hidden on every row.
        holder.bus_set_alarm.setVisibility(View.GONE);
        // A status of "Y" overrides whatever time text was set above with "Passed" and removes the
        // text's compound drawables.
        if (model.getEta_status().equals("Y")) {
            holder.eta.setText("Passed");
            holder.eta.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.bus_passed_live.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_etabus_live));
            holder.line_view_single_bus.setBackgroundColor(context.getResources().getColor(R.color.tab_indicator));
        } else {
            holder.bus_passed_live.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_etabus));
            holder.line_view_single_bus.setBackgroundColor(context.getResources().getColor(R.color.flat_embralnd_green));
        }


        holder.stop_name.setText(model.getSource());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Formats a second count without zero-valued leading units. For 3725, hour is 1, min is (3725
     * % 3600) / 60 = 2 and sec is 5, giving "1h 2m 5s". For 45, it gives "45s". The divisions run
     * on longs, so the fractions are dropped before the float assignment.
     */
    private String min(long time) {

        float min = time % 3600 / 60;
        float sec = time % 60;
        float hour = time / 3600;

        if (hour != 0) {
            return (int) hour + "h " + (int) min + "m " + (int) sec + "s";
        } else {
            if (min == 0) {
                return (int) sec + "s";
            } else
                return (int) min + "m " + (int) sec + "s";
        }
    }

    /**
     * The old list object is emptied before the reference is replaced. If the same list object is
     * passed back in, it is emptied and the adapter shows no rows.
     */
    public void updateData(List<OnlyBusEtaModel> data) {
        this.data.clear();
        this.data = data;
        countTimer = new ArrayList<>();
        notifyDataSetChanged();
    }


    /**
     * Any exception thrown while cancelling is printed, and the timers after it in the list are
     * skipped.
     */
    public void cancelTimer() {

        try {
            for (CountDownTimer timer : countTimer) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getRandomInt() {
        Random r = new Random();
        // nextInt(101) gives a value from 0 to 100 inclusive.
        return r.nextInt(100 + 1) + 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.eta_list_stop_name)
        TextView stop_name;

        @BindView(R.id.eta_list_text)
        TextView eta;

        @BindView(R.id.bus_passed_live)
        ImageView bus_passed_live;

        @BindView(R.id.line_view_single_bus)
        View line_view_single_bus;

        @BindView(R.id.bus_set_alarm)
        ImageView bus_set_alarm;

        /**
         * Each holder starts with no timer of its own.
         */
        CountDownTimer countDownTimer = null;


        public ViewHolder(View v) {
            super(v);
            // Fills the @BindView fields through the ViewHolder_ViewBinding class.
            ButterKnife.bind(this, v);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
