package storeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import live.sticker_model.ServerConfig;

/**
 * Stand-in for the theme and sticker store server behind live.sticker_model.ServerConfig; not the
 * real service. A local HTTP server on 127.0.0.1 that
 * - answers the SOAP 1.1 call GetAppsData (POST /AppDataAccessService.asmx) with a .NET string
 *   array of the file names in dataDir/FolderName/, or an empty array when PackageId or TokenId is
 *   not the one it was started with;
 * - serves GET /admin/apps/packageId/token/Folder/file from dataDir/Folder/file.
 * pointServerConfigAt(server) makes the app call it.
 */
public class StoreServer implements HttpHandler {
    static final String SERVICE_PATH = "/AppDataAccessService.asmx";
    static final String ADMIN_PATH = "/admin/apps/";

    final File dataDir;
    final String packageId;
    final String token;
    HttpServer server;

    public StoreServer(File dataDir, String packageId, String token) {
        this.dataDir = dataDir;
        this.packageId = packageId;
        this.token = token;
    }

    /** Listens on 127.0.0.1 at a free port. */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets ServerConfig.serviceUrl and ServerConfig.adminBaseUrl to this running server. */
    public static void pointServerConfigAt(StoreServer server) {
        String base = "http://127.0.0.1:" + server.server.getAddress().getPort();
        ServerConfig.serviceUrl = base + SERVICE_PATH;
        ServerConfig.adminBaseUrl = base + ADMIN_PATH;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (method.equals("POST") && path.equals(SERVICE_PATH)) {
            answerGetAppsData(exchange);
        } else if (method.equals("GET") && path.startsWith(ADMIN_PATH)) {
            serveFile(exchange, path.substring(ADMIN_PATH.length()).split("/"));
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    void answerGetAppsData(HttpExchange exchange) throws IOException {
        Document request;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
        } catch (Exception e) {
            throw new IOException("Unreadable GetAppsData request", e);
        }
        String[] names = null;
        if (packageId.equals(property(request, "PackageId")) && token.equals(property(request, "TokenId"))) {
            names = new File(dataDir, property(request, "FolderName")).list();
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<GetAppsDataResponse xmlns=\"GetAppsData\"><GetAppsDataResult>");
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                xml.append("<string>").append(name).append("</string>");
            }
        }
        xml.append("</GetAppsDataResult></GetAppsDataResponse></soap:Body></soap:Envelope>");
        byte[] body = xml.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The text of the request's first element of that local name, or null. */
    static String property(Document request, String name) {
        NodeList nodes = request.getElementsByTagNameNS("*", name);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }

    /** parts: packageId, token, folder, file name. */
    void serveFile(HttpExchange exchange, String[] parts) throws IOException {
        File file = parts.length == 4 && parts[0].equals(packageId) && parts[1].equals(token)
                ? new File(new File(dataDir, parts[2]), parts[3]) : null;
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        OutputStream out = exchange.getResponseBody();
        Files.copy(file.toPath(), out);
        out.close();
    }
}
