/*
 * Holds a scorer result as a tree of three immutable Wire messages. The outer Score keeps seven
 * strings (versions, locale, phonemes, raw_output, extra), twelve float sub-scores and a repeated
 * list of WordScore. Each WordScore pairs a word and its phoneme string with one WordScoreDetail
 * of seven float sub-scores. All three follow the same cycle: Builder setters, then build()
 * passing the fields and unknown fields positionally to the full constructor, then newBuilder()
 * copying them back out. The words list is the one field that gets special handling, being passed
 * through Internal helpers in the constructor, in newBuilder and in its setter, while every other
 * field moves as a plain reference.
 */
package com.liulishuo.dolemgo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import okio.ByteString;

/**
 * Sentence-level scorer result carried inside a data-event Score.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class Score extends Message<Score, Score.Builder> {
  /**
   * Resolves the nested WordScore adapter from the string in the words annotation, so renaming
   * WordScore or its ADAPTER field breaks encoding at run time rather than at compile time.
   */
  public static final ProtoAdapter<Score> ADAPTER = ProtoAdapter.newMessageAdapter(Score.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String version;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String locale;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String am_version;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String sm_version;

  /**
   * The twelve sentence-level sub-scores from snr to fluency are nullable Floats; nothing here
   * checks their range, and null simply means the field is absent from the encoding.
   */
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float snr;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float sil_prob;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float overall;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float pronunciation;

  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float avgkws;

  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float tempo;

  @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float stress;

  @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float intonation;

  @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float accuracy;

  @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float integrity;

  @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float confidence;

  @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float fluency;

  /**
   * The only repeated field in the file; list order is the encoding order and is part of equality,
   * so the same words in a different order make a different Score.
   */
  @WireField(tag = 17, adapter = "com.liulishuo.dolemgo.Score$WordScore#ADAPTER", label = WireField.Label.REPEATED)
  public final List<com.liulishuo.dolemgo.Score.WordScore> words;

  /**
   * A single string for the whole sentence; each WordScore carries its own separate phonemes
   * string.
   */
  @WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String phonemes;

  @WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String raw_output;

  @WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String extra;

  /**
   * The words argument goes through the same handling as in the full constructor, so it follows
   * the same rules.
   */
  public Score(String version, String locale, String am_version, String sm_version, Float snr, Float sil_prob, Float overall, Float pronunciation, Float avgkws, Float tempo, Float stress, Float intonation, Float accuracy, Float integrity, Float confidence, Float fluency, List<com.liulishuo.dolemgo.Score.WordScore> words, String phonemes, String raw_output, String extra) {
    this(version, locale, am_version, sm_version, snr, sil_prob, overall, pronunciation, avgkws, tempo, stress, intonation, accuracy, integrity, confidence, fluency, words, phonemes, raw_output, extra, ByteString.EMPTY);
  }

  public Score(String version, String locale, String am_version, String sm_version, Float snr, Float sil_prob, Float overall, Float pronunciation, Float avgkws, Float tempo, Float stress, Float intonation, Float accuracy, Float integrity, Float confidence, Float fluency, List<com.liulishuo.dolemgo.Score.WordScore> words, String phonemes, String raw_output, String extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
    this.locale = locale;
    this.am_version = am_version;
    this.sm_version = sm_version;
    this.snr = snr;
    this.sil_prob = sil_prob;
    this.overall = overall;
    this.pronunciation = pronunciation;
    this.avgkws = avgkws;
    this.tempo = tempo;
    this.stress = stress;
    this.intonation = intonation;
    this.accuracy = accuracy;
    this.integrity = integrity;
    this.confidence = confidence;
    this.fluency = fluency;
    // Unlike every other field, words is not stored as the caller's reference; it is passed
    // through Internal.immutableCopyOf under the name "words", which is the name that helper
    // reports on failure.
    this.words = Internal.immutableCopyOf("words", words);
    this.phonemes = phonemes;
    this.raw_output = raw_output;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.version = version;
    builder.locale = locale;
    builder.am_version = am_version;
    builder.sm_version = sm_version;
    builder.snr = snr;
    builder.sil_prob = sil_prob;
    builder.overall = overall;
    builder.pronunciation = pronunciation;
    builder.avgkws = avgkws;
    builder.tempo = tempo;
    builder.stress = stress;
    builder.intonation = intonation;
    builder.accuracy = accuracy;
    builder.integrity = integrity;
    builder.confidence = confidence;
    builder.fluency = fluency;
    // The builder receives the list through Internal.copyOf rather than the message's own list
    // object, keeping the builder's list separate from the one held by this message.
    builder.words = Internal.copyOf("words", words);
    builder.phonemes = phonemes;
    builder.raw_output = raw_output;
    builder.extra = extra;
    // Keeping the unknown fields means that newBuilder().build() compares equal to this message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Score)) return false;
    Score o = (Score) other;
    // Floats are compared with Float.equals semantics, so NaN equals NaN, while 0.0f and -0.0f
    // differ; words is compared by List equality, so element order matters.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(version, o.version) && Internal.equals(locale, o.locale) && Internal.equals(am_version, o.am_version) && Internal.equals(sm_version, o.sm_version) && Internal.equals(snr, o.snr) && Internal.equals(sil_prob, o.sil_prob) && Internal.equals(overall, o.overall) && Internal.equals(pronunciation, o.pronunciation) && Internal.equals(avgkws, o.avgkws) && Internal.equals(tempo, o.tempo) && Internal.equals(stress, o.stress) && Internal.equals(intonation, o.intonation) && Internal.equals(accuracy, o.accuracy) && Internal.equals(integrity, o.integrity) && Internal.equals(confidence, o.confidence) && Internal.equals(fluency, o.fluency) && Internal.equals(words, o.words) && Internal.equals(phonemes, o.phonemes) && Internal.equals(raw_output, o.raw_output) && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    // The fields are folded in tag order as result*37 plus the field's hash, so each contribution
    // is multiplied by 37 once per later field; version, the first of 20, is scaled by 37^19, and
    // int overflow wraps.
    int result = unknownFields().hashCode();
    result = result * 37 + (version != null ? version.hashCode() : 0);
    result = result * 37 + (locale != null ? locale.hashCode() : 0);
    result = result * 37 + (am_version != null ? am_version.hashCode() : 0);
    result = result * 37 + (sm_version != null ? sm_version.hashCode() : 0);
    // Float.hashCode uses the float's bit pattern, which matches the equality rules: 0.0f and
    // -0.0f hash differently, and all NaNs produced by floatToIntBits hash alike.
    result = result * 37 + (snr != null ? snr.hashCode() : 0);
    result = result * 37 + (sil_prob != null ? sil_prob.hashCode() : 0);
    result = result * 37 + (overall != null ? overall.hashCode() : 0);
    result = result * 37 + (pronunciation != null ? pronunciation.hashCode() : 0);
    result = result * 37 + (avgkws != null ? avgkws.hashCode() : 0);
    result = result * 37 + (tempo != null ? tempo.hashCode() : 0);
    result = result * 37 + (stress != null ? stress.hashCode() : 0);
    result = result * 37 + (intonation != null ? intonation.hashCode() : 0);
    result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
    result = result * 37 + (integrity != null ? integrity.hashCode() : 0);
    result = result * 37 + (confidence != null ? confidence.hashCode() : 0);
    result = result * 37 + (fluency != null ? fluency.hashCode() : 0);
    // List.hashCode depends on element order, so two word lists holding the same entries in a
    // different order usually hash differently.
    result = result * 37 + (words != null ? words.hashCode() : 0);
    result = result * 37 + (phonemes != null ? phonemes.hashCode() : 0);
    result = result * 37 + (raw_output != null ? raw_output.hashCode() : 0);
    result = result * 37 + (extra != null ? extra.hashCode() : 0);
    return result;
  }

  /**
   * Scalar fields start as null and are copied into the message as they are; build() enforces no
   * required fields.
   */
  public static final class Builder extends Message.Builder<Score, Builder> {
    public String version;
    public String locale;
    public String am_version;
    public String sm_version;
    public Float snr;
    public Float sil_prob;
    public Float overall;
    public Float pronunciation;
    public Float avgkws;
    public Float tempo;
    public Float stress;
    public Float intonation;
    public Float accuracy;
    public Float integrity;
    public Float confidence;
    public Float fluency;
    /**
     * The only builder field with a non-null default: a Score built without ever setting words
     * still hands the constructor a list rather than null.
     */
    public List<com.liulishuo.dolemgo.Score.WordScore> words = Internal.newMutableList();
    public String phonemes;
    public String raw_output;
    public String extra;

    public Builder() {
    }

    public Builder version(String version) {
      this.version = version;
      return this;
    }

    public Builder locale(String locale) {
      this.locale = locale;
      return this;
    }

    public Builder am_version(String am_version) {
      this.am_version = am_version;
      return this;
    }

    public Builder sm_version(String sm_version) {
      this.sm_version = sm_version;
      return this;
    }

    public Builder snr(Float snr) {
      this.snr = snr;
      return this;
    }

    public Builder sil_prob(Float sil_prob) {
      this.sil_prob = sil_prob;
      return this;
    }

    public Builder overall(Float overall) {
      this.overall = overall;
      return this;
    }

    public Builder pronunciation(Float pronunciation) {
      this.pronunciation = pronunciation;
      return this;
    }

    public Builder avgkws(Float avgkws) {
      this.avgkws = avgkws;
      return this;
    }

    public Builder tempo(Float tempo) {
      this.tempo = tempo;
      return this;
    }

    public Builder stress(Float stress) {
      this.stress = stress;
      return this;
    }

    public Builder intonation(Float intonation) {
      this.intonation = intonation;
      return this;
    }

    public Builder accuracy(Float accuracy) {
      this.accuracy = accuracy;
      return this;
    }

    public Builder integrity(Float integrity) {
      this.integrity = integrity;
      return this;
    }

    public Builder confidence(Float confidence) {
      this.confidence = confidence;
      return this;
    }

    public Builder fluency(Float fluency) {
      this.fluency = fluency;
      return this;
    }

    public Builder words(List<com.liulishuo.dolemgo.Score.WordScore> words) {
      // Internal.checkElementsNotNull runs before the assignment, so a list containing null
      // elements is rejected before it replaces the current one.
      Internal.checkElementsNotNull(words);
      // Stores the caller's list object itself, replacing rather than appending, so changes the
      // caller makes before build() are seen when build() runs.
      this.words = words;
      return this;
    }

    public Builder phonemes(String phonemes) {
      this.phonemes = phonemes;
      return this;
    }

    public Builder raw_output(String raw_output) {
      this.raw_output = raw_output;
      return this;
    }

    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public Score build() {
      // The twenty field arguments must follow the constructor's parameter order; many
      // neighbouring Float parameters, for example tempo and stress, can be swapped without any
      // compile error.
      return new Score(version, locale, am_version, sm_version, snr, sil_prob, overall, pronunciation, avgkws, tempo, stress, intonation, accuracy, integrity, confidence, fluency, words, phonemes, raw_output, extra, super.buildUnknownFields());
    }
  }

  /**
   * Word-level sub-scores; a WordScore holds exactly one of these in its scores field, and the
   * same field names as the sentence level (overall, pronunciation, stress, tempo, intonation) are
   * kept independently here.
   */
  public static final class WordScoreDetail extends Message<WordScoreDetail, WordScoreDetail.Builder> {
    public static final ProtoAdapter<WordScoreDetail> ADAPTER = ProtoAdapter.newMessageAdapter(WordScoreDetail.class);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float overall;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float pronunciation;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float rawscore;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float stress;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float tempo;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float intonation;

    /**
     * tone exists only at word level; the outer Score has no matching field.
     */
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float tone;

    /**
     * This short form supplies ByteString.EMPTY as unknown fields; all seven Float parameters are
     * positional.
     */
    public WordScoreDetail(Float overall, Float pronunciation, Float rawscore, Float stress, Float tempo, Float intonation, Float tone) {
      this(overall, pronunciation, rawscore, stress, tempo, intonation, tone, ByteString.EMPTY);
    }

    public WordScoreDetail(Float overall, Float pronunciation, Float rawscore, Float stress, Float tempo, Float intonation, Float tone, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.overall = overall;
      this.pronunciation = pronunciation;
      this.rawscore = rawscore;
      this.stress = stress;
      this.tempo = tempo;
      this.intonation = intonation;
      this.tone = tone;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.overall = overall;
      builder.pronunciation = pronunciation;
      builder.rawscore = rawscore;
      builder.stress = stress;
      builder.tempo = tempo;
      builder.intonation = intonation;
      builder.tone = tone;
      // Copying the unknown fields keeps a newBuilder().build() round trip equal to the original.
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof WordScoreDetail)) return false;
      WordScoreDetail o = (WordScoreDetail) other;
      // Each of the seven floats is compared with Float.equals semantics, so a NaN sub-score still
      // lets two details compare equal.
      return unknownFields().equals(o.unknownFields()) && Internal.equals(overall, o.overall) && Internal.equals(pronunciation, o.pronunciation) && Internal.equals(rawscore, o.rawscore) && Internal.equals(stress, o.stress) && Internal.equals(tempo, o.tempo) && Internal.equals(intonation, o.intonation) && Internal.equals(tone, o.tone);
    }

    @Override
    public int hashCode() {
      // With only overall set to 1.0f and unknown-field hash u, the result is u*37^7 +
      // Float.hashCode(1.0f)*37^6, wrapping on int overflow, because overall is folded first and
      // then multiplied once for each of the six later fields.
      int result = unknownFields().hashCode();
      result = result * 37 + (overall != null ? overall.hashCode() : 0);
      result = result * 37 + (pronunciation != null ? pronunciation.hashCode() : 0);
      result = result * 37 + (rawscore != null ? rawscore.hashCode() : 0);
      result = result * 37 + (stress != null ? stress.hashCode() : 0);
      result = result * 37 + (tempo != null ? tempo.hashCode() : 0);
      result = result * 37 + (intonation != null ? intonation.hashCode() : 0);
      result = result * 37 + (tone != null ? tone.hashCode() : 0);
      return result;
    }

    /**
     * Setters only assign and return this; unset sub-scores stay null in the built detail.
     */
    public static final class Builder extends Message.Builder<WordScoreDetail, Builder> {
      public Float overall;
      public Float pronunciation;
      public Float rawscore;
      public Float stress;
      public Float tempo;
      public Float intonation;
      public Float tone;

      public Builder() {
      }

      public Builder overall(Float overall) {
        this.overall = overall;
        return this;
      }

      public Builder pronunciation(Float pronunciation) {
        this.pronunciation = pronunciation;
        return this;
      }

      public Builder rawscore(Float rawscore) {
        this.rawscore = rawscore;
        return this;
      }

      public Builder stress(Float stress) {
        this.stress = stress;
        return this;
      }

      public Builder tempo(Float tempo) {
        this.tempo = tempo;
        return this;
      }

      public Builder intonation(Float intonation) {
        this.intonation = intonation;
        return this;
      }

      public Builder tone(Float tone) {
        this.tone = tone;
        return this;
      }

      @Override
      public WordScoreDetail build() {
        // The arguments follow declaration order, where rawscore sits third, between pronunciation
        // and stress.
        return new WordScoreDetail(overall, pronunciation, rawscore, stress, tempo, intonation, tone, super.buildUnknownFields());
      }
    }
  }

  /**
   * One entry of Score.words: a word, its own phoneme string and a single nested WordScoreDetail.
   */
  public static final class WordScore extends Message<WordScore, WordScore.Builder> {
    public static final ProtoAdapter<WordScore> ADAPTER = ProtoAdapter.newMessageAdapter(WordScore.class);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String word;

    /**
     * Despite the plural name this is one nested message, not a list; it is shared by reference
     * between the message and any builder made from it.
     */
    @WireField(tag = 2, adapter = "com.liulishuo.dolemgo.Score$WordScoreDetail#ADAPTER")
    public final com.liulishuo.dolemgo.Score.WordScoreDetail scores;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String phonemes;

    /**
     * A WordScore made this way has no unknown fields, and any of its three values may be null.
     */
    public WordScore(String word, com.liulishuo.dolemgo.Score.WordScoreDetail scores, String phonemes) {
      this(word, scores, phonemes, ByteString.EMPTY);
    }

    public WordScore(String word, com.liulishuo.dolemgo.Score.WordScoreDetail scores, String phonemes, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.word = word;
      this.scores = scores;
      this.phonemes = phonemes;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.word = word;
      builder.scores = scores;
      builder.phonemes = phonemes;
      // Keeps unknown fields so that newBuilder().build() equals this entry.
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof WordScore)) return false;
      WordScore o = (WordScore) other;
      // Equality reaches into the nested detail through its own equals, so two entries for the
      // same word with different sub-scores are unequal.
      return unknownFields().equals(o.unknownFields()) && Internal.equals(word, o.word) && Internal.equals(scores, o.scores) && Internal.equals(phonemes, o.phonemes);
    }

    @Override
    public int hashCode() {
      // Folds word, scores and phonemes in tag order as result*37 plus the hash, with null giving
      // 0; the detail's own hashCode supplies the middle term.
      int result = unknownFields().hashCode();
      result = result * 37 + (word != null ? word.hashCode() : 0);
      result = result * 37 + (scores != null ? scores.hashCode() : 0);
      result = result * 37 + (phonemes != null ? phonemes.hashCode() : 0);
      return result;
    }

    /**
     * Used when building entries for Score.Builder.words; each built WordScore is independent of
     * the builder afterwards, apart from the shared scores reference.
     */
    public static final class Builder extends Message.Builder<WordScore, Builder> {
      public String word;
      public com.liulishuo.dolemgo.Score.WordScoreDetail scores;
      public String phonemes;

      public Builder() {
      }

      public Builder word(String word) {
        this.word = word;
        return this;
      }

      /**
       * Stores the given detail reference as is; passing null leaves the entry without word-level
       * sub-scores.
       */
      public Builder scores(com.liulishuo.dolemgo.Score.WordScoreDetail scores) {
        this.scores = scores;
        return this;
      }

      public Builder phonemes(String phonemes) {
        this.phonemes = phonemes;
        return this;
      }

      @Override
      public WordScore build() {
        // The two String parameters, word and phonemes, are positional, so swapping them compiles
        // but stores each value under the other's tag.
        return new WordScore(word, scores, phonemes, super.buildUnknownFields());
      }
    }
  }
}
