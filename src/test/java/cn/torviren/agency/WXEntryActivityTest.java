/*
 * Builds each WeChat callback activity with an intent, then checks that it read at least one
 * string extra and is finishing. The WeChat module is created, initialized and registered with an
 * app id before either activity is built.
 */
package cn.torviren.agency;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.theweflex.react.WeChatModule;
import com.theweflex.react.WeChatPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.torviren.agency.wxapi.WXEntryActivity;
import cn.torviren.agency.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Test
    public void activitiesHandWeChatsIntentToTheModuleAndClose() {
        WeChatModule module = (WeChatModule) new WeChatPackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
        module.initialize();
        // The empty callback ignores the registration result.
        module.registerApp("wx0123456789abcdef", args -> { });
        for (Class<? extends Activity> type : List.of(WXEntryActivity.class, WXPayEntryActivity.class)) {
            List<String> extrasRead = new ArrayList<>();
            // The anonymous Intent records each extra name asked for, so the test sees the intent
            // was read without depending on which names are read.
            Intent fromWeChat = new Intent() {
                @Override
                public String getStringExtra(String name) {
                    extrasRead.add(name);
                    return super.getStringExtra(name);
                }
            };
            // create() runs onCreate; isFinishing is true only if finish was called by then.
            assertTrue(Robolectric.buildActivity(type, fromWeChat).create().get().isFinishing());
            assertFalse(extrasRead.isEmpty());
        }
    }
}
