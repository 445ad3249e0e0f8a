package com.liulishuo.lingochamp.exercise.base.entity.view;

/** A view that shows one line of plain text set from code (the option views of the exercises). */
public interface TextDisplay {
    void setText(String text);
}
