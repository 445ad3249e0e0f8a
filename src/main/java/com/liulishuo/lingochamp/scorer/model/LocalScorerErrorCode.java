/*
 * Integer error codes of the local scorer, kept in an interface so that every implementer sees
 * them unqualified. They are declared out of numeric order, so search by value: the codes span 100
 * to 109, 201 to 204, 301, and several values from 401 to 409.
 */
package com.liulishuo.lingochamp.scorer.model;

public interface LocalScorerErrorCode {
  int SCORER_ERROR_ALIGNMENT_SETUP_FAILED = 101;
  /**
   * S3DICT_INC_SZ is the one constant that falls outside these bands.
   */
  int S3DICT_INC_SZ = 4096;
  int SCORER_ERROR_ALIGNMENT_INCONSISTENT_NUM_WORDS = 103;
  int SCORER_ERROR_ALIGNMENT_NONE = 102;
  int SCORER_ERROR_SET_SCORE_MODEL_FAILED = 106;
  int SCORER_ERROR_INIT2_FAILED = 105;
  int SCORER_ERROR_INIT_FAILED = 104;
  int SCORER_ERROR_START_UTT = 107;
  int SCORER_ERROR_START_ALIGNMENT = 108;
  int SCORER_ERROR_SET_LM = 109;
  int NO_SPEECH_DETECTED = 100;
  int SCORER_ERROR_OUT_OF_VOCABULARY_WORD = 203;
  int SCORER_ERROR_EMPTY_COURSE_FILE = 204;
  int SCORER_ERROR_NULL_WORD_LOOP_HYP_TEXT = 404;
  int SCORER_ERROR_REFERENCE_INCONSISTENT_NUM_WORDS = 202;
  int SCORER_ERROR_REFERENCE_EMPTY = 201;
  int SCORER_ERROR_SINGLE_WORD_SCORE_SETUP = 301;
  int SCORER_ERROR_FALSE_START_WITH_REF_DEPENDENT_MODE = 401;
  int SCORER_ERROR_FILTER_CROSS_MAX_FA_PHDUR_PERCENTAGE = 409;
  int SCORER_ERROR_FILTER_CROSS_MAX_FA_SIL_DURATION = 407;
  int SCORER_ERROR_FILTER_CROSS_MAX_FRAMES_PER_PHONE = 406;
  int SCORER_ERROR_FILTER_DETECTED_LONG_SILENCE = 405;
  int SCORER_ERROR_FILTER_NON_ENGLISH_RESPONSE = 408;
}
