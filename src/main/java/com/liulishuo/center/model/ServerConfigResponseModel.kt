/*
 * Wraps a list of server configs and is serializable along with them.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class ServerConfigResponseModel(
    val configs: List<ServerConfigModel>
) : Serializable
