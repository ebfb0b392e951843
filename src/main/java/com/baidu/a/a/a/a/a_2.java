package com.baidu.a.a.a.a;

import android.content.Context;
import android.text.format.DateUtils;

import com.baidu.bbalbscesium.c_2;
import com.baidu.bbalbscesium.e.a;
import com.baidu.bbalbscesium.f_2;
import com.baidu.bbalbscesium.g;
import com.baidu.bbalbscesium.h;

public final class a_2 {

    /**
     * Created lazily in getInstance(Context) under a lock on f_2.class.
     */
    private static volatile a_2 instance;
    private final Context appContext;
    private h keeper;
    private h.a f;
    private g finder;
    private c_2 ids;
    private h.a cached;
    private long lastTry;

    private a_2(Context context) {
        // Only the application context is kept, so the singleton holds no Activity.
        appContext = context.getApplicationContext();
        ids = new c_2();
        a cache = new a(appContext);
        keeper = new h(appContext, cache, ids);
        finder = new g(appContext, ids);
    }

    /**
     * Returns cached once set; otherwise retries find() when more than 3600000 ms separate now
     * from the last try, either way. lastTry starts at 0, so the first call always tries.
     */
    private h.a getInfo() {
        if (cached != null)
            return cached;
        long now = System.currentTimeMillis();
        // refresh at most once per hour
        if (Math.abs(now - lastTry) > DateUtils.HOUR_IN_MILLIS) {
            cached = find();
            lastTry = now;
        }
        if (cached != null)
            return cached;
        if (f == null)
            cached = create(null);
        return cached;
    }

    public static String a(Context context) {
        // All public lookups share the a_2.class lock, which also guards the fields that
        // getInfo() caches.
        synchronized (a_2.class) {
            return getInstance(context).getInfo().b();
        }
    }

    public static void a(String channel) {
        h.b(channel);
    }

    static a_2 getInstance(Context context) {
        synchronized (f_2.class) {
            if (instance == null)
                instance = new a_2(context);
            return instance;
        }
    }

    private h.a find() {
        return find(null);
    }

    private h.a find(String channel) {
        // findShared(channel) is consulted only when keeper.a() gives null.
        h.a info = keeper.a();
        if (info == null)
            info = findShared(channel);
        return info;
    }

    private h.a findShared(String channel) {
        f_2 entry = finder.a(channel);
        if (entry != null)
            return keeper.a(entry);
        else
            return null;
    }

    private h.a create(String channel) {
        return keeper.c(channel);
    }
}
