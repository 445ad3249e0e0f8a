package com.liulishuo.lingochamp.exercise.base.data.answerup;

import java.util.List;

/** The words marked as errors. (Part of the answer upload, serialized by Gson.) */
public class SpotErrorsAnswer {
    public List<AnswerDetail> answers;
    public boolean correct;
}
