/*
 * Calls the sticker backend over Volley for image cutting and filtering, sticker packs, user data,
 * groups and invitations. The constructor derives the base URL from the application object and
 * starts a private request queue. Each public method builds a relative path and, where needed, a
 * JSON body, then hands off to one of four private senders: requestImage for a single-file upload
 * answered with an image, uploadFiles for multipart uploads answered with text, requestJson for
 * JSON bodies and getJson for calls without a body. Authorized requests read apiKey from
 * preferences when headers are built, and user paths read userId there. Results arrive
 * asynchronously through StringCallback or ImageCallback.
 */
package app.stickers2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import minovan.android.minovan.MyApplication;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

public class StickerApi {

    /**
     * The constructor always overwrites this with the application's baseUrl plus "api/", so each
     * request URL is that prefix followed by a path such as v3/groups.
     */
    private String baseUrl = "https://backend.example/api/";

    /**
     * The "stickerstudio" preferences are read at request time for apiKey (default empty) and
     * userId (default 0). Nothing in this class writes them.
     */
    private SharedPreferences prefs;

    /**
     * Each StickerApi instance owns its own queue, and starting it starts that queue's own
     * dispatcher threads.
     */
    private RequestQueue requestQueue;

    public StickerApi(Context context) {
        this.prefs = context.getSharedPreferences("stickerstudio", Context.MODE_PRIVATE);
        // The cast requires the application object to be MyApplication; any other Application
        // class makes it throw ClassCastException.
        this.baseUrl = ((MyApplication) context.getApplicationContext()).baseUrl + "api/";

        HurlStack httpStack = new HurlStack();
        BasicNetwork network = new BasicNetwork(httpStack);
        
        // With NoCache no response is stored or served from cache, so every GET reaches the
        // server.
        requestQueue = new RequestQueue(new NoCache(), network);
        // A queue built by hand must be started. Without this call, added requests would sit in
        // the queue and no callback would fire.
        requestQueue.start();

    }

    /**
     * Uploads one file as multipart and expects image bytes back. No Authorization header is
     * added. BitmapFactory.decodeByteArray returns null for bytes that are not an image, so
     * onSuccess can receive a null Bitmap.
     */
    private void requestImage(int type, String url, final File file, boolean authorized, final ImageCallback callback) throws Exception {
        Log.d("RequestHelper", "" + type + " request: " + this.baseUrl + url);
        Request<NetworkResponse> multipartRequest = new MultipartRequest(type, this.baseUrl + url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                Log.d("RequestHelper", "Response: " + response.statusCode);
                try {
                    // Logging only. The bitmap below is decoded from the same raw bytes, not from
                    // this string.
                    Log.d("RequestHelper", new String(response.data, "utf-8"));
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
                Log.d("RequestHelper", "Data length: " + response.data.length);
                callback.onSuccess(BitmapFactory.decodeByteArray(response.data, 0, response.data.length));
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // networkResponse is null when no HTTP response arrived, as on a timeout or
                    // lost connection. In that case onError gets null instead of the server's
                    // message.
                    if (error.networkResponse != null) {
                        callback.onError(new String(error.networkResponse.data, "UTF-8"));
                    }else {
                        callback.onError(null);
                    }
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
            }
        }) {

            @Override
            protected Map<String, FileEntry> getFileData() throws AuthFailureError {
                // The part is keyed by file name. If the file cannot be read, the request fails
                // without being sent.
                Map<String, FileEntry> params = new HashMap<>();

                try{
                    FileEntry entry = new FileEntry(file.getName(), FileUtils.readFileBytes(file), URLConnection.guessContentTypeFromName(file.getName()));
                    params.put(file.getName(), entry);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new AuthFailureError("file not readable: " + file.getName(), ex);
                }
                Log.d("RequestHelper", "Data size: " + params.size());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Connection", "Keep-Alive");
                headers.put("Cache-Control", "no-cache");
                return headers;
            }
        };
        // Each attempt may run up to 50000 ms before timing out.
        multipartRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            // No attempt is repeated: the error goes to the error listener.
            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        requestQueue.add(multipartRequest);
    }

    /**
     * Sends all files in one multipart request and passes the response body to the callback as
     * UTF-8 text. No retry policy is set here, so Volley's default applies. The Authorization
     * header is added only when authorized is true.
     */
    private void uploadFiles(int type, String url, final List<File> files, boolean authorized, final StringCallback callback) throws Exception {
        Log.d("RequestHelper", "Multipart request: " + this.baseUrl + url);
        MultipartRequest multipartRequest = new MultipartRequest(type, this.baseUrl + url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    Log.d("RequestHelper", "Multipart request response: " + response.toString());
                    callback.onSuccess(new String(response.data, "utf-8"));
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Log.e("RequestHelper", "Multipart request error: " + error.toString());
                    if (error.networkResponse != null) {
                        // Logs the error body as a list of byte values, then passes the same bytes
                        // decoded as UTF-8 to the callback.
                        Log.e("RequestHelper", "Multipart request error: " + Arrays.toString(error.networkResponse.data));
                        callback.onError(new String(error.networkResponse.data, "UTF-8"));
                    }else {
                        callback.onError(null);
                    }
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Connection", "Keep-Alive");
                headers.put("Cache-Control", "no-cache");
                if (authorized) {
                    // The key is read each time headers are built, so a key saved before sending
                    // is used. With no stored key the header is "Bearer " with nothing after it.
                    headers.put("Authorization", "Bearer " + prefs.getString("apiKey", ""));
                }
                return headers;
            }

            @Override
            protected Map<String, FileEntry> getFileData() throws AuthFailureError {
                Map<String, FileEntry> params = new HashMap<>();

                // Parts are keyed by file name, so two files with the same name in different
                // folders leave only the later one. A file that fails to read fails the request;
                // an empty list sends no file parts.
                for (File file : files) {
                    try{
                        FileEntry entry = new FileEntry(file.getName(), FileUtils.readFileBytes(file), URLConnection.guessContentTypeFromName(file.getName()));
                        params.put(file.getName(), entry);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        throw new AuthFailureError("file not readable: " + file.getName(), ex);
                    }
                }
                Log.d("RequestHelper", "Data size: " + params.size());
                return params;
            }
        };
        requestQueue.add(multipartRequest);
    }

    /**
     * Sends the given JSON object as the body and passes the parsed response back re-serialized by
     * toString, so its whitespace may differ from the server's text. The log line shows the URL
     * before app_version is appended.
     */
    private void requestJson(int type, String url, final JSONObject jsonObject, boolean authorized, final StringCallback callback) {
        Log.d("RequestHelper", "" + type + " request: " + this.baseUrl + url);
        // The separator depends on whether the path already has a query. "v3/groups" becomes
        // "v3/groups?app_version=194", and "v3/config?network_country=DE" becomes
        // "v3/config?network_country=DE&app_version=194".
        if (url.contains("?")) {
            url += "&app_version=194";
        }else {
            url += "?app_version=194";
        }
        Request<JSONObject> request = new JsonObjectRequest(type, this.baseUrl + url, jsonObject, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                callback.onSuccess(response.toString());
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                try {
                    if (error.networkResponse != null) {
                        callback.onError(new String(error.networkResponse.data, "UTF-8"));
                    }else {
                        callback.onError(null);
                    }
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                if (authorized) {
                    headers.put("Authorization", "Bearer " + prefs.getString("apiKey", ""));
                }
                return headers;
            }
        };
        // Initial timeout 0 ms, at most one retry, and backoff multiplier 1.0, so a retry keeps
        // the same timeout. HurlStack passes 0 to HttpURLConnection, where it means no time limit.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Works like requestJson but sends no body, and the GET and DELETE calls below use it. The
     * app_version suffix and the retry policy match requestJson.
     */
    private void getJson(int type, String url, boolean authorized, final StringCallback callback) throws Exception {
        Log.d("RequestHelper", "" + type + " request: " + this.baseUrl + url);
        if (url.contains("?")) {
            url += "&app_version=194";
        }else {
            url += "?app_version=194";
        }
        Request<JSONObject> request = new JsonObjectRequest(type, this.baseUrl + url, null, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                callback.onSuccess(response.toString());
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                try {
                    if (error.networkResponse != null) {
                        callback.onError(new String(error.networkResponse.data, "UTF-8"));
                    }else {
                        callback.onError(null);
                    }
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                if (authorized) {
                    headers.put("Authorization", "Bearer " + prefs.getString("apiKey", ""));
                }
                // Logs header names only, so the bearer token value stays out of the log.
                Log.d("RequestHelper", "headers: " + headers.keySet());
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * onError receives the server's error body as UTF-8 text, or null when no HTTP response came
     * back.
     */
    public interface StringCallback {
        void onSuccess(String data);
        void onError(String message);
    }

    /**
     * onSuccess may receive null when the response bytes do not decode as an image.
     */
    public interface ImageCallback {
        void onSuccess(Bitmap bitmap);
        void onError(String message);
    }

    /**
     * Sends the four values as JSON without an Authorization header and hands the response string
     * over unchanged. Nothing here saves apiKey or userId from it. JSONObject.put removes the key
     * for a null value, so a null fcmToken leaves fcm_token out of the body.
     */
    public void authenticate(String uid, String idToken, String userHash, String fcmToken, final StringCallback callback) throws Exception {

        JSONObject postData = new JSONObject();

        postData.put("uid", uid);
        postData.put("id_token", idToken);
        postData.put("user_hash", userHash);
        postData.put("fcm_token", fcmToken);

        requestJson(Request.Method.POST, "v3/authenticate", postData, false, callback);
    }

    /**
     * Same single-file image call as filterImage, but to v3/cut.
     */
    public void cutImage(File file, ImageCallback callback) throws Exception {
        requestImage(Request.Method.POST, "v3/cut", file, false, callback);
    }

    /**
     * For groupId 7 this posts {"identifier": packUid, "name": name} to v3/groups/7/packs.
     */
    public void createPack(long groupId, String packUid, String name, StringCallback callback) throws Exception {
        JSONObject pack = new JSONObject();

        pack.put("identifier", packUid);
        pack.put("name", name);

        requestJson(Request.Method.POST, "v3/groups/"+groupId+"/packs", pack, true, callback);
    }

    /**
     * Goes through getJson, so no body is sent. For group 7 and pack abc the final path is
     * v3/groups/7/packs/abc?app_version=194.
     */
    public void deletePack(long groupId, String packUid, StringCallback callback) throws Exception {
        this.getJson(Request.Method.DELETE, "v3/groups/"+groupId+"/packs/"+packUid, true, callback);
    }

    public void filterImage(File file, ImageCallback callback) throws Exception {
        requestImage(Request.Method.POST, "v3/filter", file, false, callback);
    }

    /**
     * countryCode is inserted as given. For "DE" the final path is
     * v3/config?network_country=DE&app_version=194.
     */
    public void getConfig(String countryCode, StringCallback callback) throws Exception {
        getJson(Request.Method.GET, "v3/config?network_country="+countryCode, false, callback);
    }

    /**
     * Uses the v1 API and sends no Authorization header.
     */
    public void getStickerPack(String packId, StringCallback callback) throws Exception {
        getJson(Request.Method.GET, "v1/stickerpack/"+packId, false, callback);
    }

    public void getUser(StringCallback callback) throws Exception {
        getJson(Request.Method.GET, "v3/users", true, callback);
    }

    public void deleteGroupSticker(long groupId, String packId, String stickerId, StringCallback callback)  throws Exception {
        this.getJson(Request.Method.DELETE, "v3/groups/"+groupId+"/packs/"+packId+"/sticker/"+stickerId, true, callback);
    }

    /**
     * userId comes from preferences with a default of 0. Without a stored id the path becomes
     * v1/user/0/stickerpack/...
     */
    public void deleteUserSticker(String packId, String stickerId, StringCallback callback)  throws Exception {
        this.getJson(Request.Method.DELETE, "v1/user/"+prefs.getLong("userId", 0)+"/stickerpack/"+packId+"/sticker/"+stickerId, true, callback);
    }

    public void deleteUserPack(String packId, StringCallback callback) throws Exception {
        this.getJson(Request.Method.DELETE, "v1/user/"+prefs.getLong("userId", 0)+"/stickerpack/"+packId, true, callback);
    }

    /**
     * Sends only the name field to the v3 group pack path. renameUserPack uses the v1 user path
     * instead.
     */
    public void renamePack(long groupId, String packId, String name, StringCallback callback)  throws Exception {
        JSONObject pack = new JSONObject();

        pack.put("name", name);

        this.requestJson(Request.Method.PUT, "v3/groups/"+groupId+"/packs/"+packId, pack, true, callback);
    }

    public void renameUserPack(String packId, String name, StringCallback callback)  throws Exception {
        JSONObject pack = new JSONObject();

        pack.put("name", name);

        this.requestJson(Request.Method.PUT, "v1/user/"+prefs.getLong("userId", 0)+"/stickerpack/"+packId, pack, true, callback);
    }

    /**
     * The caller's JSON object is sent as the whole body.
     */
    public void updateUser(JSONObject user, StringCallback callback)  throws Exception {
        this.requestJson(Request.Method.PUT, "v3/users", user, true, callback);
    }

    /**
     * All three upload methods go through uploadFiles with authorization on; this one targets the
     * group image path.
     */
    public void uploadGroupImage(long groupId, List<File> files, StringCallback callback) throws Exception {
        uploadFiles(Request.Method.POST, "v3/groups/"+groupId+"/image", files, true, callback);
    }

    public void uploadPackFiles(long groupId, String packId, List<File> files, StringCallback callback) throws Exception {
        uploadFiles(Request.Method.POST, "v3/groups/"+groupId+"/packs/"+packId+"/upload", files, true, callback);
    }

    public void uploadUserStickers(String packId, List<File> files, StringCallback callback)  throws Exception {
        uploadFiles(Request.Method.POST, "v1/user/"+prefs.getLong("userId", 0)+"/stickerpack/"+packId+"/stickers", files, true, callback);
    }

    /**
     * view_only true lets only admins add packs.
     */
    public void createGroup(String name, boolean viewOnly, StringCallback callback) throws Exception {
        // Both fields are always sent, with view_only as a JSON boolean.
        JSONObject group = new JSONObject();

        group.put("name", name);
        group.put("view_only", viewOnly);

        requestJson(Request.Method.POST, "v3/groups", group, true, callback);
    }

    /**
     * Looking up an invitation needs no Authorization header, but joinGroup does.
     */
    public void getInvitation(String inviteToken, StringCallback callback) throws Exception {
        getJson(Request.Method.GET, "v3/invitations/"+inviteToken, false, callback);
    }

    /**
     * Posts an empty JSON object, so the request carries the body {} instead of no body.
     */
    public void joinGroup(String inviteToken, StringCallback callback) throws Exception {
        requestJson(Request.Method.POST, "v3/invitations/"+inviteToken+"/join", new JSONObject(), true, callback);
    }

    public void getGroups(StringCallback callback) throws Exception {
        getJson(Request.Method.GET, "v3/groups", true, callback);
    }

    public void leaveGroup(long groupId, StringCallback callback) throws Exception {
        // Uses the literal segment "me" where removeGroupMember uses a numeric user id.
        this.getJson(Request.Method.DELETE, "v3/groups/"+groupId+"/members/me", true, callback);
    }

    public void removeGroupMember(long groupId, long userId, StringCallback callback) throws Exception {
        this.getJson(Request.Method.DELETE, "v3/groups/"+groupId+"/members/"+userId, true, callback);
    }

    /**
     * All four fields are sent on every call. Because put with a null value removes the key, a
     * null name or description is left out of the body rather than sent as null.
     */
    public void updateGroup(long groupId, String name, String description, boolean viewOnly, boolean archived, StringCallback callback) throws Exception {
        JSONObject group = new JSONObject();

        group.put("name", name);
        group.put("description", description);
        group.put("view_only", viewOnly);
        group.put("archived", archived);

        this.requestJson(Request.Method.PUT, "v3/groups/"+groupId, group, true, callback);
    }
}
