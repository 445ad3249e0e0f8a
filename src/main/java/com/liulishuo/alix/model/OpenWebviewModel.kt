/*
 * Result model holding one url, and Serializable so it can be written with Java serialization.
 */
package com.liulishuo.alix.model

import java.io.Serializable

data class OpenWebviewModel(val url: String) : JSResultModel(), Serializable
