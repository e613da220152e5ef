// Stand-in for the two web servers that clschecknewversion asks at each start: the page it downloads to
// see that the network is there (https://www.google.com) and the statistics server that answers its
// version query (https://stats.example/statistik/datei.php, the posted body being the SQL).
//
// It serves HTTPS on 127.0.0.1:443. GET / answers the test download with a small page; a POST to
// /statistik/datei.php runs the posted SQL on its own table AppVersion(package, onlinversion), loaded for
// each query from a data file (by default AppVersion.csv beside this file) into an in-memory SQLite
// database, and answers the rows as a JSON array of objects, one member a column.
// The build makes its key pair (target/stats/server.p12), a trust store holding its certificate
// (target/stats/trust.p12) and a hosts file naming both hosts at 127.0.0.1 (target/stats/hosts); a run
// of the app points the names at it with the Java runtime's settings jdk.net.hosts.file and
// javax.net.ssl.trustStore (surefire's argLine in pom.xml).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UpdateCheckServer {
    public static final String KEYS = "target/stats/server.p12", PASSWORD = "changeit";
    /** The number of queries answered so far. */
    public final AtomicInteger answered = new AtomicInteger();
    private final HttpsServer server;
    private final File data;

    public UpdateCheckServer(File data) throws Exception {
        this.data = data;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYS)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().equals("/"))
                answer(ex, 200, "text/html", "<html><body>Here is the network.</body></html>");
            else
                answer(ex, 404, "text/plain", "Not found");
        });
        server.createContext("/statistik/datei.php", this::query);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void query(HttpExchange ex) throws IOException {
        String sql = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        StringBuilder json = new StringBuilder("[");
        try (Connection db = new org.sqlite.JDBC().connect("jdbc:sqlite::memory:", new Properties())) {
            db.createStatement().execute("CREATE TABLE AppVersion(package TEXT, onlinversion INTEGER)");
            PreparedStatement insert = db.prepareStatement("INSERT INTO AppVersion(package, onlinversion) VALUES (?, ?)");
            for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
                String[] row = line.split(",");
                if (line.isBlank() || line.startsWith("#"))
                    continue;
                insert.setString(1, row[0].trim());
                insert.setLong(2, Long.parseLong(row[1].trim()));
                insert.executeUpdate();
            }
            ResultSet rows = db.createStatement().executeQuery(sql);
            int columns = rows.getMetaData().getColumnCount();
            while (rows.next()) {
                json.append(json.length() > 1 ? ",{" : "{");
                for (int i = 1; i <= columns; i++) {
                    Object value = rows.getObject(i);
                    json.append(i > 1 ? "," : "").append(quote(rows.getMetaData().getColumnLabel(i))).append(':')
                            .append(value == null || value instanceof Number ? String.valueOf(value) : quote(value.toString()));
                }
                json.append('}');
            }
        } catch (SQLException e) {
            answer(ex, 400, "text/plain", e.getMessage());
            return;
        }
        answer(ex, 200, "application/json", json.append(']').toString());
        answered.incrementAndGet();
    }

    private static String quote(String s) {
        StringBuilder q = new StringBuilder("\"");
        for (char c : s.toCharArray())
            q.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return q.append('"').toString();
    }

    private static void answer(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Serves until the process is ended; the argument names the data file (default: the one beside this file). */
    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "stubs/server/AppVersion.csv");
        new UpdateCheckServer(data);
        System.out.println("Serving www.google.com and stats.example on https://127.0.0.1:443, table from " + data);
    }
}
