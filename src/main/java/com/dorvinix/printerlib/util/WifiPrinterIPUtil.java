/*
 * searchPrinters opens a broadcast socket, starts UdpBroadcastThread with this object and gathers
 * replies until time runs out. isBroadcasting is true from just before the thread starts until the
 * search ends, and the socket is closed then. broadcastId is read afresh for each reply.
 */
package com.dorvinix.printerlib.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

// Finds the Wi-Fi printers that answer the probe of UdpBroadcastThread.
public class WifiPrinterIPUtil {
    public static String broadcastAddress = "255.255.255.255";
    volatile byte[] broadcastId;
    volatile boolean isBroadcasting;
    DatagramSocket udpSocket;

    // The addresses of the printers that answer within millis, each once.
    public List<String> searchPrinters(int millis) throws IOException {
        // A printer that answers twice is kept once, in the order first heard.
        Set<String> printers = new LinkedHashSet<>();
        udpSocket = new DatagramSocket();
        udpSocket.setBroadcast(true);
        isBroadcasting = true;
        new UdpBroadcastThread(this).start();
        byte[] reply = new byte[64];
        long end = System.currentTimeMillis() + millis;
        try {
            for (long left = millis; left > 0; left = end - System.currentTimeMillis()) {
                // The timeout shrinks to the time left, so the search ends near millis; the
                // timeout's exception ends the loop as normal.
                udpSocket.setSoTimeout((int) left);
                DatagramPacket packet = new DatagramPacket(reply, reply.length);
                udpSocket.receive(packet);
                byte[] id = broadcastId;
                // A reply counts only with at least 4 bytes, and only when bytes 2 and 3 equal the
                // first two of broadcastId.
                if (packet.getLength() >= 4 && reply[2] == id[0] && reply[3] == id[1])
                    printers.add(packet.getAddress().getHostAddress());
            }
        } catch (SocketTimeoutException ignored) {
        } finally {
            isBroadcasting = false;
            udpSocket.close();
        }
        return new ArrayList<>(printers);
    }
}
