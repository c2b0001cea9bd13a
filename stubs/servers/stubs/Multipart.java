// Part of the backend replacement (stubs/BackendServer): reads the file parts of a multipart/form-data body.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    // file name -> content of every part that carries a file
    static Map<String, byte[]> files(HttpExchange ex, byte[] body) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return files;
        }
        byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd > 0 && headersEnd < next) {
                Matcher name = FILENAME.matcher(new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8));
                if (name.find()) {
                    files.put(name.group(1), Arrays.copyOfRange(body, headersEnd + 4, next - 2));
                }
            }
            start = next;
        }
        return files;
    }

    static byte[] firstFile(HttpExchange ex, byte[] body) {
        Map<String, byte[]> files = files(ex, body);
        return files.isEmpty() ? new byte[0] : files.values().iterator().next();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
