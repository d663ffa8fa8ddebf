package courseserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 替身：课程服务器（无法获得）。在本机回环端口上回答请求14：/quest/14/单元id，
 * 返回数据文件里该单元的json，如 {"15":{"subtitle":[{"name":"","list":[{"name":""}]}]}}；
 * 未知单元返回404。
 *
 */
public class CourseServer {

	/**
	 * 启动服务器，返回地址，如 http://127.0.0.1:34567
	 */
	public static String start(String dataFile) throws Exception {
		JSONObject units = new JSONObject(new String(
				Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/quest/14/", exchange -> {
			String id = exchange.getRequestURI().getPath().substring("/quest/14/".length());
			Object unit = units.opt(id);
			byte[] body = (unit == null ? "" : unit.toString()).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(unit == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

}
