package com.elneza.stubserver;

/** Test-only: point records for a user of the stand-in server, as finished tasks add them. */
public final class Points {
    private Points() {
    }

    public static synchronized void add(StubServer server, String uid, String title, int points) {
        StubServer.User u = server.users.get(uid);
        u.points += points;
        u.integral.add(StubServer.m("title", title, "createTime", String.valueOf(StubServer.now()), "points", "+" + points));
    }
}
