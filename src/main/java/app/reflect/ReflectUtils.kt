/*
 * Looks up classes and public methods and invokes methods by reflection, and each call returns
 * null instead of throwing. Expected reflection failures become null without a report, while any
 * other throwable goes to CrashShieldHandler. Once that handler marks this class as crashing,
 * every method returns null straight away.
 */
package app.reflect

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectUtils {
    @JvmStatic
    fun findClass(className: String): Class<*>? {
        if (CrashShieldHandler.isObjectCrashing(ReflectUtils::class.java)) {
            return null
        }
        try {
            // A missing class returns null without reporting. Any other throwable is reported to
            // CrashShieldHandler and also yields null.
            return try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                null
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ReflectUtils::class.java)
            return null
        }
    }

    @JvmStatic
    fun findMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (CrashShieldHandler.isObjectCrashing(ReflectUtils::class.java)) {
            return null
        }
        try {
            return try {
                // getMethod sees only public methods, including inherited ones, and the parameter
                // types must match exactly.
                clazz.getMethod(methodName, *args)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ReflectUtils::class.java)
            return null
        }
    }

    @JvmStatic
    fun invokeMethod(
        clazz: Class<*>,
        method: Method,
        obj: Any?,
        vararg args: Any
    ): Any? {
        if (CrashShieldHandler.isObjectCrashing(ReflectUtils::class.java)) {
            return null
        }
        try {
            return try {
                // A null obj stays null, which suits static methods. A non-null obj that isn't an
                // instance of clazz makes cast throw ClassCastException, and the outer catch
                // reports it.
                method.invoke(obj?.let { clazz.cast(obj) }, *args)
            } catch (e: IllegalAccessException) {
                // These failures return null without a report, so a caller can't tell them apart
                // from a method that really returned null.
                null
            } catch (e: InvocationTargetException) {
                null
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ReflectUtils::class.java)
            return null
        }
    }
}
