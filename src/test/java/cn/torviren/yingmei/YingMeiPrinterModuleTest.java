package cn.torviren.yingmei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import cn.torviren.agency.AgencyPackage;

@RunWith(RobolectricTestRunner.class)
public class YingMeiPrinterModuleTest {
    private static final String MAC = "00:11:22:33:44:55";
    private final YingMeiPrinterModule printer = (YingMeiPrinterModule) new AgencyPackage()
            .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);

    // Robolectric gives every device this socket.
    private static BluetoothSocket printerSocket() throws IOException {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC).createRfcommSocketToServiceRecord(UUID.randomUUID());
    }

    private static PipedInputStream printed() throws IOException {
        PipedInputStream printed = new PipedInputStream(1 << 16);
        shadowOf(printerSocket()).setOutputStream(new PipedOutputStream(printed));
        return printed;
    }

    @Test
    public void printSendsTheReceiptInPackets() throws IOException {
        PipedInputStream printed = printed();
        String line = "<p>" + "x".repeat(60) + "</p>";
        printer.print(MAC, "<center><b>小票</b></center><p>a&nbsp;b&c</p>" + line.repeat(20));
        String lines = ("x".repeat(60) + "\n").repeat(20);
        assertEquals("\u001b@\u001ba\u0001\u001bE\u0001小票\u001bE\u0000\n\u001ba\u0000a b&c\n" + lines,
                new String(printed.readNBytes(printed.available()), "GBK"));
        assertTrue(ShadowLog.getLogsForTag("YingMei").stream().filter(log -> log.msg.startsWith("打印结果=")).count() > 1);
    }

    @Test
    public void printToastsBadMarkupAndAPrinterThatIsOff() throws IOException {
        printer.print(MAC, "<p>unclosed");
        assertEquals("打印失败", ShadowToast.getTextOfLatestToast());
        shadowOf(printerSocket()).setConnectException(new IOException("off"));
        printer.print(MAC, "<p>ok</p>");
        assertEquals("打印失败：打开通道失败！-3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printImageSendsTheScaledImageAsRaster() throws IOException {
        PipedInputStream printed = printed();
        int k = Color.BLACK, w = Color.WHITE;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(new int[]{k, k, k, k, w, w, w, w}, 4, 2, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, png);
        List<Object> answers = new ArrayList<>();
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[]{Promise.class}, (proxy, method, args) -> answers.add(method.getName() + " " + args[0]));
        printer.printImage(MAC, Base64.encodeToString(png.toByteArray(), Base64.DEFAULT), promise);
        printer.printImage(MAC, "no image", promise);
        assertEquals(List.of("resolve SUCCESS", "reject PRINT_ERROR"), answers);
        byte[] sent = printed.readNBytes(printed.available());
        // 384 dots a line keep the proportions: 48 bytes a row, 192 rows, the top dark, the bottom light.
        assertArrayEquals(new byte[]{0x1b, 0x40, 0x1b, 0x43, 0x21, 0x1d, 0x76, 0x30, 0, 48, 0, (byte) 192, 0, -1},
                Arrays.copyOf(sent, 14));
        assertArrayEquals(new byte[]{0, 0x0c}, Arrays.copyOfRange(sent, 14 + 48 * 192 - 2, sent.length));
    }
}
