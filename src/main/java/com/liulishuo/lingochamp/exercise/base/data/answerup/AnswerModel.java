package com.liulishuo.lingochamp.exercise.base.data.answerup;

/**
 * The answer of one exercise attempt, uploaded as JSON (Gson). Exactly one of the per-type answer
 * fields is set by the exercise that made it; isTimeout marks an attempt that ran out of time.
 */
public class AnswerModel {
    public String activityId;
    public int activityType;
    public boolean isTimeout;
    public MultiChoiceQuestionAnswer multiChoiceQuestion;
    public MultiChoiceQuestion7Answer multiChoiceQuestion7;
    public PresentationAnswer presentation;
    public DictationAnswer dictation;
    public RolePlayAnswer rolePlay;
    public SentenceRepetitionAnswer sentenceRepetition;
    public OralReadingAnswer oralReading;
    public NumberMatchingAnswer numberMatching;
    public AudioMatchingAnswer audioMatching;
    public BoolMatchingAnswer boolMatching;
    public ClozeAnswer cloze;
    public ClickAndDragAnswer clickAndDrag;
    public SpotErrorsAnswer spotErrors;
    public TextSequenceAnswer textSequence;
    public SentenceFragmentsAnswer sentenceFragments;
    public LocatingAnswer locating;
}
