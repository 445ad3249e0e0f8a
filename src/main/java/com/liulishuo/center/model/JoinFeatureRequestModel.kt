/*
 * Carries an optional mutable kind string, null by default, compared by identity.
 */
package com.liulishuo.center.model

class JoinFeatureRequestModel(
        var kind: String? = null)
