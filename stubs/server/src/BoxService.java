import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a TV box on the LAN, the device the remote (com.ixraren.boxcontroller) drives; not
 * HTTP. It answers the remote's discovery query (UDP, port stubs.box.udp.port, default 9301, query
 * "BOXCONTROLLER_DISCOVER") with "name;control port", and takes the remote's command lines on the
 * control port (TCP, stubs.box.tcp.port, default 9302): "key CODE down|up|click" or "text TEXT".
 * Each line it gets is kept in the "box_commands" store; GET /_box/commands (any host) lists them,
 * so a test or the host can see what the box was told. The name is stubs.box.name.
 */
public class BoxService implements Server.Service {

    static final String QUERY = "BOXCONTROLLER_DISCOVER";

    @Override
    public void routes(Server r) {
        final String name = System.getProperty("stubs.box.name", "Living room box");
        final int udpPort = Integer.getInteger("stubs.box.udp.port", 9301);
        final int tcpPort = Integer.getInteger("stubs.box.tcp.port", 9302);
        r.on("*", "/_box/commands", req -> Server.Response.json(Server.store("box_commands")));
        start("box discovery", () -> {
            try (DatagramSocket socket = new DatagramSocket(null)) {
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(udpPort));
                byte[] buf = new byte[512];
                while (true) {
                    DatagramPacket query = new DatagramPacket(buf, buf.length);
                    socket.receive(query);
                    String text = new String(query.getData(), 0, query.getLength(), StandardCharsets.UTF_8).trim();
                    if (QUERY.equals(text)) {
                        byte[] reply = (name + ";" + tcpPort).getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
                    }
                }
            }
        });
        start("box control", () -> {
            try (ServerSocket server = new ServerSocket(tcpPort)) {
                while (true) {
                    Socket remote = server.accept();
                    start("box connection", () -> {
                        try (Socket s = remote;
                             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
                            String line;
                            while ((line = in.readLine()) != null) {
                                // Each line is only recorded, with the sender's address; this stub
                                // carries out no key press or text entry, unlike the box it
                                // imitates, which acts on these commands.
                                Server.store("box_commands").add(Server.obj("from", s.getInetAddress().getHostAddress(), "line", line));
                            }
                        }
                    });
                }
            }
        });
    }

    interface Body {
        void run() throws Exception;
    }

    /** Runs body on a daemon thread; a port in use (another instance) is only reported. */
    private static void start(String what, Body body) {
        Thread t = new Thread(() -> {
            try {
                body.run();
            } catch (Exception e) {
                System.err.println(what + ": " + e);
            }
        }, what);
        t.setDaemon(true);
        t.start();
    }
}
