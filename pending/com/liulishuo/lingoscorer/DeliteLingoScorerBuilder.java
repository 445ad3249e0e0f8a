/*
 * Builds Delite scoring sessions. score rejects a missing exercise or missing exercise text, then
 * wraps this builder and the given scorer in a ScoreTask, runs the check step of a ScoreRunner and
 * returns that runner's handle. The builder and its nested Exercise pass between Android
 * components as Parcelables, writing and reading their fields in the same fixed order.
 */
package com.liulishuo.lingoscorer;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliteLingoScorerBuilder implements LingoScorerBuilder<DeliteScorer> {
    Exercise exercise;
    private boolean ready;


    public DeliteLingoScorerBuilder() {
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public LingoScorer create() {
        return new DeliteLingoScorer(this);
    }

    @Override
    public final long score(DeliteScorer scorer) throws StartScoreException {
        // Both the exercise and its text must be set, or score throws before any runner is
        // created.
        if (exercise == null || exercise.text == null) {
            throw new StartScoreException("start scorer invalid input");
        }
        // The scorer is passed twice, filling two separate parameters of ScoreTask.
        ScoreRunner runner = ScoreRunner.of(new ScoreTask(this, scorer, scorer));
        runner.check();
        return runner.getHandle();
    }

    @Override
    public void onProgress(DeliteScorer scorer, long id) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads the exercise first, then one byte for ready.
        dest.writeParcelable(this.exercise, flags);
        dest.writeByte(this.ready ? (byte) 1 : (byte) 0);
    }

    protected DeliteLingoScorerBuilder(Parcel in) {
        this.exercise = in.readParcelable(Exercise.class.getClassLoader());
        this.ready = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DeliteLingoScorerBuilder> CREATOR = new DeliteLingoScorerBuilderCreator();

    public static class Exercise implements Parcelable {
        String text;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
        }

        protected Exercise(Parcel in) {
            this.text = in.readString();
        }

        public static final Creator<Exercise> CREATOR = new ExerciseCreator();
    }
}
