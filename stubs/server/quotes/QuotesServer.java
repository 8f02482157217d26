/*
 * Stand-in for the quotes server's test.php, which can't be had here: the JDK's HTTP server on
 * loopback, answering the app's queries from a tab-separated data file (language, topic, author,
 * quote). The app reaches it through the JVM's http.proxyHost and http.proxyPort, so it reads the
 * path and query of the absolute URL it is sent.
 * Run: java stubs/server/quotes/QuotesServer.java PORT stubs/quotes.tsv
 */
package quotes;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class QuotesServer {

	private static final int LANGUAGE = 0, TOPIC = 1, AUTHOR = 2, QUOTE = 3;

	/** The data file's rows, without its header: language, topic, author, quote. */
	public static List<String[]> rows(Path data) throws IOException
	{
		List<String[]> rows = new ArrayList<>();
		List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
		for (String line : lines.subList(1, lines.size())) {
			if (!line.isBlank()) {
				rows.add(line.split("\t", 4));
			}
		}
		return rows;
	}

	public static HttpServer start(int port, Path data) throws IOException
	{
		List<String[]> rows = rows(data);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/test.php", exchange -> {
			byte[] body = answer(rows, query(exchange.getRequestURI())).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	static Map<String, String> query(URI uri)
	{
		Map<String, String> query = new HashMap<>();
		if (uri.getRawQuery() != null) {
			for (String pair : uri.getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	/** The JSON array of objects that answers the query; an unknown query or no match gives []. */
	static String answer(List<String[]> rows, Map<String, String> query)
	{
		Set<String> found = new LinkedHashSet<>();
		String key = "text";
		String language = normalize(query.getOrDefault("Language", ""));
		if ("Topic".equals(query.get("Type")) || "Author".equals(query.get("Type"))) {
			key = "type";
			int column = "Topic".equals(query.get("Type")) ? TOPIC : AUTHOR;
			for (String[] row : rows) {
				found.add(row[column]);
			}
		} else if (query.containsKey("TypeText")) {
			String name = query.get("TypeText");
			for (String[] row : rows) {
				if (normalize(row[LANGUAGE]).equals(language)
						&& (row[TOPIC].replace(" ", "").equals(name) || row[AUTHOR].replace(" ", "").equals(name))) {
					found.add(row[QUOTE]);
				}
			}
		} else if (query.containsKey("QOD")) {
			List<String> quotes = new ArrayList<>();
			for (String[] row : rows) {
				if (normalize(row[LANGUAGE]).equals(language)) {
					quotes.add(row[QUOTE]);
				}
			}
			if (!quotes.isEmpty()) {
				found.add(quotes.get((int) (LocalDate.now().toEpochDay() % quotes.size())));
			}
		} else if (query.containsKey("Translate")) {
			for (String[] row : rows) {
				found.add(row[LANGUAGE]);
			}
		}
		StringBuilder json = new StringBuilder("[");
		for (String value : found) {
			json.append(json.length() > 1 ? "," : "").append("{\"").append(key).append("\":\"")
					.append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
		}
		return json.append("]").toString();
	}

	/** Languages are compared lowercased with spaces dropped, as TranslateActivity stores them. */
	static String normalize(String language)
	{
		return language.toLowerCase(Locale.ENGLISH).replace(" ", "");
	}

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]), Path.of(args[1]));
		System.out.println("Quotes server stand-in on 127.0.0.1:" + args[0]
				+ "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + args[0]);
	}
}
