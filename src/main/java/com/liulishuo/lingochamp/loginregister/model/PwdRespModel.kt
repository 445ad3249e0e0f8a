/*
 * Holds one password value; data-class equality compares just that string.
 */
package com.liulishuo.lingochamp.loginregister.model

data class PwdRespModel(val password: String)
