/*
 * Stand-in for the Firebase Realtime Database client: a path in the JSON database tree held in the
 * file named by the system property firebase.database.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final List<String> path;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    /**
     * Accepts any name, while the real client throws DatabaseException for names containing '.',
     * '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(name);
        return new DatabaseReference(childPath);
    }

    /**
     * Reads the database file now and hands this path's node to the listener once, later, on the
     * main looper, as the real client does. A missing node gives a snapshot whose value is null; a
     * file that can't be read calls onCancelled.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // Reads and parses the whole file on the caller's thread, while the real client fetches on
        // its own threads.
        try (Reader reader = new FileReader(System.getProperty("firebase.database", ""))) {
            JsonElement node = JsonParser.parseReader(reader);
            for (String name : path) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
            }
            DataSnapshot snapshot = new DataSnapshot(node);
            mainHandler.postAtTime(() -> listener.onDataChange(snapshot), listener, SystemClock.uptimeMillis());
        } catch (Exception e) {
            mainHandler.postAtTime(() -> listener.onCancelled(new DatabaseError()), listener, SystemClock.uptimeMillis());
        }
    }

    /** Drops the answer for a listener added on this reference if it has not been handed over yet. */
    public void removeEventListener(ValueEventListener listener) {
        mainHandler.removeCallbacksAndMessages(listener);
    }
}
