package com.liulishuo.lingochamp.exercise.base.data.answerup;

import java.util.List;

/** The dragged words of a click-and-drag exercise. (Part of the answer upload, serialized by Gson.) */
public class ClickAndDragAnswer {
    public List<AnswerDetail> answers;
    public boolean correct;
}
