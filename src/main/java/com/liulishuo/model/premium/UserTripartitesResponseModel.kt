/*
 * Serializable reply listing tripartites, plus a Google Play account that may be null.
 */
package com.liulishuo.model.premium

import java.io.Serializable

data class UserTripartitesResponseModel(var tripartites: List<TripartiteModel> = emptyList(), var gpAccount : GPAccountModel? = null) : Serializable{

}
