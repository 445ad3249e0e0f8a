package com.liulishuo.lingochamp.exercise.base.ui

import com.liulishuo.lingochamp.exercise.base.data.event.CCEvent
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal
/* synthetic */  class BaseDispatchAgentEnd1(receiver: BaseDispatchAgent) : MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (receiver as BaseDispatchAgent).viewBeginEvent
    }

    override fun set(value: Any?) {
        (receiver as BaseDispatchAgent).viewBeginEvent = value as CCEvent?
    }

    override val name: String
        get() = "viewBeginEvent"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BaseDispatchAgent::class.java)
    }

    override fun getSignature(): String {
        // JVM getter signature; it must match the property's getter name and CCEvent type.
        return "getViewBeginEvent()Lcom/liulishuo/lingochamp/exercise/base/data/event/CCEvent;"
    }
}
