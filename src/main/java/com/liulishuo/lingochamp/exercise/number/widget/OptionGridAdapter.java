/*
 * RecyclerView adapter that shows a list of Option items as text cells in a grid and reports taps
 * by position. Each holder wires its click handler once, when it is created, and reads its
 * position at tap time, so recycled holders report their current slot. The shared INVALID_OPTION
 * sentinel, matched by identity, renders as an empty cell so the grid can hold placeholders.
 */
package com.liulishuo.lingochamp.exercise.number.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.lingochamp.exercise.R;
import com.liulishuo.lingochamp.exercise.base.data.shared.Option;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class OptionGridAdapter extends RecyclerView.Adapter<OptionGridAdapter.OptionViewHolder> {

    static class OptionViewHolder extends RecyclerView.ViewHolder {

        private TextView optionText;

        OptionViewHolder(View itemView, final OnOptionClickListener listener) {
            super(itemView);
            optionText = (TextView) itemView.findViewById(R.id.number_item);
            optionText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // getLayoutPosition reflects where the holder sits now. With a null listener
                    // the click is still tracked.
                    if (listener != null)
                        listener.onOptionClick(v, getLayoutPosition());
                    // Reports the click to the SensorsData analytics SDK after the app listener
                    // runs.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * Sentinel with id -1, compared by reference in onBindViewHolder, so a separate but equal
     * Option is shown normally.
     */
    public static final Option INVALID_OPTION = new Option(-1, "invalid_option_value", Option.OptionType.Text, null, null, null);

    private Context context;
    private List<Option> options;
    private OnOptionClickListener onOptionClickListener;

    OptionGridAdapter (Context context, List<Option> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        // Only the INVALID_OPTION instance itself is blanked; setText(null) also clears text left
        // over from the holder's previous item.
        if (options.get(position) != INVALID_OPTION) {
            holder.optionText.setText(options.get(position).getContent());
        } else {
            holder.optionText.setText(null);
        }
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_number_grid, parent, false);
        // The listener is captured here, so setOnOptionClickListener must be called before holders
        // are created; holders built earlier keep the old, possibly null, listener.
        return new OptionViewHolder(view, onOptionClickListener);
    }

    public void setOptions(List<Option> options) {
        this.options = options;
        // Stores the caller's list reference and rebinds every visible cell.
        notifyDataSetChanged();
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.onOptionClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // options must be non-null from construction onward, since the count is read straight from
        // it.
        return options.size();
    }

    public interface OnOptionClickListener {
        void onOptionClick(View v, int position);
    }
}
