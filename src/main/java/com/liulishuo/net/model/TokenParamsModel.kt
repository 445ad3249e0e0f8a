/*
 * Immutable pair of token strings that RefreshTokenRequestModel nests as its refresh parameters.
 */
package com.liulishuo.net.model

data class TokenParamsModel(
    val token: String,
    val refreshToken: String
)
