// Stand-in for the app's HTTP backend, its remote-computer part: the remote computers that the
// backend's hosts point at (gwurl) are not rebuilt; this plain TCP listener stands for them. It
// accepts connections and holds them (reading and dropping what arrives) until the client closes.
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class RemoteListener {

    private final ServerSocket server;
    private final List<Socket> held = new ArrayList<Socket>();

    private RemoteListener(ServerSocket server) {
        this.server = server;
    }

    /** Listens on 127.0.0.1:port (0 = any free port). */
    public static RemoteListener open(int port) throws IOException {
        final RemoteListener r = new RemoteListener(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
        daemon(new Runnable() {
            @Override
            public void run() {
                r.acceptLoop();
            }
        }, "remote-accept");
        return r;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** "127.0.0.1:port", the form a host's gwurl takes. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    /** Number of connections held now. */
    public synchronized int connections() {
        return held.size();
    }

    public void close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (Socket s : held) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            held.clear();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                synchronized (this) {
                    held.add(s);
                }
                System.out.println("[remote] connection from " + s.getRemoteSocketAddress());
                daemon(new Runnable() {
                    @Override
                    public void run() {
                        hold(s);
                    }
                }, "remote-conn");
            } catch (IOException e) {
                return;
            }
        }
    }

    private void hold(Socket s) {
        byte[] buf = new byte[4096];
        try {
            InputStream in = s.getInputStream();
            while (in.read(buf) >= 0) {
                // the stand-in has nothing to answer
            }
        } catch (IOException ignored) {
        } finally {
            synchronized (this) {
                held.remove(s);
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }
}
