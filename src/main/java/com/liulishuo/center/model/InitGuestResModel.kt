/*
 * Carries an access token, a new-registration flag and a login string.
 */
package com.liulishuo.center.model

data class InitGuestResModel(
        val accessToken:String,
        val isNewRegister:Boolean,
        val login:String
)
