package com.liulishuo.lingochamp.exercise.base.data.answerup;

/** The chosen number. (Part of the answer upload, serialized by Gson.) */
public class NumberMatchingAnswer {
    public String text;
    public boolean correct;
}
