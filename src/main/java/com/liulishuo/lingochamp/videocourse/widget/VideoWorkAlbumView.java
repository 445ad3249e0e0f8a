/*
 * Fetches the other videos of a course's album and lists their titles in a horizontal row. Setting
 * the course id triggers load, which cancels any earlier request before starting a new one on an
 * IO thread. The result replaces items on the main thread, and the view's visibility follows from
 * it. The inner adapter reads the same items list and reports taps through onItemClick. The
 * lifecycle observer disposes whichever request is current when ON_DESTROY arrives, so
 * setLifecycle and setVideoCourseId may be called in either order.
 */
package com.liulishuo.lingochamp.videocourse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi;
import com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * "More from this album" on the video-course pages: the other videos of the course's album
 * (video_course/album_other_videos/{id}) in a horizontal list; a tap goes to onItemClick. The view
 * hides itself when the album has no other video. Loading starts once the course id is set and is
 * cancelled when the given lifecycle is destroyed.
 */
public class VideoWorkAlbumView extends LinearLayout {
    private final RecyclerView recyclerView;
    /**
     * Backing list of AlbumAdapter. It is only changed inside load's success callback, on the main
     * thread, followed by notifyDataSetChanged.
     */
    private final List<VideoCourseItemModel> items = new ArrayList<>();
    private String videoCourseId;
    private Lifecycle lifecycle;
    /**
     * Read when a row is tapped, not when it is bound, so it can be set before or after loading.
     */
    private Function1<? super VideoCourseItemModel, Unit> onItemClick;
    /**
     * The request in flight or last finished; load disposes it before starting another.
     */
    private Disposable disposable;

    public VideoWorkAlbumView(Context context) {
        this(context, null);
    }

    public VideoWorkAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new AlbumAdapter());
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Stays hidden until a load returns at least one video.
        setVisibility(GONE);
    }

    public String getVideoCourseId() {
        return videoCourseId;
    }

    public void setVideoCourseId(String videoCourseId) {
        this.videoCourseId = videoCourseId;
        // Every call starts a new request, even with the same id.
        load();
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        // Each call with a lifecycle adds one more observer. Passing null only clears the field;
        // observers added earlier stay registered.
        this.lifecycle = lifecycle;
        if (lifecycle != null) {
            lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
                // The field is read when the event arrives, so this cancels the request current at
                // that moment, not the one at registration.
                if (event == Lifecycle.Event.ON_DESTROY && disposable != null) {
                    disposable.dispose();
                }
            });
        }
    }

    public Function1<? super VideoCourseItemModel, Unit> getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(Function1<? super VideoCourseItemModel, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    private void load() {
        // The older request is cancelled first, so its late response cannot overwrite the videos
        // of a newer course id.
        if (disposable != null) {
            disposable.dispose();
        }
        // A null or empty id returns without clearing, so the current rows and visibility stay as
        // they were.
        if (videoCourseId == null || videoCourseId.isEmpty()) {
            return;
        }
        // Errors hide the view but leave items unchanged.
        disposable = VideoCourseApi.Companion.getIMPL().getAlbumOtherVideos(videoCourseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    items.clear();
                    // A null videoCourses is treated as an album with no other videos.
                    if (response.getVideoCourses() != null) {
                        items.addAll(response.getVideoCourses());
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // For example, zero videos leaves items empty and hides the view; two videos
                    // show it with two rows.
                    setVisibility(items.isEmpty() ? GONE : VISIBLE);
                }, error -> setVisibility(GONE));
    }

    private class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // 8 dp converted with the display density, e.g. 16 px at density 2.0; the int cast
            // drops any fraction.
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The localized title is shown unless it is empty; then the plain title is used.
            VideoCourseItemModel item = items.get(position);
            ((TextView) holder.itemView).setText(item.getLocalizedTitle().isEmpty() ? item.getTitle() : item.getLocalizedTitle());
            // The listener captures the item bound now, so a recycled row reports the item it
            // currently shows.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.invoke(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
