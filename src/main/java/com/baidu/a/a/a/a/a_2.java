package com.baidu.a.a.a.a;

import android.content.Context;

import com.baidu.bbalbscesium.c_2;
import com.baidu.bbalbscesium.e.a;
import com.baidu.bbalbscesium.f_2;
import com.baidu.bbalbscesium.g;
import com.baidu.bbalbscesium.h;

public final class a_2 {

    /**
     * Created lazily in b(Context) under a lock on f_2.class.
     */
    private static volatile a_2 a;
    private final Context b;
    private h c;
    private h.a f;
    private g d;
    private c_2 e;
    private h.a g;
    private long h_3;

    private a_2(Context context) {
        // Only the application context is kept, so the singleton holds no Activity.
        b = context.getApplicationContext();
        e = new c_2();
        a cache = new a(b);
        c = new h(b, cache, e);
        d = new g(b, e);
    }

    /**
     * Returns g once set; otherwise retries b() when more than 3600000 ms separate now from the
     * last try, either way. h_3 starts at 0, so the first call always tries.
     */
    private h.a a() {
        if (g != null)
            return g;
        long now = System.currentTimeMillis();
        // refresh at most once per hour
        if (Math.abs(now - h_3) > 3600000L) {
            g = b();
            h_3 = now;
        }
        if (g != null)
            return g;
        if (f == null)
            g = d(null);
        return g;
    }

    public static String a(Context context) {
        // All public lookups share the a_2.class lock, which also guards the fields a() caches.
        synchronized (a_2.class) {
            return b(context).a().b();
        }
    }

    public static void a(String channel) {
        h.b(channel);
    }

    static a_2 b(Context context) {
        synchronized (f_2.class) {
            if (a == null)
                a = new a_2(context);
            return a;
        }
    }

    private h.a b() {
        try {
            return b((String) null);
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    private h.a b(String channel) {
        // c(channel) is consulted only when c.a() gives null.
        h.a info = c.a();
        if (info == null)
            info = c(channel);
        return info;
    }

    private h.a c(String channel) {
        f_2 entry = d.a(channel);
        if (entry != null)
            return c.a(entry);
        else
            return null;
    }

    private h.a d(String channel) {
        return c.c(channel);
    }
}
