/*
 * Groups app, device, locale and registration properties into one value, each defaulting to an
 * empty string or false.
 */
package com.liulishuo.model.user

/**
 * As a data class it gets equals, hashCode and copy over all eight properties.
 */
data class UserGrayPropertyRequest(var appVersion: String = "",
                                   var country: String = "",
                                   var deviceModel: String = "",
                                   var deviceBrand: String = "",
                                   var language: String = "",
                                   var timezoneName: String = "",
                                   var osVersion: String = "",
                                   var isNewRegister: Boolean = false)
