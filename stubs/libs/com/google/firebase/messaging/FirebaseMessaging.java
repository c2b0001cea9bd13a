// Stand-in for Firebase Cloud Messaging (not served by the registries here): topic subscriptions are kept in
// memory and complete at once. The library's short names are kept (i = getInstance, a = subscribeToTopic).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging i() {
        return INSTANCE;
    }

    public Task<Void> a(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
