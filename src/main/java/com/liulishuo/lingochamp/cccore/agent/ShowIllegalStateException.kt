/*
 * Gives show state errors their own IllegalStateException subtype, so they can be caught
 * separately.
 */
package com.liulishuo.lingochamp.cccore.agent

class ShowIllegalStateException(msg: String) : IllegalStateException(msg)
