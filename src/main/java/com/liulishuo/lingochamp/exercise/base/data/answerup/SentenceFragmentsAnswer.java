package com.liulishuo.lingochamp.exercise.base.data.answerup;

import java.util.List;

/** The fragments in the order the user put them. (Part of the answer upload, serialized by Gson.) */
public class SentenceFragmentsAnswer {
    public List<String> answers;
    public boolean correct;
}
