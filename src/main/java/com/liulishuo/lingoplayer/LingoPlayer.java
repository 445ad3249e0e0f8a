/*
 * Wraps one SimpleExoPlayer and keeps, beside it, the listener set, the playback statistics and
 * the last prepared uri, so that a released player can be rebuilt and reloaded on the next prepare
 * or start. The constructor fixes the thread: the ExoPlayer, the progress ticker and posted tasks
 * all run on the looper of the creating thread. prepare turns a uri into a MediaSource tree
 * through buildMediaSource, which recurses for the lls composite forms, and resets the statistics
 * that StatsListener then fills as the state changes. StatsListener also restarts the progress
 * ticker and turns playback errors into a PlayerError for the reporter.
 */
package com.liulishuo.lingoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the maker's LingoPlayer (its ExoPlayer wrapper), which is not served; written from
 * its callers on ExoPlayer 2.14.2. Plays one uri at a time on a SimpleExoPlayer. Besides plain
 * uris (http(s), file, asset:///, content) it builds the composite sources of app.media.MediaUris
 * and VCUtil: lls://clipping/START_MS/END_MS?url=, lls://concat?urls=, lls://merge?urls= (comma
 * separated), lls://subtitle?uri=&amp;mimeType= (default SubRip) and lls://bytes?data=.
 * "Playing" means playWhenReady while buffering or ready.
 */
public class LingoPlayer {
    /**
     * Period of the progress ticker: 200 ms gives five onProgressUpdate calls a second while
     * playing.
     */
    private static final long PROGRESS_INTERVAL_MS = 200L;

    protected final Context context;
    /**
     * Replaced by newExoPlayer after a release, so a reference taken from getPlayer() before that
     * keeps pointing at the released instance.
     */
    protected SimpleExoPlayer exoPlayer;
    private final DefaultRenderersFactory renderersFactory;
    private final LoadControl loadControl;
    /**
     * Bound to the creating thread's looper, or the main looper when that thread has none; the
     * ExoPlayer is built on the same looper, so its events, the ticker and post() tasks share one
     * thread.
     */
    protected final Handler handler;
    private final DataSource.Factory dataSourceFactory;
    /**
     * Kept apart from the ExoPlayer so newExoPlayer can attach them again; the copy-on-write set
     * drops duplicates and lets a listener remove itself while events are being dispatched.
     */
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();

    /** The uri last prepared; AudioPlayerView compares its own against it. */
    Uri currentUri;
    /**
     * Starts true, turns false on prepare or start and true again on stop or release; isStopped
     * reads it.
     */
    private boolean stopped = true;
    private boolean released;
    private boolean autoPlay = true;
    /**
     * Defaults: autoPlay on, autoRelease on, autoManaged off, which bindLifecycle reads.
     */
    private boolean autoRelease = true;
    private boolean autoManaged;
    private PlayerErrorListener eventReporter;
    private PlayerError errorInfo;

    /**
     * Statistics for the current source, reset by prepare and filled by StatsListener;
     * firstBufferMs stays -1 until the first READY after a prepare.
     */
    private long prepareTimeMs;
    private long firstBufferMs = -1;
    private boolean wasReady;
    private int rebufferCount;
    private int seekCount;

    /**
     * Self-rescheduling loop that reports the position to listeners every PROGRESS_INTERVAL_MS
     * while playing.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Cancels any pending run first, so each trigger from StatsListener restarts one chain
            // instead of adding a parallel one.
            handler.removeCallbacks(this);
            // The chain ends once playback stops or the player is released; the next state or
            // playWhenReady change starts it again.
            if (released || !isPlaying()) {
                return;
            }
            long position = exoPlayer.getCurrentPosition();
            for (Player.EventListener listener : listeners) {
                // Only PlayerEventListener subclasses receive progress; other listeners are
                // skipped.
                if (listener instanceof PlayerEventListener) {
                    ((PlayerEventListener) listener).onProgressUpdate(position);
                }
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public LingoPlayer(Context context) {
        this(context, new DefaultLoadControl());
    }

    /**
     * Lets a subclass supply its own LoadControl, as LingoVideoPlayer does to control the start
     * buffer.
     */
    protected LingoPlayer(Context context, LoadControl loadControl) {
        // Prefers the application context, so the player does not keep the given context itself.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Codec settings from LingoPlayerConfig are read here once; the same factory is reused by
        // newExoPlayer, so later config changes reach only players constructed afterwards.
        this.renderersFactory = new DefaultRenderersFactory(this.context)
                .setMediaCodecSelector(LingoPlayerConfig.codecSelector())
                .setEnableDecoderFallback(LingoPlayerConfig.decoderFallbackEnabled());
        this.loadControl = loadControl;
        this.handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        this.dataSourceFactory = new DefaultDataSourceFactory(this.context, OkHttpDataSource::new);
        newExoPlayer();
    }

    /** A fresh ExoPlayer, also for a released player asked to play again (with the listeners added since). */
    private void newExoPlayer() {
        exoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory)
                .setLoadControl(loadControl)
                .setLooper(handler.getLooper())
                .build();
        // StatsListener is created per ExoPlayer and is not in the listener set, so release's
        // removal loop does not touch it.
        exoPlayer.addListener(new StatsListener());
        for (Player.EventListener listener : listeners) {
            exoPlayer.addListener(listener);
        }
        // Cleared here so prepare and start see a usable player again.
        released = false;
    }

    // ---- the wrapped ExoPlayer ----

    public SimpleExoPlayer getPlayer() {
        return exoPlayer;
    }

    public SimpleExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public SimpleExoPlayer exoPlayer() {
        return exoPlayer;
    }

    // ---- listeners ----

    public void addListener(Player.EventListener listener) {
        // Registers with ExoPlayer only when the set did not already hold the listener, so a
        // repeated add does not deliver events twice.
        if (listener != null && listeners.add(listener)) {
            exoPlayer.addListener(listener);
        }
    }

    public void removeListener(Player.EventListener listener) {
        if (listener != null && listeners.remove(listener)) {
            exoPlayer.removeListener(listener);
        }
    }

    public void addEventListener(Player.EventListener listener) {
        addListener(listener);
    }

    public void removeEventListener(Player.EventListener listener) {
        removeListener(listener);
    }

    /** Events reach listeners on the player's own (application) thread. */
    public void dispatchEventOnAudioThread(Player.EventListener listener) {
        addListener(listener);
    }

    public void setEventReporter(PlayerErrorListener reporter) {
        this.eventReporter = reporter;
    }

    public void setPlayEventReporter(PlayerErrorListener reporter) {
        setEventReporter(reporter);
    }

    public PlayerErrorListener getEventReporter() {
        return eventReporter;
    }

    /** The last playback error, or null. */
    public PlayerError getErrorInfo() {
        return errorInfo;
    }

    /** Runs the task on the player's thread after the events already queued there. */
    public void post(Runnable task) {
        handler.post(task);
    }

    // ---- source ----

    public void prepare(Uri uri) {
        prepare(uri, false);
    }

    public void prepare(Uri uri, boolean playWhenReady) {
        // A null uri is ignored entirely: state, statistics and a released player stay as they
        // are.
        if (uri == null) {
            return;
        }
        if (released) {
            newExoPlayer();
        }
        currentUri = uri;
        stopped = false;
        // The prepare time is the base for firstBufferMs; e.g. prepared at 10000 ms elapsed and
        // READY at 10850 gives 850.
        prepareTimeMs = SystemClock.elapsedRealtime();
        firstBufferMs = -1;
        wasReady = false;
        rebufferCount = 0;
        seekCount = 0;
        errorInfo = null;
        // Replaces any previous source; the uri's MediaSource tree is built before the player is
        // prepared.
        exoPlayer.setMediaSource(buildMediaSource(uri));
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(playWhenReady);
    }

    /** Loads the uri and plays it when autoPlay is on (the default). */
    public void setSource(Uri uri) {
        prepare(uri, autoPlay);
    }

    public Uri getSource() {
        return currentUri;
    }

    public Uri currentUri() {
        return currentUri;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    // ---- transport ----

    public void play(Uri uri) {
        // Prepares paused and then goes through start, so its released and ended handling applies.
        prepare(uri, false);
        start();
    }

    public void play() {
        start();
    }

    /** Plays: a stopped player is prepared again, an ended one starts over. */
    public void start() {
        // A released player is revived with the last uri; if there is none, prepare returns early,
        // released stays true and nothing plays.
        if (released) {
            prepare(currentUri, false);
            if (released) {
                return;
            }
        }
        // After stop() the state is IDLE with the source kept, so prepare() reloads the same
        // source; after stop(true) currentUri is null and this step is skipped.
        if (exoPlayer.getPlaybackState() == Player.STATE_IDLE && currentUri != null) {
            stopped = false;
            exoPlayer.prepare();
        } else if (exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
            // Jumps to the start of the window, so an ended item plays again instead of ending at
            // once.
            exoPlayer.seekToDefaultPosition();
        }
        stopped = false;
        exoPlayer.setPlayWhenReady(true);
    }

    public void resume() {
        start();
    }

    public void pause() {
        // Keeps the source and buffer; isStopped stays false.
        exoPlayer.setPlayWhenReady(false);
    }

    public void stop() {
        stopped = true;
        exoPlayer.setPlayWhenReady(false);
        // stop(false) keeps the media items, so a later start can prepare the same source again.
        exoPlayer.stop(false);
    }

    /** With reset, the source is dropped as well. */
    public void stop(boolean reset) {
        stop();
        if (reset) {
            // Dropping items and uri leaves nothing for start or a revived player to load until a
            // new prepare.
            exoPlayer.clearMediaItems();
            currentUri = null;
        }
    }

    public void stopPlayback() {
        stop();
    }

    public void release() {
        // A second release returns here, so repeated calls, such as from several lifecycle
        // observers, are harmless.
        if (released) {
            return;
        }
        released = true;
        stopped = true;
        // Drops pending ticker runs and any task queued through post() that has not run yet.
        handler.removeCallbacksAndMessages(null);
        // Listeners are detached and forgotten, so a player revived later only has those added
        // after the revival.
        for (Player.EventListener listener : listeners) {
            exoPlayer.removeListener(listener);
        }
        listeners.clear();
        exoPlayer.release();
    }

    public void seekTo(long positionMs) {
        exoPlayer.seekTo(positionMs);
    }

    public void seekTo(int windowIndex, long positionMs) {
        exoPlayer.seekTo(windowIndex, positionMs);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // true goes through start, so it also revives a released player and restarts an ended one.
        if (playWhenReady) {
            start();
        } else {
            pause();
        }
    }

    // ---- state ----

    public boolean isPlaying() {
        int state = exoPlayer.getPlaybackState();
        // True only with playWhenReady set and the state BUFFERING or READY.
        return exoPlayer.getPlayWhenReady() && state != Player.STATE_IDLE && state != Player.STATE_ENDED;
    }

    /** True until something is prepared or played, and after stop() or release(). */
    public boolean isStopped() {
        return stopped || released;
    }

    public int getPlaybackState() {
        return exoPlayer.getPlaybackState();
    }

    public int playbackState() {
        return exoPlayer.getPlaybackState();
    }

    public boolean getPlayWhenReady() {
        return exoPlayer.getPlayWhenReady();
    }

    public boolean playWhenReady() {
        return exoPlayer.getPlayWhenReady();
    }

    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    public long currentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    public long bufferedPosition() {
        return exoPlayer.getBufferedPosition();
    }

    /** Milliseconds, or C.TIME_UNSET while unknown. */
    public long duration() {
        return exoPlayer.getDuration();
    }

    public int getCurrentWindowIndex() {
        return exoPlayer.getCurrentWindowIndex();
    }

    public float getVolume() {
        return exoPlayer.getVolume();
    }

    public void setVolume(float volume) {
        exoPlayer.setVolume(volume);
    }

    /** Speed with the current pitch kept. */
    public void setSpeed(float speed) {
        // Only the speed changes; e.g. pitch 1.0 with setSpeed(1.5) plays 1.5x faster at the same
        // pitch.
        PlaybackParameters current = exoPlayer.getPlaybackParameters();
        exoPlayer.setPlaybackParameters(new PlaybackParameters(speed, current.pitch));
    }

    public void setRate(float rate) {
        setSpeed(rate);
    }

    /**
     * A preferred player takes the audio focus while it plays (other players that handle focus
     * pause); otherwise it plays without asking for focus.
     */
    public void setPreferredAudioPlayer(boolean preferred) {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_SPEECH)
                .build();
        // The second argument tells ExoPlayer whether to manage audio focus itself.
        exoPlayer.setAudioAttributes(attributes, preferred);
    }

    // ---- lifecycle ----

    /** Pauses on ON_PAUSE (auto-managed players) and releases on ON_DESTROY (auto-release). */
    public void bindLifecycle(Lifecycle lifecycle) {
        if (lifecycle == null) {
            return;
        }
        // Each call adds another observer; the release guard makes a second ON_DESTROY harmless.
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            // ON_PAUSE pauses only auto-managed players, which are off by default.
            if (event == Lifecycle.Event.ON_PAUSE && autoManaged) {
                pause();
            } else if (event == Lifecycle.Event.ON_DESTROY && (autoRelease || autoManaged)) {
                release();
            }
        });
    }

    public void bindLifecycle(Lifecycle lifecycle, LifecycleObserver observer) {
        if (lifecycle == null) {
            return;
        }
        if (observer != null) {
            // The caller's observer is added before the player's own.
            lifecycle.addObserver(observer);
        }
        bindLifecycle(lifecycle);
    }

    public void observeLifecycle(Lifecycle lifecycle, LifecycleObserver observer) {
        bindLifecycle(lifecycle, observer);
    }

    public void setAutoRelease(boolean autoRelease) {
        this.autoRelease = autoRelease;
    }

    public void setAutoManaged(boolean autoManaged) {
        this.autoManaged = autoManaged;
    }

    // ---- sources ----

    protected MediaSource buildMediaSource(Uri uri) {
        if ("lls".equals(uri.getScheme())) {
            String host = uri.getHost() == null ? "" : uri.getHost();
            switch (host) {
                case "clipping": {
                    // Needs two numeric path segments; fewer, or text, throws from here.
                    List<String> segments = uri.getPathSegments();
                    long startMs = Long.parseLong(segments.get(0));
                    long endMs = Long.parseLong(segments.get(1));
                    long endUs = endMs == Long.MIN_VALUE ? C.TIME_END_OF_SOURCE : endMs * 1000;
                    // The inner url is built recursively, so it may be another lls uri.
                    return new ClippingMediaSource(buildMediaSource(Uri.parse(uri.getQueryParameter("url"))),
                            startMs * 1000, endUs);
                }
                case "concat":
                    // Concat plays the sources one after another; merge plays them at once as one
                    // item with all their tracks.
                    return new ConcatenatingMediaSource(buildAll(uri.getQueryParameter("urls")));
                case "merge":
                    return new MergingMediaSource(buildAll(uri.getQueryParameter("urls")));
                case "subtitle": {
                    String mimeType = uri.getQueryParameter("mimeType");
                    MediaItem.Subtitle subtitle = new MediaItem.Subtitle(Uri.parse(uri.getQueryParameter("uri")),
                            TextUtils.isEmpty(mimeType) ? MimeTypes.APPLICATION_SUBRIP : mimeType, null, C.SELECTION_FLAG_DEFAULT);
                    // Duration unknown (C.TIME_UNSET) for the single sample.
                    return new SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(subtitle, C.TIME_UNSET);
                }
                default:
                    break;
            }
        }
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Splits on commas and skips empty entries: "a,,b" gives two sources, a null or empty string
     * an empty array.
     */
    private MediaSource[] buildAll(String urls) {
        List<MediaSource> sources = new ArrayList<>();
        if (!TextUtils.isEmpty(urls)) {
            for (String url : urls.split(",")) {
                if (!url.isEmpty()) {
                    sources.add(buildMediaSource(Uri.parse(url)));
                }
            }
        }
        return sources.toArray(new MediaSource[0]);
    }

    /** Keeps the statistics a PlayerError carries and drives the progress updates. */
    private final class StatsListener implements Player.EventListener {
        @Override
        public void onPlaybackStateChanged(int state) {
            // firstBufferMs is set only on the first READY since prepare; later READY states leave
            // it.
            if (state == Player.STATE_READY) {
                if (firstBufferMs < 0) {
                    firstBufferMs = SystemClock.elapsedRealtime() - prepareTimeMs;
                }
                wasReady = true;
            } else if (state == Player.STATE_BUFFERING && wasReady) {
                rebufferCount++;
            }
            // Every state change restarts the progress chain, which ends itself unless playing.
            progressTicker.run();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            progressTicker.run();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // Only seeks are counted, not automatic transitions between items.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                seekCount++;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Snapshots the statistics with the error; prepare clears errorInfo again.
            errorInfo = new PlayerError(error.getMessage(), currentUri, firstBufferMs, rebufferCount, seekCount);
            if (eventReporter != null) {
                eventReporter.onPlayerError(errorInfo);
            }
        }
    }
}
