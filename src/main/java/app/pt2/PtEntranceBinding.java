/*
 * Declares the view references and bindable variables of the entrance layout, which are four click
 * listeners and a PTEntranceViewModel. A subclass implements each setter so that it stores its
 * value in the protected field below and schedules a rebind, and it then pushes those fields into
 * the views. Callers use the public view fields directly and use the setters only for the
 * variables.
 */
package app.pt2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.liulishuo.lingochamp.pt.data.PTEntranceViewModel;
import com.liulishuo.ui.widget.ShadowTextView;

public abstract class PtEntranceBinding extends ViewDataBinding {

    @NonNull
    public final ImageView entranceImage;
    @NonNull
    public final ShadowTextView startButton;
    @NonNull
    public final NestedScrollView contentScroll;
    @NonNull
    public final TextView timesLeftText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass tracks; the
     * views passed in are kept in the public fields for callers.
     */
    protected PtEntranceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView entranceImage, ShadowTextView startButton, ImageView entranceImage1, NestedScrollView contentScroll, TextView timesLeftText, TextView subtitleText, TextView titleText, TextView timesLeftText1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.entranceImage = entranceImage;
        this.startButton = startButton;
        this.contentScroll = contentScroll;
        this.timesLeftText = timesLeftText;
        this.subtitleText = subtitleText;
        this.titleText = timesLeftText1;
    }

    public abstract void setTimesClickListener(@Nullable View.OnClickListener timesClickListener);

    public abstract void setStartClickListener(@Nullable View.OnClickListener startClickListener);

    public abstract void setImageClickListener(@Nullable View.OnClickListener imageClickListener);

    public abstract void setFallbackClickListener(@Nullable View.OnClickListener fallbackClickListener);

    public abstract void setViewModel(@Nullable PTEntranceViewModel viewModel);

    /**
     * Written by the subclass setters and read when the views are rebound, so each stays null
     * until its setter runs.
     */
    @Nullable
    protected View.OnClickListener timesClickListener;
    @Nullable
    protected View.OnClickListener startClickListener;
    @Nullable
    protected View.OnClickListener imageClickListener;
    @Nullable
    protected View.OnClickListener fallbackClickListener;
    @Nullable
    protected PTEntranceViewModel viewModel;
}
