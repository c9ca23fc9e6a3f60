// Stand-in for the Ximalaya open platform's album and track lists: /ximalaya/albums and /ximalaya/tracks, from a small seed.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers album and track lists as JSON from maps that the static block fills once. A track's id
 * is the album id times 100 plus its 1-based position, so the second track of album 1001 has id
 * 100102. Both lists are split into pages of count items, with at least one item per page, and a
 * page past the end is empty. Tracks are reversed when sort=desc. A missing or unparsable album_id
 * gives a 400, and an unknown album_id gives a 404.
 */
public final class XimalayaRoutes {
    private static final Gson GSON = new Gson();
    /** album id -> album; each album holds its tracks in upload order. */
    private static final Map<Long, Map<String, Object>> ALBUMS = new LinkedHashMap<>();
    private static final Map<Long, List<Map<String, Object>>> TRACKS = new HashMap<>();

    static {
        album(1001, "跑步燃脂节拍", "晨光节奏", "step by step", "迎风奔跑", "心跳加速", "最后一公里");
        album(1002, "轻松慢跑电台", "林间小路", "午后微风", "湖边散步");
        album(1003, "夜跑轻音乐", "月光", "星河", "晚风", "归途", "安静的城市");
    }

    private XimalayaRoutes() {
    }

    private static void album(long id, String title, String... trackTitles) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", id);
        a.put("album_title", title);
        a.put("cover_url_middle", "http://ximalaya.example/ximalaya/cover/" + id + ".jpg");
        a.put("include_track_count", trackTitles.length);
        ALBUMS.put(id, a);
        List<Map<String, Object>> tracks = new ArrayList<>();
        for (int i = 0; i < trackTitles.length; i++) {
            Map<String, Object> t = new LinkedHashMap<>();
            long tid = id * 100 + i + 1;
            t.put("id", tid);
            t.put("kind", "track");
            t.put("track_title", trackTitles[i]);
            t.put("duration", 150 + 30 * i);
            t.put("play_url_32", "http://ximalaya.example/ximalaya/audio/" + tid + ".mp3");
            t.put("album_id", id);
            tracks.add(t);
        }
        TRACKS.put(id, tracks);
    }

    public static void register(HttpServer http) {
        http.createContext("/ximalaya/albums", ex -> {
            Map<String, String> q = query(ex);
            List<Map<String, Object>> all = new ArrayList<>(ALBUMS.values());
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("total_count", all.size());
            out.put("current_page", intParam(q, "page", 1));
            out.put("albums", page(all, intParam(q, "page", 1), intParam(q, "count", 20)));
            send(ex, 200, out);
        });
        http.createContext("/ximalaya/tracks", ex -> {
            Map<String, String> q = query(ex);
            long albumId;
            try {
                albumId = Long.parseLong(q.get("album_id"));
            } catch (NumberFormatException | NullPointerException e) {
                send(ex, 400, error(206, "album_id is required"));
                return;
            }
            List<Map<String, Object>> tracks = TRACKS.get(albumId);
            if (tracks == null) {
                send(ex, 404, error(604, "专辑不存在"));
                return;
            }
            List<Map<String, Object>> sorted = new ArrayList<>(tracks);
            if ("desc".equals(q.get("sort"))) {
                Collections.reverse(sorted);
            }
            int pageNo = intParam(q, "page", 1);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("album_id", albumId);
            out.put("total_count", sorted.size());
            out.put("current_page", pageNo);
            out.put("tracks", page(sorted, pageNo, intParam(q, "count", 20)));
            send(ex, 200, out);
        });
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, int pageNo, int count) {
        int size = Math.max(1, count);
        int from = Math.max(0, (pageNo - 1) * size);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> error(int no, String desc) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("error_no", no);
        e.put("error_code", String.valueOf(no));
        e.put("error_desc", desc);
        return e;
    }

    private static int intParam(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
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
