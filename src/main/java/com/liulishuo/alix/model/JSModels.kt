package com.liulishuo.alix.model

/** Params a lesson page sends with a bridge call. */
abstract class JSParamsModel

/** Results the bridge answers a lesson page with. */
abstract class JSResultModel

/** Actions sent to the lesson's real-time channel. */
abstract class ActionModel
