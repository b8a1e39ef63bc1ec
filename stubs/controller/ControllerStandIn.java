/*
 * Stand-in for the solar charge controller: a small Modbus TCP server on 127.0.0.1 that holds
 * the controller's 16-bit registers. Tests and the start example use it in place of the real
 * device (the device itself is not rebuilt here). Replies come from the register state only.
 *
 * Run alone:   java stubs/controller/ControllerStandIn.java [port]   (default port 8088)
 * In a test:   ControllerStandIn c = new ControllerStandIn(); int port = c.start(0); ... c.stop();
 *              c.get(addr) / c.set(addr, value); c.serve(in, out) for a Bluetooth socket's far end.
 *
 * Frames (no CRC): TID(2) | 00 00 | len(2) | unit | func | ...  Functions 0x03 (read holding
 * registers) and 0x10 (write multiple registers); anything else gets exception 01. Any unit id
 * is answered and echoed.
 */
package controller;

import java.io.*;
import java.net.*;
import java.util.*;

public class ControllerStandIn {
    private final int[] regs = new int[65536];
    private final Set<Socket> clients = Collections.synchronizedSet(new HashSet<Socket>());
    private volatile ServerSocket server;
    private Thread acceptThread;
    private volatile int port = -1;

    /** Sets up a 12 V lead-acid controller, charging in daylight, load on, no faults. */
    public ControllerStandIn() {
        // Mask registers: every bit set, so every optional read is enabled.
        for (int a = 0x80; a <= 0x87; a++) regs[a] = 0xFFFF;
        // Real-time values (voltages and currents x100; see MainActivity.generateRealtimeCommand).
        regs[0x01] = 520;   // charge current 5.20 A
        regs[0x02] = 1350;  // charge (battery) voltage 13.50 V
        regs[0x03] = 25;    // temperature 25 C
        regs[0x04] = 150;   // discharge current 1.50 A
        regs[0x05] = 1350;  // load voltage 13.50 V
        regs[0x06] = 20;    // load power 20 W
        regs[0x07] = 150;   // load current 1.50 A
        regs[0x08] = 85;    // battery SOC 85 %
        regs[0x0a] = 1;     // system voltage level 1 (12 V)
        regs[0x0b] = 2;     // charge status 2 = MPPT
        regs[0x0c] = 1;     // work status 1 = charging (daytime)
        // Energy counters: generated Ah, discharged Ah, generated Wh, discharged Wh (day, month, year, total).
        int[] counters = {25, 640, 7, 21, 18, 520, 6, 17, 3, 85, 1, 3, 2, 62, 1, 2};
        for (int i = 0; i < counters.length; i++) regs[0x0d + i] = counters[i];
        // Battery parameters (volts x100).
        regs[0x1d] = 1380; regs[0x1e] = 1440; regs[0x1f] = 1460; // float, boost, equalize
        regs[0x20] = 120; regs[0x21] = 120; // boost and equalize duration, min
        regs[0x22] = 0xFFFD; // temperature coefficient -3 (signed)
        regs[0x23] = 1110; regs[0x24] = 1260; // low voltage disconnect, reconnect
        regs[0x25] = 1200; regs[0x26] = 1220; // under-voltage alarm, alarm recovery
        // Load settings.
        regs[0x27] = 1;     // load mode: light & timer control
        regs[0x28] = 5; regs[0x29] = 6; // light points 1 and 2
        regs[0x2a] = (18 << 8) | 30; // timer on 1  18:30 (hour high byte, minute low byte)
        regs[0x2b] = (23 << 8);      // timer off 1 23:00
        regs[0x2c] = (5 << 8);       // timer on 2  05:00
        regs[0x2d] = (6 << 8) | 30;  // timer off 2 06:30
        regs[0x2e] = 500; regs[0x2f] = 600; // start / close volt 5.00 V, 6.00 V
        regs[0x30] = 10; regs[0x31] = 10;   // start / close delay
        regs[0x32] = 1;     // battery type 1
        regs[0x33] = 1;     // rated level 1 = 12 V
        regs[0x34] = 1600; regs[0x35] = 1500; // over-voltage disconnect, reconnect
        regs[0x36] = 0;     // device status bytes: load on, no faults
        regs[0x37] = 60;    // backlight
        regs[0x43] = 1320; regs[0x44] = 1500; regs[0x45] = 1080; // boost reconnect, charge / discharge limit
        regs[0x72] = 50; regs[0x73] = 1000; regs[0x74] = 1420; // lithium: rate 0.50 (x100), 100.0 Ah (x10), CV 14.20 V
        // Clock 2024-06-15 12:30:45 as (YY,MM)(DD,hh)(mm,ss).
        regs[64] = (24 << 8) | 6; regs[65] = (15 << 8) | 12; regs[66] = (30 << 8) | 45;
        regs[70] = 10; regs[71] = 12; // hardware version 1.0, software version 1.2 (x10)
        // SettingActivity prepends each character it decodes, so text is stored last part first
        // for the screen to show it in reading order.
        putText(72, 12, "HF-MPPT20-12", false);  // model: low byte of 72..83
        putText(84, 12, "HF2406150001", false);  // serial: low byte of 84..95
        putText(96, 36, "HF New Energy Technology Co., Ltd.", true); // maker: both bytes of 96..113
    }

    private void putText(int addr, int len, String text, boolean twoPerReg) {
        StringBuilder s = new StringBuilder(text);
        while (s.length() < len) s.append(' ');
        int per = twoPerReg ? 2 : 1;
        for (int i = 0; i < len / per; i++) {
            int end = len - i * per;  // register i holds the chars just before 'end'
            regs[addr + i] = twoPerReg ? (s.charAt(end - 2) << 8) | s.charAt(end - 1) : s.charAt(end - 1);
        }
    }

    public synchronized int get(int address) { return regs[address & 0xFFFF]; }

    public synchronized void set(int address, int value) { regs[address & 0xFFFF] = value & 0xFFFF; }

    public int port() { return port; }

    /** Listens on 127.0.0.1 (port 0 = any free port); returns the bound port. */
    public synchronized int start(int wanted) throws IOException {
        server = new ServerSocket(wanted, 50, InetAddress.getByName("127.0.0.1"));
        port = server.getLocalPort();
        final ServerSocket ss = server;
        acceptThread = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    final Socket s = ss.accept();
                    clients.add(s);
                    Thread t = new Thread(() -> {
                        try { serve(s.getInputStream(), s.getOutputStream()); }
                        catch (IOException ignored) { }
                        finally { clients.remove(s); closeQuietly(s); }
                    }, "ControllerStandIn-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) { break; }
            }
        }, "ControllerStandIn-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        return port;
    }

    /** Closes the listening socket and every open connection. */
    public synchronized void stop() {
        closeQuietly(server);
        synchronized (clients) { for (Socket s : clients) closeQuietly(s); clients.clear(); }
    }

    /** Answers requests from one stream pair until the stream ends. */
    public void serve(InputStream in, OutputStream out) throws IOException {
        DataInputStream din = new DataInputStream(in);
        byte[] head = new byte[6];
        while (true) {
            try { din.readFully(head); } catch (EOFException e) { return; }
            int len = ((head[4] & 0xFF) << 8) | (head[5] & 0xFF);
            if (len < 2) return;  // no unit id and function: not a frame we can follow
            byte[] pdu = new byte[len];
            try { din.readFully(pdu); } catch (EOFException e) { return; }
            byte[] reply = answer(pdu);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(head, 0, 4);  // transaction id and protocol id echoed
            frame.write(reply.length >> 8);
            frame.write(reply.length);
            frame.write(reply);
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    /** pdu = unit, function, data; returns unit, function, data of the reply. */
    private synchronized byte[] answer(byte[] p) {
        int func = p[1] & 0xFF;
        int addr = p.length >= 6 ? u16(p, 2) : -1;
        int cnt = p.length >= 6 ? u16(p, 4) : 0;
        if ((func == 0x03 || func == 0x10) && addr < 0) return error(p, 0x03);  // frame too short
        if (func == 0x03) {
            if (cnt < 1 || cnt > 125 || addr + cnt > 65536) return error(p, 0x02);
            byte[] r = new byte[3 + 2 * cnt];
            r[0] = p[0]; r[1] = 0x03; r[2] = (byte) (2 * cnt);
            for (int i = 0; i < cnt; i++) {
                r[3 + 2 * i] = (byte) (regs[addr + i] >> 8);
                r[4 + 2 * i] = (byte) regs[addr + i];
            }
            return r;
        }
        if (func == 0x10) {
            if (cnt < 1 || cnt > 123 || addr + cnt > 65536) return error(p, 0x02);
            if (p.length < 7 + 2 * cnt || (p[6] & 0xFF) != 2 * cnt) return error(p, 0x03);
            for (int i = 0; i < cnt; i++) regs[addr + i] = u16(p, 7 + 2 * i);
            return new byte[] {p[0], 0x10, p[2], p[3], p[4], p[5]};
        }
        return error(p, 0x01);
    }

    private static byte[] error(byte[] p, int code) {
        return new byte[] {p[0], (byte) (p[1] | 0x80), (byte) code};
    }

    private static int u16(byte[] b, int i) { return ((b[i] & 0xFF) << 8) | (b[i + 1] & 0xFF); }

    private static void closeQuietly(Closeable c) {
        try { if (c != null) c.close(); } catch (IOException ignored) { }
    }

    public static void main(String[] args) throws Exception {
        ControllerStandIn c = new ControllerStandIn();
        int p = c.start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("ControllerStandIn listening on 127.0.0.1:" + p);
        c.acceptThread.join();
    }
}
