/*
 * A Parcelable value holding a sentence's text, reference, optional word list and two flags. The
 * shorter constructors chain to the five-argument one, leaving words null and both flags false.
 * writeToParcel writes the fields in a fixed order, the Parcel constructor reads them back in that
 * same order, and booleans travel as single bytes.
 */
package com.liulishuo.center.recorder.scorer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SentenceScorerInput implements Parcelable {
    private String text;
    private String reference;
    private List<String> words;
    /**
     * These initializers are always overwritten, because every constructor chain ends by assigning
     * both flags.
     */
    private boolean fullSentence = false;
    private boolean freeSpeech = false;

    /**
     * Android uses this Parcelable creator to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SentenceScorerInput> CREATOR = new Creator<SentenceScorerInput>() {
        @Override
        public SentenceScorerInput createFromParcel(Parcel in) {
            return new SentenceScorerInput(in);
        }

        @Override
        public SentenceScorerInput[] newArray(int size) {
            return new SentenceScorerInput[size];
        }
    };

    public SentenceScorerInput(String text, String reference) {
        this(text, reference, null);
    }

    public SentenceScorerInput(String text, String reference, List<String> words) {
        this(text, reference, words, false);
    }

    public SentenceScorerInput(String text, String reference, List<String> words, boolean fullSentence) {
        this(text, reference, words, fullSentence, false);
    }

    public SentenceScorerInput(String text, String reference, List<String> words, boolean fullSentence, boolean freeSpeech) {
        this.text = text;
        this.reference = reference;
        this.words = words;
        this.fullSentence = fullSentence;
        this.freeSpeech = freeSpeech;
    }

    protected SentenceScorerInput(android.os.Parcel in) {
        text = in.readString();
        reference = in.readString();
        // When writeStringList wrote a null list, createStringArrayList returns null, so a null
        // words list survives the round trip.
        words = in.createStringArrayList();
        // Any nonzero byte reads as true, and writeToParcel writes only 1 or 0.
        fullSentence = in.readByte() != 0;
        freeSpeech = in.readByte() != 0;
    }


    public List<String> getWords() {
        return words;
    }

    public String getReference() {
        return reference;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order exactly, so adding or
        // reordering a field means changing both places.
        dest.writeString(text);
        dest.writeString(reference);
        dest.writeStringList(words);
        dest.writeByte((byte) (fullSentence ? 1 : 0));
        dest.writeByte((byte) (freeSpeech ? 1 : 0));
    }
}
