package com.liulishuo.lingochamp.exercise.base.data.answerup;

/** A yes/no answer to "does the text or picture match". (Part of the answer upload, serialized by Gson.) */
public class BoolMatchingAnswer {
    public boolean answer;
    public boolean correct;
}
