/*
 * Request carrying an optional tripartite status, which is null unless set.
 */
package com.liulishuo.model.premium

data class UserTripartitesRequestModel(var status: TripartiteStatus? = null)
