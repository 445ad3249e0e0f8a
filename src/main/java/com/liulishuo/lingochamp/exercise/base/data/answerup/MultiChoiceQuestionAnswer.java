package com.liulishuo.lingochamp.exercise.base.data.answerup;

/** A chosen option: answerType 1 text (answer is the text), 2 audio, 3 picture (answer is the resource id). (Part of the answer upload, serialized by Gson.) */
public class MultiChoiceQuestionAnswer {
    public int answerType;
    public String answer;
    public boolean correct;
}
