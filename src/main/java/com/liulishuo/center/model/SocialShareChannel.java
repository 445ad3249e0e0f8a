/*
 * Lists share destinations. getValue returns each constant's name in lowercase, for example
 * FACEBOOK_STORY gives facebook_story.
 */
package com.liulishuo.center.model;

import org.jetbrains.annotations.NotNull;

public enum SocialShareChannel {
    FACEBOOK("facebook"),
    FACEBOOK_STORY("facebook_story"),
    INSTAGRAM("instagram"),
    INSTAGRAM_STORY("instagram_story"),
    TWITTER("twitter"),
    LINE("line"),
    WHATSAPP("whatsapp"),
    SAVE_PIC("save_pic"),
    SAVE_LINK("save_link"),
    MORE_SHARE("more_share");
    @NotNull
    private final String value;

    SocialShareChannel(String v) {
        this.value = v;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
