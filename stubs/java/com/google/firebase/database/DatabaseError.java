/*
 * Stand-in for the Firebase Realtime Database client: given to onCancelled when the database file
 * can't be read.
 */
package com.google.firebase.database;

/**
 * Empty, while the real class carries a code and a message.
 */
public class DatabaseError {
}
