// Stand-in for the premium library's debug logger: formats the message to the Android log.
package logging;

import android.util.Log;

public final class DebugLog {
    public static void log(String format, Object... args) {
        Log.d("DebugLog", String.format(format, args));
    }
}
