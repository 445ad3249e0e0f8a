package com.liulishuo.lingochamp.exercise.base.data.answerup;

/** One answered item (a word, a blank) and whether it was right. (Part of the answer upload, serialized by Gson.) */
public class AnswerDetail {
    public String text;
    public boolean correct;

    public AnswerDetail() {
    }

    public AnswerDetail(String text, boolean correct) {
        this.text = text;
        this.correct = correct;
    }
}
