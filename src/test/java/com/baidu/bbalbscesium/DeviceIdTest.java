/*
 * Checks two paths. A valid ID already in the channel's setting is adopted and returned again.
 * With nothing cached or shared, h makes an ID that c_2 accepts, caches it and publishes it where
 * g finds it.
 */
package com.baidu.bbalbscesium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.baidu.a.a.a.a.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theIdAnotherAppSharedIsAdoptedAndKept() {
        String shared = "0123abcd-4567-89ab-cdef-0123456789ab";
        a_2.a("store");
        // The key is what h.sharedKey gives for channel store.
        Settings.System.putString(context.getContentResolver(), "bbalbscesium_store", shared);
        assertEquals(shared, a_2.a(context));
        // The second call must give the same ID, not a new one.
        assertEquals(shared, a_2.a(context));
    }

    @Test
    public void withNothingFoundANewIdIsMadeCachedAndShared() {
        c_2 ids = new c_2();
        h keeper = new h(context, new com.baidu.bbalbscesium.e.a(context), ids);
        assertNull(keeper.a());
        // The channel fresh keeps this setting apart from the first test's.
        String made = keeper.c("fresh").b();
        assertTrue(ids.a(made));
        assertEquals(made, keeper.a().b());
        assertEquals(made, new g(context, ids).a("fresh").id);
    }
}
