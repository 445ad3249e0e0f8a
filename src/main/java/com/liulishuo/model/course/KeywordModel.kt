package com.liulishuo.model.course

/** A key (weak) word of a pronunciation report; the report only keeps the list. */
open class KeywordModel
