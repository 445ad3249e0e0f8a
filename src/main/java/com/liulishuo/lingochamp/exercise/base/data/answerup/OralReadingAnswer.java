package com.liulishuo.lingochamp.exercise.base.data.answerup;

import java.util.List;

/** A scored oral-reading recording. (Part of the answer upload, serialized by Gson.) */
public class OralReadingAnswer {
    public List<RawScoreDetailModel> audioScoreDetail;
    public float score;
    public List<Float> rawScores;
    public List<AudioStorage> storage;
    public List<String> audioPath;
}
