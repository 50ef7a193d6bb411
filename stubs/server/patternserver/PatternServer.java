package patternserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the app's pattern server, which can't be had: a small TCP server on 127.0.0.1 that
 * speaks the app's wire protocol. A request is one length byte and that many bytes; the reply is
 * written and the connection closed.
 * [3] gives [1], the API version. [10, step] gives a new random pattern of 4 + 2 x step distinct
 * nodes (at most 9), as a 4-byte big-endian int whose decimal digits are 1 and the nodes, then
 * the nodes as ASCII digits. [11, digits] gives [11, score]: 2 per node and 1 per change of
 * direction between successive moves, at most 24. Anything else is closed with no reply.
 * Run: java stubs/server/patternserver/PatternServer.java PORT
 */
public class PatternServer {
    private final ServerSocket serverSocket;
    private final Random random = new Random();

    public PatternServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "pattern-server");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] request = new byte[in.readUnsignedByte()];
                in.readFully(request);
                byte[] reply = answer(request);
                if (reply != null) {
                    socket.getOutputStream().write(reply);
                }
            } catch (IOException | RuntimeException e) {
                // a closed server ends the loop; a bad request gets no reply
            }
        }
    }

    private byte[] answer(byte[] request) {
        if (request.length == 1 && request[0] == 3) {
            return new byte[] { 1 };
        }
        if (request.length == 2 && request[0] == 10) {
            return pattern(Math.min(9, 4 + 2 * (request[1] & 0xff)));
        }
        if (request.length > 1 && request[0] == 11) {
            int[] nodes = new int[request.length - 1];
            for (int i = 0; i < nodes.length; i++) {
                nodes[i] = request[i + 1] - '0';
                if (nodes[i] < 0 || nodes[i] > 8) {
                    return null;
                }
            }
            return new byte[] { 11, (byte) score(nodes) };
        }
        return null;
    }

    private byte[] pattern(int count) {
        List<Integer> nodes = new ArrayList<>();
        for (int node = 0; node < 9; node++) {
            nodes.add(node);
        }
        Collections.shuffle(nodes, random);
        StringBuilder digits = new StringBuilder("1");
        for (int node : nodes.subList(0, count)) {
            digits.append(node);
        }
        ByteBuffer reply = ByteBuffer.allocate(4 + count).putInt(Integer.parseInt(digits.toString()));
        reply.put(digits.substring(1).getBytes());
        return reply.array();
    }

    private static int score(int[] nodes) {
        int score = 2 * nodes.length;
        for (int i = 2; i < nodes.length; i++) {
            if (!direction(nodes[i - 2], nodes[i - 1]).equals(direction(nodes[i - 1], nodes[i]))) {
                score++;
            }
        }
        return Math.min(24, score);
    }

    /** The move's column and row steps, divided by their greatest common divisor. */
    private static String direction(int from, int to) {
        int dx = to % 3 - from % 3;
        int dy = to / 3 - from / 3;
        int divisor = gcd(Math.abs(dx), Math.abs(dy));
        return dx / divisor + "," + dy / divisor;
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    public static void main(String[] args) throws Exception {
        PatternServer server = new PatternServer(Integer.parseInt(args[0]));
        System.out.println("pattern server on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }
}
