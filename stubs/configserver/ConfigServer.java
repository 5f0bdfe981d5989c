package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// Stand-in for the bank config server: on 127.0.0.1 at a free port, it answers a request
// with the zip of the folder under its root that the config_id parameter names, 404 without one.
public class ConfigServer {
   private final File root;
   private HttpServer server;

   public ConfigServer(File root) {
      this.root = root;
   }

   // Starts the server and returns its address.
   public String start() throws IOException {
      this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      this.server.createContext("/", this::handle);
      this.server.start();
      return "http://127.0.0.1:" + this.server.getAddress().getPort() + "/";
   }

   public void stop() {
      this.server.stop(0);
   }

   private void handle(HttpExchange exchange) throws IOException {
      String configId = null;
      String query = exchange.getRequestURI().getQuery();
      for (String pair : query != null ? query.split("&") : new String[0]) {
         if (pair.startsWith("config_id=")) {
            configId = pair.substring("config_id=".length());
         }
      }
      File folder = new File(this.root, String.valueOf(configId));
      if (configId == null || !folder.isDirectory()) {
         exchange.sendResponseHeaders(404, -1);
         exchange.close();
         return;
      }
      byte[] zip = zip(folder.toPath());
      exchange.sendResponseHeaders(200, zip.length);
      try (OutputStream body = exchange.getResponseBody()) {
         body.write(zip);
      }
   }

   private static byte[] zip(Path folder) throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      List<Path> files;
      try (Stream<Path> walk = Files.walk(folder)) {
         files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
      }
      try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
         for (Path file : files) {
            zip.putNextEntry(new ZipEntry(folder.relativize(file).toString().replace(File.separatorChar, '/')));
            zip.write(Files.readAllBytes(file));
            zip.closeEntry();
         }
      }
      return bytes.toByteArray();
   }
}
