/*
 * Drives StickerApi against a local BackendServer stub. The client method points the application's
 * baseUrl at the stub and stores an API key in the stickerstudio preferences before it builds the
 * api, so those steps come first. The callbacks write into the shared answer array: slot 0 holds a
 * success body and slot 1 an error message. waitForAnswer polls until either slot is filled,
 * idling the main looper so that posted callbacks run. Before each further call, the tests clear
 * the slot they will read next, because a value left over from the previous call would end the
 * wait at once. One test also starts a JDK HttpServer that refuses every request, in order to
 * count how often an image call reaches it.
 */
package app.stickers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;

import minovan.android.minovan.MyApplication;
import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StickerApiTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final BackendServer server = new BackendServer();
    /**
     * The callbacks are anonymous classes, so they report through this shared array rather than
     * through local variables.
     */
    private final Object[] answer = new Object[2];

    /**
     * The constructor declares throws Exception so that the field initializers, including the stub
     * server, may throw checked exceptions.
     */
    public StickerApiTest() throws Exception {
    }

    @After
    public void stop() {
        // Stops the stub after every test so that its listener does not outlive the test.
        server.stop();
    }

    // A client of the replacement server, logged in as a new user when a key is given
    private StickerApi client(String apiKey) {
        app.baseUrl = server.root();
        // commit writes before it returns, so the key is in place when StickerApi is built on the
        // next line.
        app.getSharedPreferences("stickerstudio", 0).edit().putString("apiKey", apiKey).commit();
        return new StickerApi(app);
    }

    private StickerApi.StringCallback strings() {
        return new StickerApi.StringCallback() {
            public void onSuccess(String data) { answer[0] = data; }
            // A null message is stored as "no answer", so the slot is still filled and the wait
            // ends; the last test checks for that text.
            public void onError(String message) { answer[1] = message == null ? "no answer" : message; }
        };
    }

    private void waitForAnswer() throws InterruptedException {
        // At most 2000 rounds of 10 ms, about 20 seconds; after that the test goes on and fails on
        // its asserts instead of hanging.
        for (int i = 0; i < 2000 && answer[0] == null && answer[1] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void jsonAndNoBodyRequestsReachTheServer() throws Exception {
        String key = server.addUser("Ann", "ann@mail.example");
        StickerApi api = client(key);
        api.createGroup("Friends", true, strings());
        waitForAnswer();
        JSONObject group = new JSONObject((String) answer[0]).getJSONObject("group");
        assertEquals("Friends", group.getString("name"));
        assertTrue(group.getBoolean("view_only"));

        // Only slot 0 is cleared, because the first call succeeded and left slot 1 null.
        answer[0] = null;
        api.getGroups(strings());
        waitForAnswer();
        assertEquals(group.getLong("id"), new JSONObject((String) answer[0]).getJSONArray("groups").getJSONObject(0).getLong("id"));
    }

    @Test
    public void uploadAndImageAnswers() throws Exception {
        String key = server.addUser("Ann", "ann@mail.example");
        StickerApi api = client(key);
        // The group is owned by the user that the key belongs to, looked up in the stub's users by
        // that key.
        long groupId = server.addGroup(server.users.get(key).id, "Friends").id;
        // a red square on a white background
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 5; x < 15; x++) {
            for (int y = 5; y < 15; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(app.getCacheDir(), "square.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        api.uploadGroupImage(groupId, Collections.singletonList(file), strings());
        waitForAnswer();
        // The reply's image is the stub's own URL for the group, and the stub holds the uploaded
        // bytes, whose length must equal the file's.
        assertEquals(server.root() + "api/v3/groups/" + groupId + "/image", new JSONObject((String) answer[0]).getString("image"));
        assertEquals(file.length(), server.groups.get(groupId).image.length);

        // The bitmap goes into cut[0], so onSuccess also sets slot 1 to "done" to end the wait
        // after slot 0 has been cleared.
        Bitmap[] cut = new Bitmap[1];
        answer[0] = null;
        api.cutImage(file, new StickerApi.ImageCallback() {
            public void onSuccess(Bitmap result) { cut[0] = result; answer[1] = "done"; }
            public void onError(String message) { answer[1] = message; }
        });
        waitForAnswer();
        // The corner was white and is expected to be transparent after the cut; the centre of the
        // red square stays opaque red.
        assertEquals(0, Color.alpha(cut[0].getPixel(0, 0)));
        assertEquals(Color.RED, cut[0].getPixel(10, 10));
    }

    @Test
    public void userAndUserPackCalls() throws Exception {
        String key = server.addUser("Ann", "ann@mail.example");
        StickerApi api = client(key);
        // The stub's id for this user is stored as userId before updateUser, and the stub's own
        // record must show the new name.
        app.getSharedPreferences("stickerstudio", 0).edit().putLong("userId", server.users.get(key).id).commit();
        api.updateUser(new JSONObject().put("name", "Annie"), strings());
        waitForAnswer();
        assertEquals("Annie", new JSONObject((String) answer[0]).getJSONObject("user").getString("name"));
        assertEquals("Annie", server.users.get(key).name);

        answer[0] = null;
        api.getStickerPack("cats", strings());
        waitForAnswer();
        // A pack unknown to the server reaches onError, and the message is the server's JSON body.
        assertEquals("Sticker pack not found", new JSONObject((String) answer[1]).getString("message"));

        // a sticker that the app wrote, uploaded to a pack that is then renamed
        Bitmap sticker = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.BLUE);
        String name = new FileUtils(app).saveWebpToPack("cats", "s.webp", sticker);
        // Clears the not-found error left in slot 1, which would otherwise end the upload's wait
        // at once.
        answer[1] = null;
        api.uploadUserStickers("cats", Collections.singletonList(new File(app.getFilesDir() + "/packs/cats", name)), strings());
        waitForAnswer();
        answer[0] = null;
        api.renameUserPack("cats", "Cats", strings());
        waitForAnswer();
        answer[0] = null;
        api.getStickerPack("cats", strings());
        waitForAnswer();
        JSONObject pack = new JSONObject((String) answer[0]).getJSONObject("pack");
        assertEquals("Cats", pack.getString("name"));
        // The server lists the file under the name that FileUtils returned, and the pack keeps it
        // after the rename.
        assertEquals(name, pack.getJSONArray("files").getString(0));
    }

    @Test
    public void errorsReachOnError() throws Exception {
        // An unknown key is answered with an Unauthorized JSON body, which reaches onError.
        client("not-a-key").getGroups(strings());
        waitForAnswer();
        assertEquals("Unauthorized", new JSONObject((String) answer[1]).getString("message"));

        // an image request that a server refuses is answered once, with the refusal
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int[] calls = new int[1];
        refusing.createContext("/", exchange -> {
            calls[0]++;
            // The request body is read before the reply so that the client's upload completes.
            exchange.getRequestBody().readAllBytes();
            byte[] body = "{\"message\":\"Unauthorized\"}".getBytes();
            exchange.sendResponseHeaders(401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        File image = new File(app.getCacheDir(), "image.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answer[1] = null;
        // The application is pointed at the refusing server, and a new StickerApi is built so that
        // it uses that address.
        app.baseUrl = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/";
        new StickerApi(app).cutImage(image, new StickerApi.ImageCallback() {
            public void onSuccess(Bitmap result) { answer[0] = result; }
            public void onError(String message) { answer[1] = message; }
        });
        waitForAnswer();
        refusing.stop(0);
        assertEquals("Unauthorized", new JSONObject((String) answer[1]).getString("message"));
        // Exactly one request arrived: the refused image call was not repeated.
        assertEquals(1, calls[0]);

        answer[1] = null;
        // With the stub stopped there is no response at all, so onError receives a null message,
        // which strings() records as "no answer", and there is no success.
        server.stop();
        client("not-a-key").getGroups(strings());
        waitForAnswer();
        assertEquals("no answer", answer[1]);
        assertNull(answer[0]);
    }
}
