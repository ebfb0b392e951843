/*
 * Sends a 4-byte probe datagram through the owner's shared UDP socket to the owner's broadcast
 * address on port 3040. The last two bytes are stored on the owner as broadcastId, and the same
 * packet is resent until the owner clears isBroadcasting.
 */
package com.dorvinix.printerlib.util;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Random;

// Broadcasts a 4-byte probe ending in two random bytes every 3 seconds while the owner is broadcasting.
class UdpBroadcastThread extends Thread {
    final WifiPrinterIPUtil owner;

    UdpBroadcastThread(WifiPrinterIPUtil owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.broadcastId = new byte[2];
        byte[] data = new byte[]{
                0, 0, 0, 0};
        DatagramPacket packet = null;
        // Each byte is a random value from 0 to 254 times the current millis, taken mod 256. For
        // example, 7 * 1003 = 7021, and 7021 % 256 = 109.
        owner.broadcastId[0] = (byte) (Math.abs(new Random().nextInt(255)) * System.currentTimeMillis() % 256);
        owner.broadcastId[1] = (byte) (Math.abs(new Random().nextInt(255)) * System.currentTimeMillis() % 256);
        data[2] = owner.broadcastId[0];
        data[3] = owner.broadcastId[1];
        try {
            packet = new DatagramPacket(data, data.length,
                    InetAddress.getByName(WifiPrinterIPUtil.broadcastAddress), 3040);
        } catch (Exception e) {
            Log2.error("UDPBroadcast",
                    e.toString());
        }
        // The flag is read once per pass, so clearing it ends the loop after the current send and
        // sleep. A send that throws is logged, and the loop continues.
        while (owner.isBroadcasting) {
            try {
                owner.udpSocket.send(packet);
                Log2.info("UDPBroadcast",
                        "广播数据:" + packet.toString());
                sleep(3 * 1000);
            } catch (Exception e) {
                Log2.error("UDPBroadcast",
                        e.toString());
            }
        }
    }
}
