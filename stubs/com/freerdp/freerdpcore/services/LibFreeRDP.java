// Stand-in for FreeRDP's native client library: the remote computer is a host that is not rebuilt,
// so a session here is a plain TCP connection to the address of the "/v:" argument.
package com.freerdp.freerdpcore.services;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Instances are numbered handles. connect() works on a background thread: OnPreConnect, then a TCP
 * connection to the "/v:host[:port]" argument (port 3389 when none is given), then
 * OnConnectionSuccess or OnConnectionFailure. While connected a reader waits for the peer to close;
 * that, or disconnect(), reports OnDisconnecting and OnDisconnected once.
 */
public class LibFreeRDP {

    public interface EventListener {
        void OnPreConnect(long instance);

        void OnConnectionSuccess(long instance);

        void OnConnectionFailure(long instance);

        void OnDisconnecting(long instance);

        void OnDisconnected(long instance);
    }

    private static final int DEFAULT_PORT = 3389;
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private static final AtomicLong sNextInstance = new AtomicLong(1);
    private static final Map<Long, Session> sSessions = new ConcurrentHashMap<>();
    private static volatile EventListener sListener;

    /** One instance: its command line and, once connecting, its socket. */
    private static class Session {
        final long instance;
        String[] args = new String[0];
        final Socket socket = new Socket();
        boolean connected;
        boolean ended;

        Session(long instance) {
            this.instance = instance;
        }

        /** Closes the socket; reports the disconnect if it was connected and not yet reported. */
        void close(boolean report) {
            boolean tell;
            synchronized (this) {
                tell = report && connected && !ended;
                ended = true;
            }
            if (tell) {
                EventListener listener = sListener;
                if (listener != null) {
                    listener.OnDisconnecting(instance);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            if (tell) {
                EventListener listener = sListener;
                if (listener != null) {
                    listener.OnDisconnected(instance);
                }
            }
        }
    }

    public static void setEventListener(EventListener listener) {
        sListener = listener;
    }

    public static long newInstance(Context context) {
        long instance = sNextInstance.getAndIncrement();
        sSessions.put(instance, new Session(instance));
        return instance;
    }

    /** Keeps the FreeRDP-style command line, e.g. {"name", "/v:127.0.0.1:3390", "/u:user", ...}. */
    public static boolean setConnectionInfo(long inst, String[] args) {
        Session session = sSessions.get(inst);
        if (session == null) {
            return false;
        }
        session.args = args;
        return true;
    }

    public static boolean connect(long inst) {
        final Session session = sSessions.get(inst);
        if (session == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                runSession(session);
            }
        }, "LibFreeRDP-" + inst).start();
        return true;
    }

    public static boolean disconnect(long inst) {
        Session session = sSessions.get(inst);
        if (session == null) {
            return false;
        }
        session.close(true);
        return true;
    }

    /** Forgets the instance, closing its connection (without further events) if still open. */
    public static boolean freeInstance(long inst) {
        Session session = sSessions.remove(inst);
        if (session == null) {
            return false;
        }
        session.close(false);
        return true;
    }

    private static void runSession(Session session) {
        EventListener listener = sListener;
        if (listener != null) {
            listener.OnPreConnect(session.instance);
        }
        try {
            session.socket.connect(address(session.args), CONNECT_TIMEOUT_MS);
        } catch (IOException | IllegalArgumentException e) {
            listener = sListener;
            if (listener != null) {
                listener.OnConnectionFailure(session.instance);
            }
            return;
        }
        synchronized (session) {
            session.connected = true;
        }
        listener = sListener;
        if (listener != null) {
            listener.OnConnectionSuccess(session.instance);
        }
        try {
            InputStream in = session.socket.getInputStream();
            byte[] buffer = new byte[4096];
            while (in.read(buffer) != -1) {
                // The host's data is not interpreted; only the end of the stream matters.
            }
        } catch (IOException ignored) {
        }
        session.close(true);
    }

    /** host and port of the "/v:" argument: "host", "host:port", "[v6addr]" or "[v6addr]:port". */
    private static InetSocketAddress address(String[] args) {
        String target = null;
        for (String arg : args) {
            if (arg != null && arg.startsWith("/v:")) {
                target = arg.substring(3);
            }
        }
        if (target == null || target.isEmpty()) {
            throw new IllegalArgumentException("no /v: argument");
        }
        String host = target;
        int port = DEFAULT_PORT;
        if (target.startsWith("[")) {
            int end = target.indexOf(']');
            host = target.substring(1, end);
            if (target.startsWith(":", end + 1)) {
                port = Integer.parseInt(target.substring(end + 2));
            }
        } else if (target.indexOf(':') >= 0 && target.indexOf(':') == target.lastIndexOf(':')) {
            host = target.substring(0, target.indexOf(':'));
            port = Integer.parseInt(target.substring(target.indexOf(':') + 1));
        }
        return new InetSocketAddress(host, port);
    }
}
