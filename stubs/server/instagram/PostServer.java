// Stand-in for Instagram's post endpoint, which can't be had here: a small HTTPS server on localhost that
// answers "<link>?__a=1" with a post's JSON built from a folder, and serves the post's media files.
// A folder holds one folder per post code, with caption.txt (none for a post without caption) and the
// media (.jpg photos, .mp4 videos).
// Start: java -Djavax.net.ssl.keyStore=<store> -Djavax.net.ssl.keyStorePassword=<password>
//        instagram.PostServer <folder> <port>
package instagram;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.SSLContext;

public class PostServer {
    private static final Pattern POST = Pattern.compile(".*/(?:p|tv)/([^/]+)/");
    private static final Pattern MEDIA = Pattern.compile("/media/([^/]+)/([^/]+)");

    private final File folder;
    private final HttpsServer server;

    /** Serves the posts in folder on localhost:port over HTTPS, with the JDK's default key store. */
    public PostServer(File folder, int port) throws IOException, GeneralSecurityException {
        this.folder = folder;
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        new PostServer(new File(args[0]), Integer.parseInt(args[1]));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher post = POST.matcher(path);
        Matcher media = MEDIA.matcher(path);
        byte[] body = null;
        String type = "application/json";
        if (media.matches()) {
            File file = new File(new File(folder, media.group(1)), media.group(2));
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                type = URLConnection.guessContentTypeFromName(file.getName());
            }
        } else if (post.matches() && new File(folder, post.group(1)).isDirectory()) {
            String base = "https://" + exchange.getRequestHeaders().getFirst("Host");
            body = json(base, post.group(1)).getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The post's JSON: its caption, then each medium in the order of the file names. */
    private String json(String base, String code) throws IOException {
        File dir = new File(folder, code);
        File captionFile = new File(dir, "caption.txt");
        String captionEdge = captionFile.isFile() ? "{\"node\":{\"text\":"
                + quote(new String(Files.readAllBytes(captionFile.toPath()), StandardCharsets.UTF_8)) + "}}" : "";
        String[] names = dir.list();
        Arrays.sort(names);
        List<String> media = new ArrayList<>();
        for (String name : names) {
            boolean video = name.endsWith(".mp4");
            if (video || name.endsWith(".jpg")) {
                String url = quote(base + "/media/" + code + "/" + name);
                media.add("\"display_url\":" + url + ",\"display_resources\":[{\"src\":" + url
                        + ",\"config_width\":1080,\"config_height\":1080}],\"is_video\":" + video
                        + (video ? ",\"video_url\":" + url : "")
                        + ",\"__typename\":\"Graph" + (video ? "Video" : "Image") + "\"");
            }
        }
        String content = media.size() == 1 ? media.get(0) : "\"edge_sidecar_to_children\":{\"edges\":["
                + media.stream().map(medium -> "{\"node\":{" + medium + "}}").collect(Collectors.joining(",")) + "]}";
        return "{\"graphql\":{\"shortcode_media\":{\"shortcode\":" + quote(code)
                + ",\"edge_media_to_caption\":{\"edges\":[" + captionEdge + "]}"
                + ",\"has_ranked_comments\":false," + content + "}}}";
    }

    /** A JSON string: quotes and backslashes escaped, line breaks as \\n, all else outside printable ASCII as Unicode escapes. */
    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c == '\n') {
                out.append("\\n");
            } else if (c < 0x20 || c > 0x7e) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
