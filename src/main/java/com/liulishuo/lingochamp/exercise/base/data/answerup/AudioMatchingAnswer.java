package com.liulishuo.lingochamp.exercise.base.data.answerup;

/** A yes/no answer to "does the audio match". (Part of the answer upload, serialized by Gson.) */
public class AudioMatchingAnswer {
    public boolean answer;
    public boolean correct;
}
