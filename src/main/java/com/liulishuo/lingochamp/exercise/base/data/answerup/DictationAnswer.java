package com.liulishuo.lingochamp.exercise.base.data.answerup;

import java.util.List;

/** The typed sentences of a dictation. (Part of the answer upload, serialized by Gson.) */
public class DictationAnswer {
    public List<NestedAnswerDetail> answers;
    public boolean correct;
}
