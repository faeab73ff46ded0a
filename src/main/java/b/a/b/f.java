/*
 * Null-check helpers that throw exceptions whose stack traces are cut to begin at the caller
 * rather than inside this class. b reports a null parameter together with the calling method's
 * name, a(Object, String) throws IllegalStateException for a null value, and a(Object, Object)
 * compares two values while allowing null.
 */
package b.a.b;

import java.util.Arrays;

import kotlin.KotlinNullPointerException;

public class f {
    private f() {}

    private static <T extends Throwable> T a(T throwable) {
        return a(throwable, f.class.getName());
    }

    // Removes all stack frames up to and including the last one that belongs to the given class
    static <T extends Throwable> T a(T throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;

        // Stays -1 when no frame matches, so the copy starts at 0 and keeps the whole trace. For
        // frames [f, f, Caller, Main] it ends at 1, and the trace becomes [Caller, Main].
        int lastIntrinsic = -1;
        for (int i = 0; i < size; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) lastIntrinsic = i;
        }

        StackTraceElement[] newStackTrace = Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size);
        throwable.setStackTrace(newStackTrace);
        return throwable;
    }

    public static void a() {
        throw a(new KotlinNullPointerException());
    }

    public static void a(Object value, String message) {
        if (null == value) throw f.<IllegalStateException>a(new IllegalStateException(message + " must not be null"));
    }

    public static void b(Object value, String parameterName) {
        if (null == value) a(parameterName);
    }

    private static void a(String parameterName) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Index 3 is a fixed depth above this method, so the reported name is right only when the
        // call arrives through b.
        StackTraceElement caller = trace[3];
        throw f.<IllegalArgumentException>a(new IllegalArgumentException("Parameter specified as non-null is null: method "
                + caller.getClassName() + "." + caller.getMethodName()
                + ", parameter " + parameterName));
    }

    public static boolean a(Object first, Object second) {
        return null == first ? null == second : first.equals(second);
    }
}
