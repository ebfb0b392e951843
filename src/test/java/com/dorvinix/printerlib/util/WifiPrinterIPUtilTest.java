/*
 * Runs searches against a fake printer on the loopback address, with broadcastAddress set to
 * 127.0.0.1. Only an unchanged echo of the probe should be counted as a printer.
 */
package com.dorvinix.printerlib.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiPrinterIPUtilTest {
    // Searches while a printer on 127.0.0.1:3040 answers the probe with its id bytes plus change.
    private static List<String> searchWithPrinter(int change) throws IOException {
        // Closing the fake printer after each search frees port 3040 for the next call.
        try (DatagramSocket printer = new DatagramSocket(3040, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    DatagramPacket probe = new DatagramPacket(new byte[4], 4);
                    printer.receive(probe);
                    // Any change other than 0 spoils byte 3 of the echo, so that reply must not be
                    // counted.
                    probe.getData()[3] += change;
                    printer.send(probe);
                } catch (IOException ignored) {
                }
            }).start();
            return new WifiPrinterIPUtil().searchPrinters(1000);
        }
    }

    @Test
    public void findsThePrintersThatAnswerTheProbe() throws IOException {
        // Static, so it stays changed for later tests in the same JVM.
        WifiPrinterIPUtil.broadcastAddress = "127.0.0.1";
        assertEquals(List.of("127.0.0.1"), searchWithPrinter(0));
        assertEquals(List.of(), searchWithPrinter(1));
        // With no printer bound, the search waits the full 500 ms and finds nothing.
        assertEquals(List.of(), new WifiPrinterIPUtil().searchPrinters(500));
    }
}
