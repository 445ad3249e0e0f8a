/*
 * Builds dynamic proxy objects for an interface, where every call returns a fixed value instead of
 * doing work. newStub pairs the interface with a new handler. invoke takes the value from the
 * first of four return annotations found on the called method, and otherwise falls back to a
 * zero-like default for the return type.
 */
package plugin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import stubs.StubReturnFirst;
import stubs.StubReturnFourth;
import stubs.StubReturnSecond;
import stubs.StubReturnThird;

public class StubHandler implements InvocationHandler {

    /**
     * Only primitive types get a non-null value: int gives 0 and boolean false, while a boxed
     * Integer, any object type and void give null.
     */
    private Object defaultValueFor(Class type) {
        if (type == Boolean.TYPE) return Boolean.FALSE;
        if (type == Integer.TYPE) return 0;
        if (type == Short.TYPE) return (short) 0;
        if (type == Character.TYPE) return '\0';
        if (type == Byte.TYPE) return (byte) 0;
        if (type == Long.TYPE) return 0L;
        if (type == Float.TYPE) return 0.0F;
        if (type == Double.TYPE) return 0.0;
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T newStub(Class<T> iface) {
        // The proxy is defined in the interface's own class loader, where the interface is known
        // to be visible.
        return (T) Proxy.newProxyInstance(
                iface.getClassLoader(),
                new Class[]{iface},
                new StubHandler());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // An annotated return value wins over the return type's default.
        StubReturnFirst returnFirst = method.getAnnotation(StubReturnFirst.class);
        // The annotations are checked in a fixed order, so if a method carries more than one, the
        // first in this order decides.
        if (returnFirst != null) return returnFirst.returnValue();
        StubReturnSecond returnSecond = method.getAnnotation(StubReturnSecond.class);
        if (returnSecond != null) return returnSecond.returnValue();
        StubReturnThird returnThird = method.getAnnotation(StubReturnThird.class);
        if (returnThird != null) return returnThird.returnValue();
        StubReturnFourth returnFourth = method.getAnnotation(StubReturnFourth.class);
        if (returnFourth != null) return returnFourth.returnValue();

        // The proxy also routes hashCode, equals and toString here; their Method objects come from
        // Object and carry none of these annotations, so hashCode gives 0 and equals gives false.
        return defaultValueFor(method.getReturnType());
    }
}
