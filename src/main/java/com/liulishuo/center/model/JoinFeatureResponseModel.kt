/*
 * Holds a nullable mutable enable flag; as a plain class, equality is by identity.
 */
package com.liulishuo.center.model

class JoinFeatureResponseModel(
        var enable: Boolean? = null)
