package com.liulishuo.lingochamp.exercise.base.data.answerup;

/** One of the user's role-play sentences. (Part of the answer upload, serialized by Gson.) */
public class RolePlaySentenceAnswer {
    public String audioId;
    public float rawScore;
    public RawScoreDetailModel audioScoreDetail;
    public AudioStorage storage;
}
