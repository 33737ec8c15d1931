/* Stand-in for a Firebase Realtime Database reference: it fetches the node's JSON from the stub
 * backend on a worker thread and calls the listener on the main thread, onCancelled on failure;
 * a value listener that was removed meanwhile is not called. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseReference {
    /**
     * This set is shared by every reference, so removing a listener from any reference drops it
     * everywhere, unlike Firebase, which removes it only from its own reference.
     */
    private static final Set<ValueEventListener> listening = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path.isEmpty() ? name : path + "/" + name);
    }

    /**
     * Only one read is made, unlike Firebase, which calls the listener again each time the node
     * changes.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listening.add(listener);
        read(listener, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        read(listener, false);
    }

    private void read(final ValueEventListener listener, final boolean removable) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String base = System.getenv("FIREBASE_DATABASE_URL");
                HttpURLConnection connection = (HttpURLConnection) new URL((base == null ? "http://127.0.0.1:8765/firebase/" : base) + path + ".json").openConnection();
                if (connection.getResponseCode() != 200) {
                    throw new IllegalStateException("HTTP " + connection.getResponseCode());
                }
                JsonElement json;
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    json = new JsonParser().parse(reader);
                }
                final DataSnapshot snapshot = new DataSnapshot(json);
                main.post(() -> {
                    if (!removable || listening.contains(listener)) listener.onDataChange(snapshot);
                });
            } catch (final Exception e) {
                main.post(() -> {
                    if (!removable || listening.contains(listener)) listener.onCancelled(new DatabaseError(e));
                });
            }
        }).start();
    }
}
