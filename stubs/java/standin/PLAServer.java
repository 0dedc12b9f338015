/*
 * Stand-in for the PLA server (plaserver.example, docs.example) and its model servers.
 * The gadget reaches it as its HTTP proxy (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=<port>);
 * answers go by path: the models, the searches computed from stubs/plaserver/datums.txt, and the
 * other files under stubs/plaserver. Each model's port reads a client's AuthToken, accepts a
 * PLAClient_ one (else answers a URL), sends JLambda using pla.lsp's words, logs the answers, closes.
 *   java -cp target/classes standin.PLAServer [port [modelPort...]]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import g2d.util.ActorMsg;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

public class PLAServer
{
    static final File DIR = new File("stubs/plaserver");
    static final String TEXT = "/datum/search/text/", SUBJECT = "/datum/search/subject/";

    public final HttpServer http;
    public final int[] ports;
    /** what was logged, in order */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    final List<String[]> models = new ArrayList<String[]>(), datums = new ArrayList<String[]>();

    public PLAServer(int port, int... modelPorts) throws IOException {
	for (String[] line : read("models.txt", "\\|", 4)) models.add(line);
	// subject pmid figure text: the text's ';' separate the fulltext's pieces
	for (String[] d : read("datums.txt", " ", 4)) {
	    String full = d[0] + ": " + d[3].replace(";", "***") + "***source: " + d[1];
	    datums.add(new String[] { d[0], full, "{\"subject\":" + q(d[0]) + ",\"fulltext\":" + q(full)
		+ ",\"source\":{\"pmid\":" + q(d[1]) + ",\"figures\":" + q(" Fig. " + d[2]) + "}}" });
	}
	http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
	ports = new int[models.size()];
	for (int i = 0; i < ports.length; i++) {
	    final ServerSocket ss = new ServerSocket(i < modelPorts.length ? modelPorts[i] : 0);
	    final String[] model = models.get(i);
	    ports[i] = ss.getLocalPort();
	    new Thread(() -> { while (true) serve(ss, model); }).start();
	}
	http.createContext("/", this::handle);
	http.start();
    }

    List<String[]> read(String name, String sep, int n) throws IOException {
	List<String[]> lines = new ArrayList<String[]>();
	for (String line : Files.readAllLines(new File(DIR, name).toPath()))
	    if (!line.startsWith("#") && !line.isBlank()) lines.add(line.split(sep, n));
	return lines;
    }

    /** A JSON (and JLambda) string literal. */
    static String q(String s) {
	return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    void log(String s) {
	System.out.println(s);
	log.add(s);
    }

    void handle(HttpExchange x) throws IOException {
	String path = x.getRequestURI().getPath(), query = x.getRequestURI().getQuery(), body = null;
	String type = "application/json";
	if (path.equals("/plaonline/models")) {
	    StringJoiner json = new StringJoiner(",", "[", "]");
	    for (int i = 0; i < ports.length; i++) {
		String[] m = models.get(i);
		json.add("{\"name\":" + q(m[0]) + ",\"hostname\":\"localhost\",\"port\":" + ports[i]
			 + ",\"short_description\":" + q(m[1]) + ",\"long_description\":" + q(m[2])
			 + ",\"guided-tour\":" + q(m[3]) + "}");
	    }
	    body = json.toString();
	}
	else if (path.startsWith(TEXT) || path.startsWith(SUBJECT)) {
	    boolean text = path.startsWith(TEXT);
	    String s = path.substring(text ? TEXT.length() : SUBJECT.length()).toLowerCase();
	    int page = query != null && query.startsWith("page=") ? Integer.parseInt(query.substring(5)) : 0, n = 0;
	    StringJoiner json = new StringJoiner(",", "[", "]");
	    for (String[] d : datums)
		if ((text ? d[1].toLowerCase().contains(s) : d[0].equalsIgnoreCase(s)) && n++ / 100 == page)
		    json.add(d[2]);
	    body = json.toString();
	}
	else if (!path.contains("..") && new File(DIR, path).isFile()) {
	    body = new String(Files.readAllBytes(new File(DIR, path).toPath()), StandardCharsets.UTF_8);
	    if (path.endsWith(".html")) type = "text/html";
	}
	byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
	x.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
	x.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
	x.getResponseBody().write(bytes);
	x.close();
	log("GET " + x.getRequestURI() + (body == null ? " 404" : " 200"));
    }

    /** One client of a model: a PLAClient_ token is accepted, any other gets the help page's URL. */
    void serve(ServerSocket ss, String[] model) {
	try (Socket s = ss.accept()) {
	    InputStream in = s.getInputStream();
	    PrintStream out = new PrintStream(s.getOutputStream());
	    String token = ActorMsg.readActorMsg(in);
	    log(model[0] + " token: " + token);
	    if (token == null || !token.startsWith("PLAClient_")) {
		ActorMsg.sendActorMsg(out, "http://plaserver.example/plaonline/pla_online_help.html");
		return;
	    }
	    ActorMsg.sendActorMsg(out, "OK");
	    for (String msg : new String[] { "(show-model " + q(model[0]) + " " + q(model[2]) + ")",
					     "(show-line " + q("Welcome, " + token) + ")",
					     "(show-line " + q("Guided tour: http://" + model[3]) + ")" }) {
		ActorMsg.sendActorMsg(out, msg);
		log(model[0] + " answer: " + ActorMsg.readActorMsg(in));
	    }
	}
	catch (IOException e) {
	    log(model[0] + ": " + e);
	}
    }

    public static void main(String[] args) throws IOException {
	int[] ports = new int[Math.max(args.length - 1, 0)];
	for (int i = 0; i < ports.length; i++) ports[i] = Integer.parseInt(args[i + 1]);
	PLAServer server = new PLAServer(args.length > 0 ? Integer.parseInt(args[0]) : 8088, ports);
	System.out.println("PLA server stand-in: HTTP proxy on localhost:"
			   + server.http.getAddress().getPort() + ", models on ports "
			   + Arrays.toString(server.ports));
    }
}
