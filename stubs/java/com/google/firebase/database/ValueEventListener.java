/*
 * Stand-in for the Firebase Realtime Database client: what a path's reader is told.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
