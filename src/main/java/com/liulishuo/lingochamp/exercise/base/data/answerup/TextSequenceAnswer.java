package com.liulishuo.lingochamp.exercise.base.data.answerup;

import java.util.List;

/** The texts in the order the user put them. (Part of the answer upload, serialized by Gson.) */
public class TextSequenceAnswer {
    public List<String> answers;
    public boolean correct;
}
