/*
 * A click listener that forwards each click, together with the item position fixed at
 * construction, to a ClickHandler and then reports the click to analytics.
 */
package app.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TrackedClickListener implements View.OnClickListener {
    final ClickHandler listener;
    final int position;

    public interface ClickHandler {
        void onItemClick(int i, View view);
    }

    public TrackedClickListener(ClickHandler listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The handler runs before the click is reported, so if the handler throws, the tracking
        // call is skipped.
        this.listener.onItemClick(this.position, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
