/*
 * Lists share campaigns, each with the string that getValue returns. The strings match the
 * constant names, except UNKNOWN, which is lowercase, and EVERYDAY_SENTENCE, whose value is
 * Everyday_sentence.
 */
package com.liulishuo.center.model;

import org.jetbrains.annotations.NotNull;

public enum SocialShareCampaign {
    UNKNOWN("unknown"),
    EVERYDAY_SENTENCE("Everyday_sentence"),
    Invite_friend("Invite_friend"),
    SCHOLARSHIP_DAILY("SCHOLARSHIP_DAILY"),
    STUDY_DAILY("STUDY_DAILY"),
    Lingovideo_report("Lingovideo_report"),
    Speaking_report("Speaking_report"),
    PREMIUM_CODE("PREMIUM_CODE"),
    PT_INVITE_FRIEND("PT_INVITE_FRIEND"),
    MARKETING_CAMPAIGN("MARKETING_CAMPAIGN"),
    AI_MATE("AI_MATE");
    @NotNull
    private final String value;

    SocialShareCampaign(String v) {
        this.value = v;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
