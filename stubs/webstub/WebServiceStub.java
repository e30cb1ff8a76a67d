// Web-service stand-in (for tests and the start command): HTTP server on 127.0.0.1, routing by path, answers.
package webstub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * アプリが呼ぶWebサービスの代役。状態はメモリ上の {@link Store} が持つ。
 * 各パスの処理は分野ごとのクラス(AuthApi, ConfigApi, ...)が {@link #route} で登録する。
 */
public final class WebServiceStub {

    /** 1つのパスの処理。戻り値をJSONにして200で返す。エラーは ApiError を投げる。 */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** 既定のポート(main 用) */
    public static final int DEFAULT_PORT = 18080;

    /** 初期データの場所(作業ディレクトリ=プロジェクトルートからの相対) */
    public static final Path DATA_DIR = Paths.get("stubs", "data");

    static final Gson GSON = new Gson();

    private final Store store;
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final AtomicInteger requests = new AtomicInteger();

    private WebServiceStub(Store store, HttpServer server) {
        this.store = store;
        this.server = server;
        // 分野ごとの登録。分野を足すときはここに1行足す
        List.of(new VersionApi(store), new AuthApi(store), new ConfigApi(store), new DeviceApi(store),
                new AnnounceApi(store), new ApprovalApi(store), new PunchApi(store), new AttendanceApi(store),
                new LeaveApi(store),
                new AttendanceEditApi(store),
                new PayrollApi(store),
                new OrderSettingsApi(store),
                new RequestApi(store))
                .forEach(area -> area.register(this));
    }

    /** 分野クラスの共通形 */
    public interface Area {
        void register(WebServiceStub stub);
    }

    /**
     * 127.0.0.1:port で起動する。初期データは stubs/data から読む。
     */
    public static WebServiceStub start(int port) throws IOException {
        Store store = Store.load(DATA_DIR);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        WebServiceStub stub = new WebServiceStub(store, server);
        server.createContext("/", stub::serve);
        server.start();
        log("started on http://127.0.0.1:" + server.getAddress().getPort());
        return stub;
    }

    public void stop() {
        server.stop(0);
        log("stopped");
    }

    public Store store() {
        return store;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** 受けたリクエストの数 */
    public int requests() {
        return requests.get();
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        Thread.currentThread().join();
    }

    static void log(String message) {
        System.out.println("[webstub] " + message);
    }

    private void serve(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        int status;
        String json;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Call call = new Call(store, path, exchange.getRequestURI().getRawQuery(), body);
            Handler handler = routes.get(path);
            try {
                if (handler == null) {
                    throw new ApiError(404, "0400", null, "該当するAPIがありません。");
                }
                Object result;
                synchronized (store) {
                    result = handler.handle(call);
                }
                status = 200;
                json = GSON.toJson(result);
            } catch (ApiError e) {
                status = e.status;
                json = GSON.toJson(e.body(path));
            } catch (Exception e) {
                e.printStackTrace();
                ApiError error = new ApiError(503, "0400", null, "サーバーで処理できませんでした。");
                status = error.status;
                json = GSON.toJson(error.body(path));
            }
        }
        log(exchange.getRequestMethod() + " " + path + " -> " + status);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
