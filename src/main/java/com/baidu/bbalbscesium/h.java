/*
 * a() reads the cache. a(f_2) writes an adopted ID into the cache. c() makes a new ID through c_2,
 * caches it and writes it to the channel's system setting, where g can read it. The static channel
 * is shared by every instance and by g.
 */
package com.baidu.bbalbscesium;

import android.content.Context;
import android.provider.Settings;

// Keeps this app's device ID: cached, adopted from another app, or made anew and shared.
public class h {
    private static String channel;
    private final Context context;
    private final com.baidu.bbalbscesium.e.a cache;
    private final c_2 ids;

    public h(Context context, com.baidu.bbalbscesium.e.a cache, c_2 ids) {
        this.context = context;
        this.cache = cache;
        this.ids = ids;
    }

    // The channel that applies where none is given.
    public static void b(String channel) {
        h.channel = channel;
    }

    // The system setting through which a channel's apps share the ID.
    static String sharedKey(String channel) {
        // A null channel falls back to the one b set; if none was set either, the key ends in the
        // text null.
        return "bbalbscesium_" + (channel != null ? channel : h.channel);
    }

    public a a() {
        String id = cache.a();
        return id != null ? new a(id) : null;
    }

    public a a(f_2 shared) {
        cache.a(shared.id);
        return new a(shared.id);
    }

    public a c(String channel) {
        String id = ids.a(context);
        cache.a(id);
        Settings.System.putString(context.getContentResolver(), sharedKey(channel), id);
        return new a(id);
    }

    public static class a {
        private final String id;

        a(String id) {
            this.id = id;
        }

        public String b() {
            return id;
        }
    }
}
