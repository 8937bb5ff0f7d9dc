/*
 * Stand-in for the app's .NET web service (not the real server): one small JDK HttpServer that
 * answers the SOAP methods (http://tempuri.org/, body element = method, one child per property,
 * answer in <MethodResult>) and the REST paths (/Service.svc/GetXxx/Json/...) the app calls,
 * computed from data held in memory, loaded from seed.json beside this file and changed by the
 * app's own save calls. It also serves the files behind the image addresses (/Files/, /TX/) and
 * the update package (/apk/).
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.WebService [-Dexec.args=PORT]
 * Each area of the app registers its methods in its own class (Start, Notes, ...).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebService {
	/** The port the app's address strings (res/values/strings.xml) name. */
	public static final int PORT = 18733;

	public interface Soap {
		/** Answers one SOAP call; null means an empty answer (no result element). */
		String call(Map<String, String> p) throws Exception;
	}

	public interface Rest {
		/** Answers one REST path; args are the path segments after "Json". */
		String get(String[] args) throws Exception;
	}

	static final Map<String, Soap> SOAP = new HashMap<String, Soap>();
	static final Map<String, Rest> REST = new HashMap<String, Rest>();
	/** The data, as loaded from seed.json and changed by the app's calls. */
	public static JSONObject data;
	/** File name -> bytes, for /Files/ (log images) and /TX/ (avatars). */
	public static final Map<String, byte[]> files = new HashMap<String, byte[]>();

	private static WebService running;
	private final HttpServer server;

	static {
		Start.register();
		Notes.register();
		Students.register();
		People.register();
		Profile.register();
		BaseData.register();
		Supervision.register();
	}

	private WebService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		server.start();
	}

	/** Starts a server on the port (0: a free one) with fresh seed data. */
	public static synchronized WebService start(int port) throws Exception {
		reset();
		return new WebService(port);
	}

	/** The one server on PORT that the app's addresses name, started once per process; data reset on each call. */
	public static synchronized WebService shared() throws Exception {
		if (running == null) {
			running = start(PORT);
		} else {
			reset();
		}
		return running;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Loads seed.json again: every change the app made is dropped. */
	public static synchronized void reset() throws Exception {
		File seed = new File(System.getProperty("standin.seed", "stubs/standin/seed.json"));
		data = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
		files.clear();
		JSONArray names = data.optJSONArray("files");
		for (int i = 0; names != null && i < names.length(); i++) {
			files.put(names.getString(i), png(names.getString(i)));
		}
	}

	public static JSONArray table(String name) throws Exception {
		if (!data.has(name)) {
			data.put(name, new JSONArray());
		}
		return data.getJSONArray(name);
	}

	/** The first row of a table whose field equals the value, or null. */
	public static JSONObject find(String table, String field, String value) throws Exception {
		JSONArray t = table(table);
		for (int i = 0; i < t.length(); i++) {
			JSONObject o = t.getJSONObject(i);
			if (value != null && value.equalsIgnoreCase(o.optString(field, null))) {
				return o;
			}
		}
		return null;
	}

	static String str(Map<String, String> p, String name) {
		String v = p.get(name);
		return v == null ? "" : v;
	}

	private static synchronized void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		int status = 200;
		byte[] body;
		String type = "text/xml; charset=utf-8";
		try {
			if ("POST".equals(ex.getRequestMethod())) {
				String[] answer = soap(read(ex.getRequestBody()));
				body = answer[1].getBytes(StandardCharsets.UTF_8);
				if (answer[0] != null) {
					status = 500;
				}
			} else if (path.startsWith("/Files/") || path.startsWith("/TX/") || path.startsWith("/apk/")) {
				String name = URLDecoder.decode(path.substring(path.indexOf('/', 1) + 1), "UTF-8");
				body = files.get(name);
				type = "application/octet-stream";
				if (body == null) {
					status = 404;
					body = new byte[0];
				}
			} else {
				String[] seg = path.split("/");
				int json = Arrays.asList(seg).indexOf("Json");
				Rest rest = json > 0 ? REST.get(seg[json - 1]) : null;
				type = "application/json; charset=utf-8";
				if (rest == null) {
					status = 404;
					body = new byte[0];
				} else {
					String[] args = new String[seg.length - json - 1];
					for (int i = 0; i < args.length; i++) {
						args[i] = URLDecoder.decode(seg[json + 1 + i], "UTF-8");
					}
					body = rest.get(args).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	/** Returns {fault or null, envelope}. */
	static String[] soap(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element root = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		Element body = child((Element) root.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0));
		String method = body.getLocalName();
		Map<String, String> p = new LinkedHashMap<String, String>();
		for (Node c = body.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element) {
				p.put(c.getLocalName(), c.getTextContent());
			}
		}
		Soap s = SOAP.get(method);
		String head = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>";
		String tail = "</soap:Body></soap:Envelope>";
		if (s == null) {
			return new String[] { "no method", head + "<soap:Fault><faultstring>no method " + method + "</faultstring></soap:Fault>" + tail };
		}
		String result = s.call(p);
		String r = result == null ? "" : "<" + method + "Result>" + escape(result) + "</" + method + "Result>";
		return new String[] { null, head + "<" + method + "Response xmlns=\"http://tempuri.org/\">" + r + "</" + method + "Response>" + tail };
	}

	private static Element child(Element e) {
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element) {
				return (Element) c;
			}
		}
		return null;
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String read(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return new String(bos.toByteArray(), StandardCharsets.UTF_8);
	}

	/** A small one-colour PNG, its colour taken from the name. */
	static byte[] png(String name) throws IOException {
		int w = 16, h = 16, c = name.hashCode();
		byte[] raw = new byte[h * (1 + 3 * w)];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * (1 + 3 * w) + 1 + 3 * x;
				raw[i] = (byte) (c >> 16);
				raw[i + 1] = (byte) (c >> 8);
				raw[i + 2] = (byte) c;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		byte[] z = new byte[raw.length + 64];
		int zn = d.deflate(z);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", Arrays.copyOf(z, zn));
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(new byte[] { (byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length });
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long v = crc.getValue();
		out.write(new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v });
	}

	public static void main(String[] args) throws Exception {
		WebService s = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("stand-in web service on http://127.0.0.1:" + s.port());
	}
}
