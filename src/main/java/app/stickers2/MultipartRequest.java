/*
 * Sends files to a server as a multipart/form-data body through Volley. Subclasses override
 * getFileData to supply the parts. getBody writes each part between boundary lines, and the
 * content type header carries the same boundary. A successful response is passed on unchanged,
 * with its cache headers parsed, to the listener given to the constructor.
 */
package app.stickers2;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A Volley request whose body is multipart/form-data: one part per entry of getFileData(),
 * named by its key. The raw response is handed on.
 */
public class MultipartRequest extends Request<NetworkResponse> {
    /**
     * Made once per request from the current time, so the header and the body of one request
     * always use the same boundary.
     */
    private final String boundary = "minovan-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    // The file parts, keyed by form field name
    protected Map<String, FileEntry> getFileData() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Map<String, FileEntry> files = getFileData();
        try {
            if (files != null) {
                for (Map.Entry<String, FileEntry> part : files.entrySet()) {
                    FileEntry file = part.getValue();
                    String type = file.mimeType != null ? file.mimeType : "application/octet-stream";
                    // Each part is written as the boundary line, then headers naming the field key
                    // and file name, a blank line, the raw bytes and a closing CRLF.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                            + "\"; filename=\"" + file.fileName + "\"\r\nContent-Type: " + type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(file.content);
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
            }
            // The closing boundary is written even when there are no parts, so a null map gives a
            // body that holds only the terminator.
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AuthFailureError("multipart body", e);
        }
        return out.toByteArray();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
