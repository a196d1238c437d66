package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the video sites the app config lists (a JSON site API at /vod: home with categories
 * and filters, category pages, details with lines and episodes, search, play; posters at /pic) and
 * for the hot-word (/v1/rank) and suggestion (/suggest) services. It answers from a small
 * catalogue, each answer computed from the request's query.
 */
public final class SiteRoutes {

    /** The paths served here: the site API, the hot words, the suggestions, the rank and the weekly schedule. */
    public static final Set<String> PATHS = Set.of("/vod", "/v1/rank", "/suggest", "/api/anime/rank", "/api/anime/weekly");

    /** Videos on a category or search page. */
    public static final int PAGE_SIZE = 3;

    /** The categories: id, name, flag ("folder" lists folders). */
    static final String[][] TYPES = {{"1", "日本动画"}, {"2", "剧场版"}, {"3", "专题", "folder"}};

    /** The catalogue: id, name, type id (or the folder's id), year, area, remarks, hits; type "f" is a folder. */
    static final String[][] VODS = {
            {"101", "星辰旅人", "1", "2024", "日本", "更新至12集", "980"},
            {"102", "海风之歌", "1", "2024", "日本", "全13集", "870"},
            {"103", "青空物语", "1", "2023", "日本", "全24集", "760"},
            {"104", "剑与星辰", "1", "2023", "中国", "更新至8集", "650"},
            {"105", "月下茶会", "1", "2024", "中国", "全12集", "540"},
            {"106", "星辰旅人 第二季", "1", "2024", "日本", "预告", "430"},
            {"201", "星辰旅人 剧场版", "2", "2023", "日本", "HD", "320"},
            {"202", "雪国列车少女", "2", "2024", "日本", "HD", "210"},
            {"301", "夏日合集", "3", "2024", "日本", "2部", "100"},
            {"302", "夏日花火", "301", "2024", "日本", "全12集", "90"},
            {"303", "夏日回声", "301", "2023", "日本", "全12集", "80"},
    };

    private SiteRoutes() {
    }

    /** The answer for a request on one of {@link #PATHS}. */
    public static Response serve(AppServer server, IHTTPSession session) {
        String path = session.getUri();
        Map<String, String> query = session.getParms();
        if (path.equals("/vod")) return AppServer.json(Response.Status.OK, site(server, query));
        if (path.startsWith("/api/anime/")) return AppServer.json(Response.Status.OK, lanes(server, path.endsWith("weekly")));
        return AppServer.json(Response.Status.OK, path.equals("/v1/rank") ? words(null, "title") : words(query.getOrDefault("key", ""), "name"));
    }

    /** A video's poster, /pic/<id>.png: one solid colour, its hue taken from the id. */
    public static Response poster(String path) throws java.io.IOException {
        String id = path.substring("/pic/".length()).replace(".png", "");
        for (String[] vod : VODS) if (vod[0].equals(id)) return CommunityRoutes.solidPng(Long.parseLong(id) * 47 % 360);
        return AppServer.error(Response.Status.NOT_FOUND, "not found: " + path);
    }

    private static JsonObject site(AppServer server, Map<String, String> query) {
        JsonObject answer = new JsonObject();
        if (query.containsKey("play")) {
            // A page address (the film 202's) plays through the config's parser (ParseRoutes).
            answer.addProperty("parse", query.get("play").contains("/page/") ? 1 : 0);
            answer.addProperty("url", query.get("play"));
            return answer;
        }
        List<String[]> found = new ArrayList<>();
        if (query.containsKey("ids")) {
            for (String id : query.get("ids").split(",")) {
                for (String[] vod : VODS) if (vod[0].equals(id)) found.add(vod);
            }
            answer.add("list", list(server, found, true));
            return answer;
        }
        if (!query.containsKey("t") && !query.containsKey("wd")) {
            JsonArray types = new JsonArray();
            JsonObject filters = new JsonObject();
            for (String[] type : TYPES) {
                JsonObject item = new JsonObject();
                item.addProperty("type_id", type[0]);
                item.addProperty("type_name", type[1]);
                if (type.length > 2) item.addProperty("type_flag", type[2]);
                types.add(item);
            }
            filters.add("1", filters(new String[]{"year", "年份", "2024", "2023"}, new String[]{"area", "地区", "日本", "中国"}));
            answer.add("class", types);
            if ("true".equals(query.get("filter"))) answer.add("filters", filters);
            for (String[] vod : VODS) if (Integer.parseInt(vod[6]) >= 500) found.add(vod);
            answer.add("list", list(server, found, false));
            return answer;
        }
        String keyword = query.get("wd");
        for (String[] vod : VODS) {
            boolean match = keyword != null ? vod[1].contains(keyword) && !vod[2].equals("3")
                    : vod[2].equals(query.get("t"))
                    && vod[3].equals(query.getOrDefault("year", vod[3])) && vod[4].equals(query.getOrDefault("area", vod[4]));
            if (match) found.add(vod);
        }
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("pg", "1")));
        int pages = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.addProperty("page", page);
        answer.addProperty("pagecount", pages);
        answer.addProperty("total", found.size());
        List<String[]> shown = found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE));
        answer.add("list", list(server, shown, false));
        return answer;
    }

    /** Filters of a category, each {key, name, values...}. */
    private static JsonArray filters(String[]... rows) {
        JsonArray filters = new JsonArray();
        for (String[] row : rows) {
            JsonObject filter = new JsonObject();
            filter.addProperty("key", row[0]);
            filter.addProperty("name", row[1]);
            JsonArray values = new JsonArray();
            for (int i = 2; i < row.length; i++) {
                JsonObject value = new JsonObject();
                value.addProperty("n", row[i]);
                value.addProperty("v", row[i]);
                values.add(value);
            }
            filter.add("value", values);
            filters.add(filter);
        }
        return filters;
    }

    /** The videos as the site lists them (a folder's videos take its type); a detail adds the content and two lines of episodes. */
    private static JsonArray list(AppServer server, List<String[]> vods, boolean detail) {
        JsonArray list = new JsonArray();
        for (String[] vod : vods) {
            JsonObject item = new JsonObject();
            item.addProperty("vod_id", vod[0]);
            item.addProperty("vod_name", vod[1]);
            item.addProperty("vod_pic", server.baseUrl() + "/pic/" + vod[0] + ".png");
            item.addProperty("vod_year", vod[3]);
            item.addProperty("vod_area", vod[4]);
            item.addProperty("vod_remarks", vod[5]);
            if (vod[2].equals("3")) item.addProperty("vod_tag", "folder");
            String typeName = "日本动画";
            for (String[] type : TYPES) if (type[0].equals(vod[2])) typeName = type[1];
            item.addProperty("type_name", typeName);
            if (detail) {
                item.addProperty("vod_content", vod[1] + "的故事。");
                StringBuilder urls = new StringBuilder();
                for (String line : new String[]{"a", "b"}) {
                    if (urls.length() > 0) urls.append("$$$");
                    for (int n = 1; n <= 3; n++) {
                        urls.append(n > 1 ? "#" : "").append("第").append(n).append("集$")
                                .append(server.baseUrl()).append(vod[0].equals("202") ? "/page/" : "/media/").append(vod[0]).append(line).append(n).append(".mp4");
                    }
                }
                item.addProperty("vod_play_from", "线路一$$$线路二");
                item.addProperty("vod_play_url", urls.toString());
            }
            list.add(item);
        }
        return list;
    }

    /**
     * The rank lanes (hot by hits, newest by year, by name) or the weekly schedule (seven days,
     * Monday first, each video on the day its id falls on), as cards.
     */
    private static JsonObject lanes(AppServer server, boolean weekly) {
        List<List<String[]>> lanes = new ArrayList<>();
        for (int i = 0; i < (weekly ? 7 : 3); i++) lanes.add(new ArrayList<>());
        for (String[] vod : VODS) {
            if (vod[2].equals("3")) continue;
            if (weekly) lanes.get(Integer.parseInt(vod[0]) % 7).add(vod);
            else for (List<String[]> lane : lanes) lane.add(vod);
        }
        if (!weekly) {
            lanes.get(0).sort((a, b) -> Integer.parseInt(b[6]) - Integer.parseInt(a[6]));
            lanes.get(1).sort((a, b) -> b[3].compareTo(a[3]));
            lanes.get(2).sort((a, b) -> a[1].compareTo(b[1]));
        }
        JsonArray lists = new JsonArray();
        for (List<String[]> lane : lanes) {
            JsonArray cards = new JsonArray();
            for (String[] vod : lane) {
                JsonObject card = new JsonObject();
                card.addProperty("id", vod[0]);
                card.addProperty("name", vod[1]);
                card.addProperty("pic", server.baseUrl() + "/pic/" + vod[0] + ".png");
                card.addProperty("desc", vod[1] + "的故事。");
                JsonArray tags = new JsonArray();
                tags.add(vod[3]);
                tags.add(vod[4]);
                card.add("tags", tags);
                card.addProperty("episode", vod[5]);
                card.addProperty("heat", vod[6]);
                cards.add(card);
            }
            lists.add(cards);
        }
        JsonObject answer = new JsonObject();
        answer.add("lists", lists);
        return answer;
    }

    /** Word answers: the catalogue's names by hits (hot words), or those that contain key (suggestions). */
    private static JsonObject words(String key, String field) {
        JsonArray data = new JsonArray();
        List<String[]> sorted = new ArrayList<>(List.of(VODS));
        sorted.sort((a, b) -> Integer.parseInt(b[6]) - Integer.parseInt(a[6]));
        for (String[] vod : sorted) {
            if (key != null && (key.isEmpty() || !vod[1].contains(key))) continue;
            JsonObject word = new JsonObject();
            word.addProperty(field, vod[1]);
            data.add(word);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }
}
