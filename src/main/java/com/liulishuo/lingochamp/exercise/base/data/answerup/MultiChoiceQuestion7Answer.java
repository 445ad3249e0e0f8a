package com.liulishuo.lingochamp.exercise.base.data.answerup;

import java.util.List;

/** The words picked in a bubble (multi-choice 7) exercise. (Part of the answer upload, serialized by Gson.) */
public class MultiChoiceQuestion7Answer {
    public List<AnswerDetail> answers;
    public boolean correct;
}
