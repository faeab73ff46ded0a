/*
 * Kotlin reflection helpers: one wraps a Class in a ClassReference, one returns a function
 * reference unchanged, and two render a lambda as its first generic interface.
 */
package b.a.b;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;
import kotlin.reflect.KFunction;

public class l {
    public KClass a(Class clazz) {
        return new ClassReference(clazz);
    }

    public String a(Lambda obj) {
        return a((FunctionBase) obj);
    }

    public String a(FunctionBase obj) {
        String name = obj.getClass().getGenericInterfaces()[0].toString();
        // For "kotlin.jvm.functions.Function1<...>" this returns "Function1<...>". Any other name
        // passes through whole.
        return name.startsWith("kotlin.jvm.functions.") ? name.substring("kotlin.jvm.functions.".length()) : name;
    }

    public KFunction a(FunctionReference obj) {
        return obj;
    }
}
