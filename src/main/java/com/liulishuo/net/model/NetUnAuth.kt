/*
 * Holds one integer error code as an immutable value with data-class equality.
 */
package com.liulishuo.net.model

data class NetUnAuth(val errorCode:Int)
