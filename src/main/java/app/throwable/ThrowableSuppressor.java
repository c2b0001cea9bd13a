/*
 * Attaches one throwable to another as suppressed, using Throwable's addSuppressed found through
 * reflection instead of a direct call. The lookup runs once, in the static initializer of the
 * nested SuppressedMethods class, the first time addSuppressed reads its field. If no matching
 * method was found, the call does nothing. Any failure from the reflective call is rethrown
 * unchanged through sneakyThrow. createReporter returns a new DefaultReporter on every call.
 */
package app.throwable;

import collections.ArrayUtils;

import checks.NullChecks;

import java.lang.reflect.Method;

import reporting.DefaultReporter;
import reporting.Reporter;

public class ThrowableSuppressor {
    public Reporter createReporter() {
        return new DefaultReporter();
    }

    public void addSuppressed(Throwable cause, Throwable exception) {
        NullChecks.checkNotNullParameter(cause, "cause");
        NullChecks.checkNotNullParameter(exception, "exception");
        // Reading this field is what first runs the static lookup, and the JVM runs it once.
        Method addSuppressedMethod = ThrowableSuppressor.SuppressedMethods.addSuppressedMethod;
        if (addSuppressedMethod != null) {
            try {
                // An exception thrown inside addSuppressed itself comes back wrapped in
                // InvocationTargetException, and that wrapper is what gets rethrown.
                addSuppressedMethod.invoke(cause, exception);
            } catch (Throwable thrown) {
                // sneakyThrow never returns normally, and writing throw here lets the compiler
                // treat this branch as ending.
                throw sneakyThrow(thrown);
            }
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final class SuppressedMethods {
        public static final SuppressedMethods instance = new SuppressedMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        // Resolves Throwable's suppression methods by reflection; null where absent.
        static {
            Method addSuppressed = null;
            // getMethods lists public methods, inherited ones included, and the same array is
            // scanned by both loops below.
            Method[] throwableMethods = Throwable.class.getMethods();
            NullChecks.checkNotNullExpressionValue(throwableMethods, "throwableMethods");

            int length = throwableMethods.length;

            for (int i = 0; i < length; ++i) {
                Method method = throwableMethods[i];
                if (NullChecks.areEqual(method.getName(), "addSuppressed")) {
                    Class[] parameterTypes = method.getParameterTypes();
                    NullChecks.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    // Only the first addSuppressed whose parameter types, run through
                    // ArrayUtils.singleOrNull, equal Throwable.class is kept.
                    if (NullChecks.areEqual(ArrayUtils.singleOrNull(parameterTypes), Throwable.class)) {
                        addSuppressed = method;
                        break;
                    }
                }
            }

            addSuppressedMethod = addSuppressed;
            Method getSuppressed = null;

            for (int i = 0; i < length; ++i) {
                Method method = throwableMethods[i];
                // getSuppressed is matched by name alone, and the first hit wins.
                if (NullChecks.areEqual(method.getName(), "getSuppressed")) {
                    getSuppressed = method;
                    break;
                }
            }

            getSuppressedMethod = getSuppressed;
        }
    }
}
