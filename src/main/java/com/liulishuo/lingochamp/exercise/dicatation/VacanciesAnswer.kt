package com.liulishuo.lingochamp.exercise.dicatation

import answer.Answer
import com.liulishuo.lingochamp.exercise.base.entity.SentenceFillAnswer

/**
 * 功能描述 听力模块的判题选手答案
 */
data class VacanciesAnswer(val sentenceFillAnswer: SentenceFillAnswer) : Answer.BaseAnswer()
