/*
 * The make-friend server (api/RequestAPI), part of the server stand-in: members' make-friend
 * profiles, groups (movie meet-ups on the legacy booking's sessions), applications, comments,
 * chat messages and notifications, keyed by the member's token (header X-Ftc-Authorization, the
 * current app's login token; MemberEndpoints.byToken). The profiles and the groups seeded from
 * makefriend/data.json start afresh with the server; all the rest lives in memory. A group's
 * region is the make-friend region code (1 台北 ... 9 苗栗) of its cinema's location (data.json's
 * regions). Replies are
 * {code, status, message, result}.
 *
 * Also here, under the same base address:
 * - movie/service/find_movie_time.php (form cinemaId, mgId): the coming sessions of an app movie
 *   (mgId: home.json's m001..., the legacy movie group whose appMovieId it is, as MovieEndpoints
 *   maps them) at a cinema, or at every cinema when cinemaId is empty: [{session_id, cinema_id, cinema_name,
 *   cinema_locationId, movie_version, date (yyyy-MM-dd), time (HH:mm), left_seats}].
 * - new_service/orders/booking_start_trans (JSON session_id, tickets, coupon_num): starts a seat
 *   transaction on LegacyBookingEndpoints' seats (the seat store the booking uses; nothing is held
 *   yet) and replies in the shape of data/dataobjects TransactionData:
 *   {transaction_id, cinema_trans_id, sales_system, booking_info {movie_id, movie_title {zh_tw},
 *   cinema_id, cinema_name {zh_tw}, movie_version}, seat_data {area_num, area_category_code,
 *   hall_id, x_start_pos, y_start_pos}, seat_table: rows of {seat, tag}}, where seat is
 *   "empty", "appointment" (taken), "selected" (the seats suggested together for the tickets) or
 *   "TRANSPARENT" (the aisle), and tag is "<row label>;<seat label>;<row index>-<seat index>"
 *   (the indices as LegacyBookingEndpoints' seatIdxList takes them).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MakeFriendEndpoints {
    private static final ZoneId TAIPEI = ZoneId.of("Asia/Taipei");
    private static final DateTimeFormatter TEXT = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    /** Application statuses: applied, approved, cancelled, denied, quit. */
    private static final int APPLIED = 1, APPROVED = 2, CANCELLED = 3, DENIED = 4, QUIT = 7;

    private static JsonObject data;
    private static final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    private static final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    private static final List<JsonObject> comments = new ArrayList<>();
    private static final List<JsonObject> chats = new ArrayList<>();
    private static final List<JsonObject> notifications = new ArrayList<>();
    private static long counter = 0;

    private MakeFriendEndpoints() {
    }

    /** Registers the endpoints on a newly started server, whose data start afresh from the file. */
    static synchronized void register(HttpServer http) {
        profiles.clear();
        groups.clear();
        comments.clear();
        chats.clear();
        notifications.clear();
        counter = 0;
        data = StubServer.data("makefriend/data.json").getAsJsonObject();
        for (JsonElement p : data.getAsJsonArray("profiles")) {
            JsonObject profile = p.getAsJsonObject().deepCopy();
            profile.addProperty("token", "mf-" + UUID.randomUUID());
            profile.addProperty("photo_url", "");
            profile.addProperty("vip", 0);
            profiles.put(profile.get("uid").getAsString(), profile);
        }
        for (JsonElement g : data.getAsJsonArray("groups")) seed(g.getAsJsonObject());
        http.createContext("/makefriend/", MakeFriendEndpoints::handle);
        http.createContext("/movie/service/find_movie_time.php", e -> StubServer.reply(e, movieTime(StubServer.form(e))));
        http.createContext("/new_service/orders/booking_start_trans", e -> StubServer.reply(e, startTrans(body(e))));
    }

    private static void seed(JsonObject g) {
        JsonObject s = g.getAsJsonObject("session");
        String date = LocalDate.now(TAIPEI).plusDays(s.get("day").getAsInt()).toString();
        JsonObject group = new JsonObject();
        for (String key : new String[] {"host_uid", "subject", "summary", "movie_id", "movie_title", "maxim_members", "payment_type"}) {
            group.add(key, g.get(key));
        }
        group.addProperty("movie_status", 0);
        group.addProperty("session_id", s.get("cinemaId").getAsString() + "-" + s.get("movieId").getAsString()
                + "-" + date.replace("-", "") + "-" + s.get("time").getAsString().replace(":", ""));
        placeOnSession(group);
        group.addProperty("image_url", "");
        long id = ++counter;
        group.addProperty("id", id);
        group.addProperty("status", 0);
        group.add("members", g.getAsJsonArray("members").deepCopy());
        groups.put(id, group);
        for (JsonElement m : g.getAsJsonArray("members")) {
            String uid = m.getAsJsonObject().get("uid").getAsString();
            notify(group.get("host_uid").getAsString(), group, nickname(uid) + " 申請加入「" + text(group, "subject") + "」");
        }
        for (JsonElement c : g.getAsJsonArray("comments")) {
            comments.add(message(id, c.getAsJsonObject().get("uid").getAsString(), c.getAsJsonObject().get("message").getAsString(), null));
        }
        for (JsonElement c : g.getAsJsonArray("chats")) {
            chats.add(message(id, c.getAsJsonObject().get("uid").getAsString(), c.getAsJsonObject().get("message").getAsString(), null));
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        synchronized (MakeFriendEndpoints.class) {
            reply = route(exchange);
        }
        StubServer.reply(exchange, reply);
    }

    private static JsonObject route(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/makefriend/".length()).split("/");
        String method = exchange.getRequestMethod();
        JsonObject body = method.equals("GET") ? new JsonObject() : body(exchange);
        String token = exchange.getRequestHeaders().getFirst("X-Ftc-Authorization");
        if (path[0].equals("activity") && path.length == 1 && method.equals("GET") && token == null) {
            return StubServer.ok(openGroups());
        }
        JsonObject member = MemberEndpoints.byToken(token);
        if (member == null) return StubServer.failure("401", "請先登入會員");
        String uid = member.get("id").getAsString();
        switch (path[0] + "/" + path.length + "/" + method) {
            case "activity/1/GET":
                return StubServer.ok(openGroups());
            case "activity/1/POST":
                return saveGroup(uid, null, body);
            case "activity/2/PUT":
                JsonObject edited = group(path[1]);
                return edited == null ? StubServer.failure("404", "查無此揪團") : saveGroup(uid, edited, body);
            case "activity/4/PUT":
                return setGroupStatus(uid, group(path[1]), path[3]);
            case "activity_list/2/GET":
                return StubServer.ok(memberGroups(uid, path[1].equals("0")));
            case "message/2/GET":
                return comments(group(path[1]));
            case "message/1/POST":
            case "reply/1/POST":
                return comment(uid, group(body.has("activity_id") ? body.get("activity_id").getAsString() : ""), body);
            case "message/2/PUT":
                return deleteComment(uid, path[1]);
            case "chatroom/2/GET":
                return chat(uid, group(path[1]));
            case "chatroom/3/POST":
                if (path[2].equals("message")) return sendChat(uid, group(path[1]), body);
                break;
            case "chatroom/3/PUT":
                if (path[2].equals("settings")) return application(uid, group(path[1]), body);
                break;
            case "notify/2/GET":
                return StubServer.ok(notificationsOf(uid));
            case "user/1/GET":
                JsonObject own = profiles.get(uid);
                return own == null ? StubServer.failure("404", "尚未建立交友資料") : StubServer.ok(profile(own, true));
            case "user/2/GET":
                JsonObject other = profiles.get(path[1]);
                return other == null ? StubServer.failure("404", "查無此會員") : StubServer.ok(profile(other, uid.equals(path[1])));
            case "user/2/POST":
                if (path[1].equals("new")) return newProfile(member, body);
                break;
            default:
                break;
        }
        return StubServer.failure("404", "查無此服務");
    }

    /** A JSON body, or a form's fields as strings. */
    private static JsonObject body(HttpExchange exchange) throws IOException {
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (raw.trim().startsWith("{")) return JsonParser.parseString(raw).getAsJsonObject();
        JsonObject form = new JsonObject();
        StubServer.params(raw).forEach(form::addProperty);
        return form;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    private static int number(JsonObject o, String key) {
        try {
            return Integer.parseInt(text(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return LocalDateTime.now(TAIPEI).format(TEXT);
    }

    // --- profiles ---

    private static JsonObject newProfile(JsonObject member, JsonObject body) {
        String uid = member.get("id").getAsString();
        if (profiles.containsKey(uid)) return StubServer.failure("409", "已建立過交友資料");
        if (text(body, "nickname").isEmpty()) return StubServer.failure("400", "請輸入暱稱");
        JsonObject profile = new JsonObject();
        profile.addProperty("uid", uid);
        profile.addProperty("token", "mf-" + UUID.randomUUID());
        profile.addProperty("nickname", text(body, "nickname"));
        profile.addProperty("photo_url", text(body, "photo_url"));
        profile.addProperty("gender", number(body, "gender"));
        profile.addProperty("profession", text(body, "profession"));
        profile.add("interest", body.has("interest") ? body.get("interest") : new JsonArray());
        profile.add("mt_list", body.has("mt_list") ? body.get("mt_list") : new JsonArray());
        profile.addProperty("self_introduction", text(body, "self_introduction"));
        profile.addProperty("vip", number(body, "vip"));
        profiles.put(uid, profile);
        return StubServer.ok(profile(profile, true));
    }

    /** A profile as shown: gender and age from the member when not given; the token only to its owner. */
    private static JsonObject profile(JsonObject stored, boolean own) {
        JsonObject profile = stored.deepCopy();
        String uid = stored.get("uid").getAsString();
        JsonObject member = memberById(uid);
        if (profile.get("gender").getAsInt() == 0 && member != null) {
            String gender = member.get("gender").getAsString();
            profile.addProperty("gender", gender.equals("M") ? 1 : gender.equals("F") ? 2 : 0);
        }
        String birthday = member == null ? "" : member.get("birthday").getAsString();
        profile.addProperty("age", birthday.isEmpty() ? "" : String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now(TAIPEI)).getYears()));
        profile.addProperty("score", "0.0");
        int built = 0, joined = 0;
        for (JsonObject group : groups.values()) {
            if (group.get("status").getAsInt() != 0) continue;
            if (group.get("host_uid").getAsString().equals(uid)) built++;
            if (statusOf(group, uid) == APPROVED) joined++;
        }
        profile.addProperty("build_count", built);
        profile.addProperty("join_count", joined);
        if (!own) profile.remove("token");
        return profile;
    }

    private static JsonObject memberById(String uid) {
        for (JsonObject user : LegacyEndpoints.usersByAccount.values()) {
            if (user.get("id").getAsString().equals(uid)) return user;
        }
        return null;
    }

    private static String nickname(String uid) {
        JsonObject profile = profiles.get(uid);
        if (profile != null) return profile.get("nickname").getAsString();
        JsonObject member = memberById(uid);
        return member == null ? "" : member.get("name").getAsString();
    }

    // --- groups ---

    private static JsonObject group(String id) {
        try {
            JsonObject group = groups.get(Long.parseLong(id));
            return group == null || group.get("status").getAsInt() != 0 ? null : group;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The session's cinema, region and show time (Taipei) on the group; false if there is no such session. */
    private static boolean placeOnSession(JsonObject group) {
        JsonObject session = LegacyBookingEndpoints.session(text(group, "session_id"));
        if (session == null) return false;
        JsonObject cinema = LegacyBookingEndpoints.cinema(session.get("cinemaId").getAsString());
        group.addProperty("cinema_id", cinema.get("cinemaId").getAsString());
        group.addProperty("cinema_name", cinema.get("cinemaName").getAsString());
        group.addProperty("cinema_location", region(cinema));
        group.addProperty("movie_version", LegacyBookingEndpoints.sessionRow(session).get("movieType").getAsString());
        LocalDateTime at = LocalDateTime.parse(session.get("date").getAsString() + "T" + session.get("time").getAsString());
        group.addProperty("show_time", at.atZone(TAIPEI).toInstant().toEpochMilli());
        return true;
    }

    private static int region(JsonObject cinema) {
        JsonObject regions = data.getAsJsonObject("regions");
        String location = cinema.get("locationId").getAsString();
        return regions.has(location) ? regions.get(location).getAsInt() : 0;
    }

    /** A group as the app reads it (GroupCell): host, members and show time filled in. */
    private static JsonObject view(JsonObject group) {
        JsonObject view = group.deepCopy();
        String host = group.get("host_uid").getAsString();
        view.addProperty("host_name", nickname(host));
        view.addProperty("host_photo", profiles.containsKey(host) ? profiles.get(host).get("photo_url").getAsString() : "");
        view.addProperty("owner_token", profiles.containsKey(host) ? profiles.get(host).get("token").getAsString() : "");
        view.addProperty("host_status", APPROVED);
        int approved = 0;
        JsonArray members = new JsonArray();
        for (JsonElement m : group.getAsJsonArray("members")) {
            JsonObject member = m.getAsJsonObject().deepCopy();
            String uid = member.get("uid").getAsString();
            member.addProperty("nickname", nickname(uid));
            member.addProperty("photo_url", profiles.containsKey(uid) ? profiles.get(uid).get("photo_url").getAsString() : "");
            if (member.get("status").getAsInt() == APPROVED) approved++;
            members.add(member);
        }
        view.add("members", members);
        view.addProperty("approved_count", approved);
        view.addProperty("show_time_text", Instant.ofEpochMilli(group.get("show_time").getAsLong()).atZone(TAIPEI).format(TEXT));
        return view;
    }

    private static JsonArray openGroups() {
        JsonArray list = new JsonArray();
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject group : groups.values()) if (group.get("status").getAsInt() == 0) open.add(group);
        open.sort(Comparator.comparingLong((JsonObject g) -> g.get("id").getAsLong()).reversed());
        for (JsonObject group : open) list.add(view(group));
        return list;
    }

    /** The groups the member hosts or has applied to: ongoing (open, not yet shown a day ago) or finished. */
    private static JsonArray memberGroups(String uid, boolean ongoing) {
        long dayAgo = System.currentTimeMillis() - 24 * 3600 * 1000L;
        JsonArray list = new JsonArray();
        for (JsonObject group : groups.values()) {
            boolean mine = group.get("host_uid").getAsString().equals(uid) || statusOf(group, uid) > 0;
            boolean open = group.get("status").getAsInt() == 0 && group.get("show_time").getAsLong() > dayAgo;
            if (mine && open == ongoing) list.add(view(group));
        }
        return list;
    }

    private static JsonObject saveGroup(String uid, JsonObject existing, JsonObject body) {
        if (!profiles.containsKey(uid)) return StubServer.failure("403", "請先建立交友資料");
        JsonObject group = new JsonObject();
        group.addProperty("subject", text(body, "subject"));
        group.addProperty("summary", text(body, "summary"));
        group.addProperty("movie_id", text(body, "movie_id"));
        group.addProperty("movie_title", text(body, "movie_title"));
        group.addProperty("movie_status", number(body, "movie_status"));
        group.addProperty("session_id", text(body, "session_id"));
        group.addProperty("maxim_members", number(body, "maxim_members"));
        group.addProperty("payment_type", number(body, "payment_type"));
        group.addProperty("image_url", text(body, "image_url"));
        if (text(body, "subject").isEmpty()) return StubServer.failure("400", "請輸入揪團標題");
        if (text(body, "movie_id").isEmpty()) return StubServer.failure("400", "請選擇電影");
        if (!placeOnSession(group)) {
            if (number(body, "movie_status") == 0) return StubServer.failure("400", "請選擇場次");
            group.addProperty("cinema_id", text(body, "cinema_id"));
            group.addProperty("cinema_name", text(body, "cinema_name"));
            group.addProperty("cinema_location", number(body, "cinema_location"));
            group.addProperty("movie_version", text(body, "movie_version"));
            group.addProperty("show_time", body.has("show_time") ? body.get("show_time").getAsLong() : 0L);
        }
        if (number(body, "maxim_members") < 1) return StubServer.failure("400", "請設定可參加人數");
        if (existing != null) {
            if (!existing.get("host_uid").getAsString().equals(uid)) return StubServer.failure("403", "只有團主可以編輯揪團");
            for (Map.Entry<String, JsonElement> field : group.entrySet()) existing.add(field.getKey(), field.getValue());
            return StubServer.ok(view(existing));
        }
        long id = ++counter;
        group.addProperty("id", id);
        group.addProperty("host_uid", uid);
        group.addProperty("status", 0);
        group.add("members", new JsonArray());
        groups.put(id, group);
        return StubServer.ok(view(group));
    }

    private static JsonObject setGroupStatus(String uid, JsonObject group, String status) {
        if (group == null) return StubServer.failure("404", "查無此揪團");
        if (!group.get("host_uid").getAsString().equals(uid)) return StubServer.failure("403", "只有團主可以刪除揪團");
        group.addProperty("status", Integer.parseInt(status));
        for (JsonElement m : group.getAsJsonArray("members")) {
            int s = m.getAsJsonObject().get("status").getAsInt();
            if (s == APPLIED || s == APPROVED) notify(m.getAsJsonObject().get("uid").getAsString(), group, "「" + text(group, "subject") + "」已取消");
        }
        return StubServer.ok(view(group));
    }

    private static int statusOf(JsonObject group, String uid) {
        JsonObject member = memberOf(group, uid);
        return member == null ? 0 : member.get("status").getAsInt();
    }

    private static JsonObject memberOf(JsonObject group, String uid) {
        for (JsonElement m : group.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("uid").getAsString().equals(uid)) return m.getAsJsonObject();
        }
        return null;
    }

    private static int approvedCount(JsonObject group) {
        int approved = 0;
        for (JsonElement m : group.getAsJsonArray("members")) if (m.getAsJsonObject().get("status").getAsInt() == APPROVED) approved++;
        return approved;
    }

    /** appl_status: 1 apply, 3 cancel, 7 quit (the member's own); 2 accept, 4 deny (the host's, of target_uid). */
    private static JsonObject application(String uid, JsonObject group, JsonObject body) {
        if (group == null) return StubServer.failure("404", "查無此揪團");
        String host = group.get("host_uid").getAsString();
        String subject = "「" + text(group, "subject") + "」";
        int wanted = number(body, "appl_status");
        if (wanted == APPROVED || wanted == DENIED) {
            if (!host.equals(uid)) return StubServer.failure("403", "只有團主可以審核");
            String target = text(body, "target_uid");
            if (statusOf(group, target) != APPLIED) return StubServer.failure("400", "此團員沒有待審核的報名");
            if (wanted == APPROVED && approvedCount(group) >= group.get("maxim_members").getAsInt()) return StubServer.failure("400", "名額已滿");
            memberOf(group, target).addProperty("status", wanted);
            notify(target, group, wanted == APPROVED ? "你已加入" + subject : subject + "的團主婉拒了你的報名");
            return StubServer.ok(view(group));
        }
        if (host.equals(uid)) return StubServer.failure("400", "團主不能報名自己的揪團");
        int current = statusOf(group, uid);
        switch (wanted) {
            case APPLIED:
                if (!profiles.containsKey(uid)) return StubServer.failure("403", "請先建立交友資料");
                if (current == APPLIED || current == APPROVED) return StubServer.failure("400", "你已報名此揪團");
                if (approvedCount(group) >= group.get("maxim_members").getAsInt()) return StubServer.failure("400", "名額已滿");
                if (memberOf(group, uid) == null) {
                    JsonObject member = new JsonObject();
                    member.addProperty("uid", uid);
                    group.getAsJsonArray("members").add(member);
                }
                memberOf(group, uid).addProperty("status", APPLIED);
                notify(host, group, nickname(uid) + " 申請加入" + subject);
                break;
            case CANCELLED:
                if (current != APPLIED) return StubServer.failure("400", "沒有審核中的報名");
                memberOf(group, uid).addProperty("status", CANCELLED);
                notify(host, group, nickname(uid) + " 取消了" + subject + "的報名");
                break;
            case QUIT:
                if (current != APPROVED) return StubServer.failure("400", "你不是此揪團的團員");
                memberOf(group, uid).addProperty("status", QUIT);
                notify(host, group, nickname(uid) + " 退出了" + subject);
                break;
            default:
                return StubServer.failure("400", "不明的報名狀態");
        }
        return StubServer.ok(view(group));
    }

    // --- comments, chat, notifications ---

    private static JsonObject message(long groupId, String uid, String text, String preMid) {
        JsonObject message = new JsonObject();
        message.addProperty("mid", String.valueOf(++counter));
        message.addProperty("activity_id", groupId);
        message.addProperty("uid", uid);
        message.addProperty("message", text);
        if (preMid != null) message.addProperty("pre_mid", preMid);
        message.addProperty("created_at", now());
        return message;
    }

    private static JsonArray withNames(List<JsonObject> messages, long groupId) {
        JsonArray list = new JsonArray();
        for (JsonObject m : messages) {
            if (m.get("activity_id").getAsLong() != groupId) continue;
            JsonObject shown = m.deepCopy();
            shown.addProperty("nickname", nickname(m.get("uid").getAsString()));
            list.add(shown);
        }
        return list;
    }

    private static JsonObject comments(JsonObject group) {
        if (group == null) return StubServer.failure("404", "查無此揪團");
        return StubServer.ok(withNames(comments, group.get("id").getAsLong()));
    }

    /** A comment, or a reply (pre_mid: a comment of the same group). */
    private static JsonObject comment(String uid, JsonObject group, JsonObject body) {
        if (group == null) return StubServer.failure("404", "查無此揪團");
        if (!profiles.containsKey(uid)) return StubServer.failure("403", "請先建立交友資料");
        if (text(body, "message").isEmpty()) return StubServer.failure("400", "請輸入留言內容");
        long groupId = group.get("id").getAsLong();
        String preMid = body.has("pre_mid") ? text(body, "pre_mid") : null;
        if (preMid != null && comments.stream().noneMatch(c -> c.get("mid").getAsString().equals(preMid) && c.get("activity_id").getAsLong() == groupId)) {
            return StubServer.failure("404", "查無此留言");
        }
        JsonObject comment = message(groupId, uid, text(body, "message"), preMid);
        comments.add(comment);
        if (!group.get("host_uid").getAsString().equals(uid)) {
            notify(group.get("host_uid").getAsString(), group, nickname(uid) + " 在「" + text(group, "subject") + "」留言");
        }
        return StubServer.ok(comment);
    }

    /** Its writer or the group's host deletes a comment, with its replies. */
    private static JsonObject deleteComment(String uid, String mid) {
        for (JsonObject c : comments) {
            if (!c.get("mid").getAsString().equals(mid)) continue;
            JsonObject group = groups.get(c.get("activity_id").getAsLong());
            if (!c.get("uid").getAsString().equals(uid) && !group.get("host_uid").getAsString().equals(uid)) {
                return StubServer.failure("403", "只能刪除自己的留言");
            }
            comments.removeIf(o -> o.get("mid").getAsString().equals(mid) || mid.equals(text(o, "pre_mid")));
            return StubServer.ok(new JsonObject());
        }
        return StubServer.failure("404", "查無此留言");
    }

    private static boolean inChat(JsonObject group, String uid) {
        return group.get("host_uid").getAsString().equals(uid) || statusOf(group, uid) == APPROVED;
    }

    private static JsonObject chat(String uid, JsonObject group) {
        if (group == null) return StubServer.failure("404", "查無此揪團");
        if (!inChat(group, uid)) return StubServer.failure("403", "只有團員可以進入聊天室");
        return StubServer.ok(withNames(chats, group.get("id").getAsLong()));
    }

    private static JsonObject sendChat(String uid, JsonObject group, JsonObject body) {
        if (group == null) return StubServer.failure("404", "查無此揪團");
        if (!inChat(group, uid)) return StubServer.failure("403", "只有團員可以進入聊天室");
        if (text(body, "message").isEmpty()) return StubServer.failure("400", "請輸入訊息");
        JsonObject message = message(group.get("id").getAsLong(), uid, text(body, "message"), null);
        chats.add(message);
        return StubServer.ok(message);
    }

    private static void notify(String uid, JsonObject group, String text) {
        JsonObject notification = new JsonObject();
        notification.addProperty("id", ++counter);
        notification.addProperty("uid", uid);
        notification.addProperty("activity_id", group.get("id").getAsLong());
        notification.addProperty("message", text);
        notification.addProperty("created_at", now());
        notifications.add(notification);
    }

    private static JsonArray notificationsOf(String uid) {
        JsonArray list = new JsonArray();
        for (int i = notifications.size() - 1; i >= 0; i--) {
            if (notifications.get(i).get("uid").getAsString().equals(uid)) list.add(notifications.get(i));
        }
        return list;
    }

    // --- sessions and seats ---

    private static JsonObject movieTime(Map<String, String> form) {
        String movie = form.getOrDefault("mgId", "");
        String movieGroup = null;
        for (JsonElement group : LegacyBookingEndpoints.bookingData().getAsJsonArray("movies")) {
            JsonObject g = group.getAsJsonObject();
            if (g.has("appMovieId") && g.get("appMovieId").getAsString().equals(movie)) movieGroup = g.get("mgId").getAsString();
        }
        if (movieGroup == null) return StubServer.failure("404", "查無此電影的場次");
        String cinemaId = form.getOrDefault("cinemaId", "");
        String today = LocalDate.now(TAIPEI).toString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : LegacyBookingEndpoints.sessions(null, cinemaId.isEmpty() ? null : cinemaId, movieGroup, null, null)) {
            if (s.get("date").getAsString().compareTo(today) >= 0) found.add(s);
        }
        found.sort(Comparator.comparing((JsonObject s) -> s.get("date").getAsString()).thenComparing(s -> s.get("time").getAsString())
                .thenComparing(s -> s.get("cinemaId").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject s : found) {
            JsonObject row = LegacyBookingEndpoints.sessionRow(s);
            JsonObject session = new JsonObject();
            session.addProperty("session_id", s.get("sessionId").getAsString());
            session.addProperty("cinema_id", row.get("cinemaId").getAsString());
            session.addProperty("cinema_name", row.get("cinemaName").getAsString());
            session.addProperty("cinema_locationId", String.valueOf(region(LegacyBookingEndpoints.cinema(row.get("cinemaId").getAsString()))));
            session.addProperty("movie_version", row.get("movieType").getAsString());
            session.addProperty("date", s.get("date").getAsString());
            session.addProperty("time", s.get("time").getAsString());
            session.addProperty("left_seats", row.get("leftSeats").getAsString());
            list.add(session);
        }
        return StubServer.ok(list);
    }

    private static JsonObject startTrans(JsonObject body) {
        JsonObject session = LegacyBookingEndpoints.session(text(body, "session_id"));
        if (session == null) return StubServer.failure("404", "查無此場次");
        Map<String, String> form = new HashMap<>();
        form.put("sessionId", session.get("sessionId").getAsString());
        form.put("cinemaId", session.get("cinemaId").getAsString());
        form.put("tickets", text(body, "tickets"));
        JsonObject legacy = LegacyBookingEndpoints.startTrans(form, null);
        if (!legacy.get("returnCode").getAsString().equals("0")) return StubServer.failure("400", legacy.get("errorMsg").getAsString());
        JsonObject seatData = legacy.getAsJsonObject("seatData");
        int width = seatData.get("screenWidth").getAsInt();
        JsonArray table = new JsonArray();
        int r = 0;
        for (JsonElement rowElement : seatData.getAsJsonArray("seats")) {
            JsonObject[] cells = new JsonObject[width];
            JsonArray seats = rowElement.getAsJsonArray();
            for (int i = 0; i < seats.size(); i++) {
                JsonObject seat = seats.get(i).getAsJsonObject();
                int status = seat.get("status").getAsInt();
                JsonObject cell = new JsonObject();
                cell.addProperty("seat", status == 1 ? "appointment" : status == 5 ? "selected" : "empty");
                cell.addProperty("tag", seat.get("rowLable").getAsString() + ";" + seat.get("seatLable").getAsString() + ";" + r + "-" + i);
                cells[seat.get("posX").getAsInt()] = cell;
            }
            JsonArray row = new JsonArray();
            for (JsonObject cell : cells) {
                if (cell == null) {
                    cell = new JsonObject();
                    cell.addProperty("seat", "TRANSPARENT");
                    cell.addProperty("tag", "");
                }
                row.add(cell);
            }
            table.add(row);
            r++;
        }
        JsonObject sessionRow = LegacyBookingEndpoints.sessionRow(session);
        JsonObject info = new JsonObject();
        info.addProperty("movie_id", session.get("movieId").getAsString());
        info.add("movie_title", name(sessionRow.get("movieTitle").getAsString()));
        info.addProperty("cinema_id", sessionRow.get("cinemaId").getAsString());
        info.add("cinema_name", name(sessionRow.get("cinemaName").getAsString()));
        info.addProperty("movie_version", sessionRow.get("movieType").getAsString());
        JsonObject area = new JsonObject();
        area.addProperty("area_num", seatData.get("areaNum").getAsString());
        area.addProperty("area_category_code", "0000000001");
        area.addProperty("hall_id", sessionRow.get("cinemaCode").getAsString());
        area.addProperty("x_start_pos", "0");
        area.addProperty("y_start_pos", "0");
        JsonObject transaction = new JsonObject();
        transaction.addProperty("version", 1);
        transaction.addProperty("transaction_id", legacy.get("transactionId").getAsString());
        transaction.addProperty("cinema_trans_id", legacy.get("transactionId").getAsString());
        transaction.addProperty("sales_system", "0");
        transaction.add("booking_info", info);
        transaction.add("seat_data", area);
        transaction.add("seat_table", table);
        return StubServer.ok(transaction);
    }

    private static JsonObject name(String zhTw) {
        JsonObject name = new JsonObject();
        name.addProperty("zh_tw", zhTw);
        name.addProperty("en_us", "");
        return name;
    }
}
