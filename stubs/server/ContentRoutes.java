// Stand-in for the content SDK's server: creators, their videos, the feed and little-video streams, follows and comments under /content/, kept in memory from a small seed.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves JSON about creators, their videos, follows and comments from in-memory maps that the
 * static block seeds, numbering the videos in the order they are added. Every route computes its
 * answer under one shared lock, so follow sets, fan counts and comment counts change one request
 * at a time; the response is written after the lock is released. Parameters are read from the
 * query string and then from a form body, and a body value replaces a query value with the same
 * key. Data is wrapped as code 0 with msg "ok"; a Failure instead uses its own HTTP status as both
 * the status and the code. The feed streams wrap around the list without end, while a creator's
 * own list is paged and gives an empty page past its end.
 */
public final class ContentRoutes {
    private static final Gson GSON = new Gson();
    private static final Object LOCK = new Object();
    private static final Map<String, Cp> CPS = new LinkedHashMap<>();
    private static final List<Video> VIDEOS = new ArrayList<>();
    /** user hash -> ids of the creators the user follows. */
    private static final Map<String, Set<String>> FOLLOWS = new HashMap<>();
    /** video id -> comment texts added here. */
    private static final Map<String, List<String>> COMMENTS = new HashMap<>();

    static class Cp {
        String id, name, avatar = "", aword;
        int fans, videos;
        boolean isFollowd;
    }

    static class Video {
        String video_id, title, image = "", url;
        int duration, like_num, comment_num, video_type;
        Cp provider;
    }

    static {
        cp("101", "健步走达人", "每天一万步，健康常相伴", 2, 12860, "公园晨走", "城市夜走", "爬楼挑战", "快走燃脂", "雨天室内走", "周末徒步", "走路姿势纠正", "五公里打卡", "鞋子怎么选", "一万步的一天");
        cp("102", "跑步小白", "", 2, 860, "第一次跑三公里", "跑前热身", "跑后拉伸", "慢跑配速", "呼吸节奏", "跑步机还是户外", "第一次半马", "膝盖保护", "晨跑三十天");
        cp("103", "瑜伽阿梅", "每天十分钟，身体更轻松", 2, 45210, "肩颈放松", "睡前瑜伽", "腰背舒展", "办公室拉伸", "平衡练习", "晨起唤醒", "髋部打开", "呼吸冥想");
        cp("104", "健康厨房", "吃得好，走得远", 1, 230400, "低卡早餐", "运动后吃什么", "一周减脂食谱", "自制能量棒", "蔬菜沙拉三种", "电饭煲鸡胸肉", "少油家常菜", "健康零食", "补水小知识");
        cp("105", "户外老张", "走遍大江南北", 1, 9800, "黄山登顶", "西湖环线", "长城徒步", "草原骑行", "雪山脚下", "海边日落", "古镇一日", "峡谷穿越", "露营装备");
    }

    private ContentRoutes() {
    }

    private static void cp(String id, String name, String aword, int type, int fans, String... titles) {
        Cp c = new Cp();
        c.id = id;
        c.name = name;
        c.aword = aword;
        c.fans = fans;
        c.videos = titles.length;
        CPS.put(id, c);
        for (String t : titles) {
            Video v = new Video();
            int n = VIDEOS.size() + 1;
            v.video_id = "v" + (1000 + n);
            v.title = t;
            v.url = "http://content.draralio.example/content/play/" + v.video_id;
            v.duration = 15 + (n * 7) % 46;
            v.like_num = (n * 937) % 20000;
            v.comment_num = (n * 13) % 300;
            v.video_type = type;
            v.provider = c;
            VIDEOS.add(v);
        }
    }

    public static void register(HttpServer http) {
        route(http, "/content/feed", q -> list(cycle(VIDEOS, q)));
        route(http, "/content/little", q -> {
            List<Video> ugc = new ArrayList<>();
            for (Video v : VIDEOS) if (v.video_type == 2) ugc.add(v);
            return list(cycle(ugc, q));
        });
        route(http, "/content/video", q -> {
            Video v = video(q.get("video_id"));
            return v == null ? fail(404, "视频不存在") : list(List.of(v));
        });
        route(http, "/content/cp/videos", q -> {
            Cp c = CPS.get(q.get("cp_id"));
            if (c == null) return fail(404, "作者不存在");
            int type = intParam(q, "video_type", 0);
            List<Video> own = new ArrayList<>();
            for (Video v : VIDEOS) if (v.provider == c && (type <= 0 || v.video_type == type)) own.add(v);
            int size = Math.max(1, intParam(q, "sz", 20)), from = Math.max(0, (intParam(q, "pg", 1) - 1) * size);
            return list(from >= own.size() ? new ArrayList<>() : own.subList(from, Math.min(own.size(), from + size)));
        });
        route(http, "/content/cp/info", q -> {
            Cp c = CPS.get(q.get("cp_id"));
            return c == null ? fail(404, "作者不存在") : ok(c);
        });
        route(http, "/content/follow/check", q -> {
            Set<String> mine = FOLLOWS.getOrDefault(q.getOrDefault("user_hash", ""), new HashSet<>());
            List<Map<String, Object>> cp = new ArrayList<>();
            for (String id : q.getOrDefault("ids", "").split(",")) {
                if (!CPS.containsKey(id)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", id);
                item.put("islike", mine.contains(id) ? 1 : 0);
                cp.add(item);
            }
            return ok(Map.of("cp", cp));
        });
        route(http, "/content/follow", q -> {
            String user = q.getOrDefault("user_hash", "");
            Cp c = CPS.get(q.get("id"));
            if (user.isEmpty()) return fail(401, "请先登录");
            if (c == null) return fail(404, "作者不存在");
            Set<String> mine = FOLLOWS.computeIfAbsent(user, k -> new HashSet<>());
            if ("1".equals(q.get("is_del"))) {
                if (mine.remove(c.id)) c.fans--;
            } else if (mine.add(c.id)) {
                c.fans++;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fans", c.fans);
            data.put("isFollowd", mine.contains(c.id));
            return ok(data);
        });
        route(http, "/content/comment/add", q -> {
            Video v = video(q.get("video_id"));
            String text = q.getOrDefault("content", "").trim();
            if (q.getOrDefault("user_hash", "").isEmpty()) return fail(401, "请先登录");
            if (v == null) return fail(404, "视频不存在");
            if (text.isEmpty()) return fail(400, "评论不能为空");
            COMMENTS.computeIfAbsent(v.video_id, k -> new ArrayList<>()).add(text);
            v.comment_num++;
            return list(List.of(v));
        });
    }

    private interface Answer {
        Object answer(Map<String, String> q);
    }

    private static void route(HttpServer http, String path, Answer answer) {
        http.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                if (!ex.getRequestURI().getPath().equals(path)) {
                    send(ex, 404, fail(404, "not found").body);
                    return;
                }
                Object out;
                synchronized (LOCK) {
                    out = answer.answer(params(ex));
                }
                if (out instanceof Failure) send(ex, ((Failure) out).status, ((Failure) out).body);
                else send(ex, 200, out);
            }
        });
    }

    /** An answer with a status other than 200. */
    private static final class Failure {
        final int status;
        final Map<String, Object> body = new LinkedHashMap<>();

        Failure(int status, String msg) {
            this.status = status;
            body.put("code", status);
            body.put("msg", msg);
        }
    }

    private static Failure fail(int status, String msg) {
        return new Failure(status, msg);
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("msg", "ok");
        out.put("data", data);
        return out;
    }

    private static Map<String, Object> list(List<Video> videos) {
        return ok(videos);
    }

    /** Streams never end: page pg of size sz starts again from the top when the videos run out. */
    private static List<Video> cycle(List<Video> all, Map<String, String> q) {
        List<Video> out = new ArrayList<>();
        if (all.isEmpty()) return out;
        int size = Math.max(1, intParam(q, "sz", 20)), from = Math.max(0, (intParam(q, "pg", 1) - 1) * size);
        for (int i = 0; i < size; i++) out.add(all.get((from + i) % all.size()));
        return out;
    }

    private static Video video(String id) {
        for (Video v : VIDEOS) if (v.video_id.equals(id)) return v;
        return null;
    }

    private static int intParam(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The query's parameters, then a form body's. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), q);
        decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
        return q;
    }

    private static void decode(String raw, Map<String, String> q) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
