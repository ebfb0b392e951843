/*
 * Starts the trace module for an entity name and checks the callbacks it logs. With a name, the
 * trace starts and then gathering starts; with an empty name, the trace fails and no gather result
 * is logged.
 */
package cn.torviren.agency.trace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import cn.torviren.agency.AgencyPackage;

@RunWith(RobolectricTestRunner.class)
public class BaiduTraceModuleTest {
    private static List<String> callbacksOfStart(String entityName) {
        // Cleared so that each call sees only its own logs.
        ShadowLog.clear();
        ((BaiduTraceModule) new AgencyPackage().createNativeModules(
                new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(1)).start(entityName);
        // The stub client posts its answers to the main looper, so idling runs them before the log
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the text before message is kept, which leaves the status and drops the stub's
        // wording.
        return ShadowLog.getLogsForTag("BaiduTraceModule").stream()
                .map(log -> log.msg.split("message")[0]).filter(msg -> msg.contains("Callback")).toList();
    }

    @Test
    public void startTracesThenGathersOnlyForAnEntity() {
        assertEquals(List.of("onStartTraceCallback status=0", "onStartGatherCallback status=0"), callbacksOfStart("car-1"));
        assertEquals(List.of("onStartTraceCallback status=1"), callbacksOfStart(""));
    }
}
