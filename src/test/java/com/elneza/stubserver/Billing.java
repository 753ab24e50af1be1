package com.elneza.stubserver;

import java.time.LocalDate;

/** Test-only: the one way to mark a user of the stand-in server paid (monthly VIP with auto-renewal). */
public final class Billing {
    private Billing() {
    }

    public static synchronized void setPaid(StubServer server, String uid, boolean paid) {
        StubServer.User u = server.users.get(uid);
        u.monthly = paid;
        u.autoPay = paid;
        u.expiryDate = paid ? LocalDate.now().plusMonths(1).toString() : "";
    }
}
