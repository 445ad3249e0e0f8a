package com.liulishuo.lingochamp.exercise.base.data.answerup;

import java.util.List;

/** A role play: the user's sentences and their mean score. (Part of the answer upload, serialized by Gson.) */
public class RolePlayAnswer {
    public List<RolePlaySentenceAnswer> answers;
    public float score;
}
