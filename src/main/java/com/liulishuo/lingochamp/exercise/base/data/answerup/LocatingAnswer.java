package com.liulishuo.lingochamp.exercise.base.data.answerup;

/** The sentence the user located. (Part of the answer upload, serialized by Gson.) */
public class LocatingAnswer {
    public String answer;
    public boolean correct;
}
