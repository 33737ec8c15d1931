/* Stand-in for the Firebase Realtime Database client: it reads nodes as JSON over HTTP from the
 * stub backend, whose address the setting FIREBASE_DATABASE_URL gives. */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
