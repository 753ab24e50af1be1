package com.elneza.stubserver;

/** Test-only: reads what the stand-in server holds for a user that the app never reads back. */
public final class Accounts {
    private Accounts() {
    }

    public static synchronized String pushId(StubServer server, String uid) {
        return server.users.get(uid).pushId;
    }
}
