// Stand-in for the app's backend server (with its SMS gateway and the WeChat sign-in API): HTTP
// plumbing and routing on the JDK's HttpServer. API calls are POSTs answered in the BaseJson wrapper
// {code, msg, data, time} (code 1 = success); /sns/* answers bare JSON like WeChat's OAuth API.
// GET serves /images/*.png, uploaded /avatars/*, banner pages /ads/<id>.html and /apk/kache.apk.
package kacheserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class KacheServer {
    private interface Api {
        Object call(Req r) throws IOException;
    }

    private static final class Route {
        final String okMsg;   // null: a bare (unwrapped) WeChat answer
        final Api api;

        Route(String okMsg, Api api) {
            this.okMsg = okMsg;
            this.api = api;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private KacheServer(int port) throws IOException {
        store = new Store();
        Store s = store;
        on("/data/citys", "获取成功", s::cities);
        on("/data/province_citys", "获取成功", s::provinceCities);
        on("/data/vtypes", "获取成功", s::vtypes);
        on("/data/brands", "获取成功", s::brands);
        on("/data/ads", "获取成功", s::ads);
        on("/data/install_package", "获取成功", s::installPackage);
        on("/data/get_product_count", "获取成功", s::productCount);
        on("/data/get_sms_code", "验证码已发送", s::smsCode);
        on("/product/get_lists", "获取成功", s::carList);
        on("/product/detail", "获取成功", s::detail);
        on("/product/contrast", "获取成功", s::compare);
        on("/collection/add", "收藏成功", s::collectionAdd);
        on("/collection/delete", "已取消收藏", s::collectionDelete);
        on("/collection/get_lists", "获取成功", s::collections);
        on("/browse_record/add", "记录成功", s::browseAdd);
        on("/browse_record/delete", "删除成功", s::browseDelete);
        on("/browse_record/get_lists", "获取成功", s::browses);
        on("/intend/add", "提交成功", s::intend);
        on("/seller/add", "预约成功", s::sellerAdd);
        on("/seller/get_lists", "获取成功", s::sellerList);
        on("/seller/product_status", "获取成功", s::sellerStatus);
        on("/user/fast_login", "登录成功", s::fastLogin);
        on("/user/login", "登录成功", s::passwordLogin);
        on("/user/wechat_login", "登录成功", s::wechatLogin);
        on("/user/wechat_bind", "绑定成功", s::wechatBind);
        on("/user/update_pass", "密码修改成功", s::updatePass);
        on("/user/get_info", "获取成功", s::getInfo);
        on("/user/update_nickname", "昵称修改成功", s::updateNickname);
        on("/user/update_avatar", "头像修改成功", s::updateAvatar);
        on("/user/logout", "已退出登录", s::logout);
        on("/sns/oauth2/access_token", null, s::wxAccessToken);
        on("/sns/userinfo", null, s::wxUserInfo);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    private void on(String path, String okMsg, Api api) {
        routes.put(path, new Route(okMsg, api));
    }

    /** Starts a server with a fresh copy of the seed data on the given port. */
    public static KacheServer start(int port) {
        try {
            return new KacheServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The server's log so far: one line "SMS <mobile> <sms_type> <code>" per SMS code sent. */
    public List<String> log() {
        synchronized (store) {
            return store.log();
        }
    }

    public static void main(String[] args) {
        KacheServer s = start(Integer.getInteger("kache.port", 18080));
        System.out.println("Kache server on http://localhost:" + s.port() + "/ (WeChat API at /sns/)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Route route = routes.get(path);
            // The /sns/ routes also require POST here and get a wrapped 405 otherwise. WeChat's
            // own OAuth access_token and userinfo endpoints are called with GET.
            if (route != null && !ex.getRequestMethod().equals("POST")) {
                json(ex, 405, wrap(0, "请使用POST请求", null));
            } else if (route != null) {
                Req r = Req.parse(ex, port());
                Object body;
                try {
                    synchronized (store) {
                        Object data = route.api.call(r);
                        body = route.okMsg == null ? data : wrap(1, route.okMsg, data);
                    }
                } catch (Store.Fail f) {
                    body = route.okMsg == null ? errcode(f) : wrap(f.code, f.getMessage(), f.data);
                }
                json(ex, 200, body);
            } else if (!serveGet(ex, path)) {
                json(ex, 404, wrap(0, "接口不存在", null));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            json(ex, 500, wrap(0, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> wrap(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        m.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return m;
    }

    private static Map<String, Object> errcode(Store.Fail f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", f.code != 0 ? f.code : 41001);
        m.put("errmsg", f.getMessage());
        return m;
    }

    private boolean serveGet(HttpExchange ex, String path) throws IOException {
        if (!ex.getRequestMethod().equals("GET")) return false;
        if (path.matches("/images/[\\w-]+\\.png")) {
            try (InputStream in = KacheServer.class.getResourceAsStream("/kacheserver" + path)) {
                if (in == null) return false;
                send(ex, 200, "image/png", Req.readAll(in));
            }
        } else if (path.startsWith("/avatars/")) {
            Path p;
            synchronized (store) {
                p = store.avatarFile(path.substring(9));
            }
            if (p == null) return false;
            String type = Files.probeContentType(p);
            send(ex, 200, type != null ? type : "image/jpeg", Files.readAllBytes(p));
        } else if (path.matches("/ads/\\d{1,9}\\.html")) {
            String page;
            synchronized (store) {
                page = store.adPage(Integer.parseInt(path.replaceAll("\\D", "")));
            }
            if (page == null) return false;
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/apk/kache.apk")) {
            File apk = new File(System.getProperty("kache.apk", "target/kache.apk"));
            if (!apk.isFile()) return false;
            send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
        } else {
            return false;
        }
        return true;
    }

    private void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
