/*
 * Stand-in for the Firebase Realtime Database client: a path in the JSON database tree held in the
 * file named by the system property firebase.database.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(name);
        return new DatabaseReference(childPath);
    }

    /**
     * Reads the database file now and hands this path's node to the listener later, on the main
     * looper, as the real client does. A missing node gives a snapshot whose value is null; a file
     * that can't be read calls onCancelled.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try (Reader reader = new FileReader(System.getProperty("firebase.database", ""))) {
            JsonElement node = JsonParser.parseReader(reader);
            for (String name : path) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
            }
            DataSnapshot snapshot = new DataSnapshot(node);
            mainHandler.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            mainHandler.post(() -> listener.onCancelled(new DatabaseError()));
        }
        return listener;
    }
}
