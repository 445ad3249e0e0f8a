package com.liulishuo.lingochamp.exercise.base.ui

/** The PT host's name for the one exercise fragment factory. */
typealias CCFragmentFactory = FragmentFactory
