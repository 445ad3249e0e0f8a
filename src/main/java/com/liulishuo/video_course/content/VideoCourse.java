// Message class of the video_course content (the course itself), in the shape of the Wire 2
// generated class the code expects (snake_case public fields, nested messages); read from JSON by Gson.
package com.liulishuo.video_course.content;

import java.util.List;
import java.util.Map;

public final class VideoCourse {
    /**
     * Every field is a reference or boxed type, so a key missing from the JSON leaves its field
     * null; readers must null-check each field, including the nested messages.
     */
    public String id;
    public String title;
    public String localized_title;
    public String cover_url;
    public Level level;
    /**
     * Gson reads an enum from its constant name. A name that matches no constant, here or in kind,
     * leaves the field null rather than set to UNKNOWN.
     */
    public State state;
    public Integer video_duration_ms;
    public Album album;
    public Resource resource;
    /**
     * Read from a JSON object: each key maps to one Activity, whose video_dialogue holds the list
     * of sentences.
     */
    public Map<String, Activity> activity;
    public Suggestion suggestion;
    public VideoSourceKind kind;
    public YoutubeVideoSource youtube_video_source;
    public Channel channel;
    public CopyRight copy_right;
    public Long version_timestamp_usec;

    public enum VideoSourceKind {
        UNKNOWN,
        YOUTUBE,
        MP4
    }

    public static final class Level {
        public String id;
        public String localized_id;
    }

    public static final class Album {
        public String id;
        public String channel_id;
        public String cover_url;
        public String description;
        public String localized_description;
        public String title;
        public String localized_title;
    }

    public static final class Resource {
        public String zip_url;
        public String video_url;
        public String bg_audio_url;
    }

    public static final class Activity {
        public VideoDialogue video_dialogue;
    }

    public static final class VideoDialogue {
        public List<Sentence> sentences;
    }

    /**
     * start_at_ms and end_at_ms bound the sentence in milliseconds. text, localized_text and
     * spoken_text are separate strings, and any of them may be absent.
     */
    public static final class Sentence {
        public String id;
        public String text;
        public String localized_text;
        public Long start_at_ms;
        public Long end_at_ms;
        public String spoken_text;
        public String scorer_filename;
    }

    public static final class Suggestion {
        public Boolean force_using_ytb_iframe;
    }

    public static final class YoutubeVideoSource {
        /**
         * These are boxed Longs, so a snippet bound missing from the JSON is null, not zero.
         */
        public Long snippet_start_at_ms;
        public Long snippet_end_at_ms;
        public String video_snippet_url;
        public String youtube_video_id;
    }

    public static final class Channel {
        public String title;
        public String localized_title;
        public String cover_url;
    }

    public static final class CopyRight {
        public String content;
        public String original_video_url;
    }
}
