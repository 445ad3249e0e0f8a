package com.liulishuo.lingochamp.exercise.base.data.answerup;

import java.util.List;

/** Recordings of one presentation sentence (sentenceIdType 1 picture clip, 2 video clip). (Part of the answer upload, serialized by Gson.) */
public class PresentationAnswer {
    public int sentenceIdType;
    public String sentenceId;
    public List<Float> rawScores;
    public List<RawScoreDetailModel> audioScoreDetail;
    public List<AudioStorage> storage;
}
