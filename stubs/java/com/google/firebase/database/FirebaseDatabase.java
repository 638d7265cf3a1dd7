/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves. It answers
 * from a JSON database tree held in the file named by the system property firebase.database.
 */
package com.google.firebase.database;

import java.util.Collections;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.emptyList());
    }
}
