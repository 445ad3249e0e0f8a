package com.liulishuo.lingochamp.exercise.base.data.answerup;

import java.util.List;

/** The filled blanks of a cloze. (Part of the answer upload, serialized by Gson.) */
public class ClozeAnswer {
    public List<AnswerDetail> answers;
    public boolean correct;
}
