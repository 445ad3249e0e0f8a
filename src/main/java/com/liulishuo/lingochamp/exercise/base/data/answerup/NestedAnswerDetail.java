package com.liulishuo.lingochamp.exercise.base.data.answerup;

import java.util.List;

/** The answered items of one sentence of a multi-sentence exercise. (Part of the answer upload, serialized by Gson.) */
public class NestedAnswerDetail {
    public List<AnswerDetail> nestedAnswer;

    public NestedAnswerDetail() {
    }

    public NestedAnswerDetail(List<AnswerDetail> nestedAnswer) {
        this.nestedAnswer = nestedAnswer;
    }
}
