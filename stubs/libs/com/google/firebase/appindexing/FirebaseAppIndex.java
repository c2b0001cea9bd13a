// Stand-in for the keyboard's app-indexing service (not served by the registries here): keeps the indexed
// stickers in memory, by URL.
package com.google.firebase.appindexing;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseAppIndex {
    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();

    // url -> {name, image, keywords}
    public final Map<String, String[]> entries = new LinkedHashMap<>();

    public static FirebaseAppIndex getInstance(Context context) {
        return INSTANCE;
    }

    public void update(String url, String name, String image, String keywords) {
        entries.put(url, new String[]{name, image, keywords});
    }
}
