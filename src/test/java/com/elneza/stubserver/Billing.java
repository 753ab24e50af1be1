package com.elneza.stubserver;

import java.time.LocalDate;

/** Test-only: the one way to mark a user of the stand-in server paid (monthly VIP with auto-renewal, one 30-yuan payment). */
public final class Billing {
    private Billing() {
    }

    public static synchronized void setPaid(StubServer server, String uid, boolean paid) {
        StubServer.User u = server.users.get(uid);
        u.monthly = paid;
        u.autoPay = paid;
        u.expiryDate = paid ? LocalDate.now().plusMonths(1).toString() : "";
        if (paid) {
            u.pays.add(StubServer.m("orderNumber", "M" + uid + u.pays.size(), "pType", "微信支付", "payAmount", 30,
                    "isSuccess", "1", "addTime", String.valueOf(StubServer.now()), "uid", uid));
        }
    }
}
