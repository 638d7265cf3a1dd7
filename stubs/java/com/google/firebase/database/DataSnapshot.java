/*
 * Stand-in for the Firebase Realtime Database client: one node of the JSON database tree.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /** The node mapped onto the class's fields; null for a missing node. */
    public <T> T getValue(Class<T> valueType) {
        // Here Gson fills the fields by name, not the client's own class mapper.
        return new Gson().fromJson(node, valueType);
    }
}
