/*
 * The member account's own endpoints, part of the server stand-in: e-mail verification, password,
 * Asia Miles number, invite code, coupons and point records, plus the partners the account is
 * bound to (FunNow, FamilyMart), whose part the stand-in plays: FunNow sends an SMS code to its
 * member's phone, FamilyMart shows its login page and binds the account that logs in there.
 * Members are the one member store (LegacyEndpoints.usersByAccount, by token through
 * MemberEndpoints.byToken): the e-mail address and password hash live there, so a changed password
 * is what the next member/login checks. The rest of each account, the partners' members and the
 * page titles come from stubs/resources/server/account/accounts.json and live in memory.
 * Mail and SMS are not sent anywhere: they are kept in mailbox and smsOutbox.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountEndpoints {
    private static final int COUPON_PAGE_SIZE = 10;
    private static final String FAMILYMART_ID = "11";

    private static JsonObject data;
    /** The verification link last mailed to each address. */
    public static final Map<String, String> mailbox = new ConcurrentHashMap<>();
    /** The SMS code last sent to each phone. */
    public static final Map<String, String> smsOutbox = new ConcurrentHashMap<>();
    /** Member ids by the code of their verification link, and the address it verifies. */
    private static final Map<String, String[]> emailCodes = new ConcurrentHashMap<>();
    /** Member ids by the state of a FamilyMart login page. */
    private static final Map<String, String> familyMartStates = new ConcurrentHashMap<>();

    private AccountEndpoints() {
    }

    /** Registers the endpoints on a newly started server, whose accounts start afresh from the file. */
    static void register(HttpServer http) {
        data = StubServer.data("account/accounts.json").getAsJsonObject();
        mailbox.clear();
        smsOutbox.clear();
        emailCodes.clear();
        familyMartStates.clear();
        http.createContext("/account/email/verify", AccountEndpoints::verifyEmailLink);
        member(http, "/account/email", AccountEndpoints::email);
        member(http, "/account/password", AccountEndpoints::password);
        member(http, "/account/asiamiles", AccountEndpoints::asiaMiles);
        member(http, "/member/mgm", AccountEndpoints::mgm);
        member(http, "/member/coupons", AccountEndpoints::coupons);
        member(http, "/member/points", AccountEndpoints::points);
        member(http, "/partner/point", AccountEndpoints::partnerPoint);
        member(http, "/partner/funnow/point", (m, f, e) -> partner(account(m), "funnow", funNowPoint(account(m))));
        member(http, "/partner/funnow/code", AccountEndpoints::funNowCode);
        member(http, "/partner/funnow/bind", AccountEndpoints::funNowBind);
        member(http, "/partner/familymart/login_page", AccountEndpoints::familyMartLoginPage);
        http.createContext("/partner/familymart/login", AccountEndpoints::familyMartLogin);
        http.createContext("/partner/familymart/done", e -> html(e, "綁定完成", "<p>全家會員帳號已綁定。</p>"));
        http.createContext("/page/", e -> {
            String name = e.getRequestURI().getPath().substring("/page/".length());
            JsonElement title = data.getAsJsonObject("pages").get(name);
            html(e, title == null ? name.replaceAll("[^A-Za-z0-9_]", "") : title.getAsString(), "");
        });
    }

    interface MemberService {
        JsonObject answer(JsonObject member, Map<String, String> form, HttpExchange exchange);
    }

    /** An endpoint for the member of the token the request carries. */
    private static void member(HttpServer http, String path, MemberService service) {
        http.createContext(path, exchange -> {
            Map<String, String> form = StubServer.form(exchange);
            JsonObject member = MemberEndpoints.byToken(form.get("token"));
            StubServer.reply(exchange, member == null ? StubServer.failure("401", "請先登入會員") : service.answer(member, form, exchange));
        });
    }

    /** The member's account data beside the member store (made empty for a member the file lacks). */
    private static synchronized JsonObject account(JsonObject member) {
        JsonObject members = data.getAsJsonObject("members");
        String id = member.get("id").getAsString();
        if (!members.has(id)) {
            JsonObject account = new JsonObject();
            for (String key : new String[] {"asiamiles_no", "funnow", "familymart"}) account.addProperty(key, "");
            account.addProperty("email_validation_status", 0);
            account.addProperty("mgm_code", "MOVIE" + id);
            account.add("coupons", new JsonArray());
            account.add("points", new JsonArray());
            members.add(id, account);
        }
        return members.getAsJsonObject(id);
    }

    /** The account's own fields of the member centre (MemberEndpoints' member/center). */
    static void addTo(JsonObject member, JsonObject center) {
        JsonObject account = account(member);
        center.addProperty("asiamiles_no", account.get("asiamiles_no").getAsString());
        center.addProperty("email_validation_status", account.get("email_validation_status").getAsInt());
    }

    /** The member's phone, as the member store has it (a member registered by phone has it as account). */
    private static String mobile(JsonObject member) {
        if (member.has("mobile")) return member.get("mobile").getAsString();
        String account = member.get("account").getAsString();
        return account.matches("09\\d{8}") ? account : "";
    }

    private static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    /** GET: the address and whether it is verified; POST email=: mails a verification link to it. */
    private static JsonObject email(JsonObject member, Map<String, String> form, HttpExchange exchange) {
        JsonObject account = account(member);
        if (form.containsKey("email")) {
            String email = form.get("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return StubServer.failure("400", "電子信箱格式錯誤");
            boolean same = email.equals(member.get("email").getAsString());
            if (same && account.get("email_validation_status").getAsInt() == 1) return StubServer.failure("409", "此電子信箱已完成驗證");
            member.addProperty("email", email);
            account.addProperty("email_validation_status", 0);
            String code = UUID.randomUUID().toString();
            emailCodes.put(code, new String[] {member.get("id").getAsString(), email});
            mailbox.put(email, base(exchange) + "account/email/verify?code=" + code);
        }
        JsonObject result = new JsonObject();
        result.addProperty("email", member.get("email").getAsString());
        result.addProperty("email_validation_status", account.get("email_validation_status").getAsInt());
        return StubServer.ok(result);
    }

    /** The link in the mail: the address it was sent to is verified, if it is still the member's. */
    private static void verifyEmailLink(HttpExchange exchange) throws IOException {
        String[] sent = emailCodes.remove(StubServer.form(exchange).getOrDefault("code", ""));
        for (JsonObject member : LegacyEndpoints.usersByAccount.values()) {
            if (sent != null && member.get("id").getAsString().equals(sent[0]) && member.get("email").getAsString().equals(sent[1])) {
                account(member).addProperty("email_validation_status", 1);
                html(exchange, "驗證完成", "<p>" + sent[1] + " 已完成驗證。</p>");
                return;
            }
        }
        html(exchange, "驗證失敗", "<p>此驗證連結已失效。</p>");
    }

    /** phone, old_password, new_password: the phone and old password must be the member's. */
    private static JsonObject password(JsonObject member, Map<String, String> form, HttpExchange exchange) {
        String newPassword = form.getOrDefault("new_password", "");
        if (!form.getOrDefault("phone", "").equals(mobile(member))) {
            return StubServer.failure("400", "手機號碼與會員資料不符");
        }
        if (!LegacyEndpoints.md5(form.getOrDefault("old_password", "")).equals(member.get("hashCode").getAsString())) {
            return StubServer.failure("400", "目前密碼錯誤");
        }
        if (newPassword.length() < 6) return StubServer.failure("400", "新密碼至少需 6 個字元");
        member.addProperty("hashCode", LegacyEndpoints.md5(newPassword));
        return StubServer.ok(new JsonObject());
    }

    /** asiamiles_no: ten digits. */
    private static JsonObject asiaMiles(JsonObject member, Map<String, String> form, HttpExchange exchange) {
        String number = form.getOrDefault("asiamiles_no", "").trim();
        if (!number.matches("\\d{10}")) return StubServer.failure("400", "亞洲萬里通會員號碼為 10 位數字");
        account(member).addProperty("asiamiles_no", number);
        JsonObject result = new JsonObject();
        result.addProperty("asiamiles_no", number);
        return StubServer.ok(result);
    }

    /** The invite code, the text to share with its link, and how many it brought. */
    private static JsonObject mgm(JsonObject member, Map<String, String> form, HttpExchange exchange) {
        JsonObject account = account(member);
        String code = account.get("mgm_code").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("mgm_code", code);
        result.addProperty("text", member.get("name").getAsString() + " 邀請你加入會員，註冊時輸入邀請碼 " + code + "，一起看電影！");
        result.addProperty("link", base(exchange) + "invite/" + code);
        result.addProperty("registered", account.has("registered") ? account.get("registered").getAsInt() : 0);
        result.addProperty("purchased", account.has("purchased") ? account.get("purchased").getAsInt() : 0);
        return StubServer.ok(result);
    }

    /** status (0 unused, 1 used, 999 expired) and page (from 1): the member's coupons, a page at a time. */
    private static JsonObject coupons(JsonObject member, Map<String, String> form, HttpExchange exchange) {
        int status = Integer.parseInt(form.getOrDefault("status", "0"));
        int page = Integer.parseInt(form.getOrDefault("page", "1"));
        JsonArray all = new JsonArray();
        for (JsonElement kind : account(member).getAsJsonArray("coupons")) {
            JsonObject coupon = kind.getAsJsonObject();
            if (coupon.get("use_status").getAsInt() != status) continue;
            for (int i = 1; i <= coupon.get("count").getAsInt(); i++) {
                JsonObject one = coupon.deepCopy();
                one.remove("count");
                one.addProperty("coupon_number", String.format("%s%03d-%02d", member.get("id").getAsString(), status, all.size() + 1));
                all.add(one);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * COUPON_PAGE_SIZE; i < Math.min(page * COUPON_PAGE_SIZE, all.size()); i++) items.add(all.get(i));
        JsonObject result = new JsonObject();
        result.add("coupons", items);
        result.addProperty("total_page", (all.size() + COUPON_PAGE_SIZE - 1) / COUPON_PAGE_SIZE);
        return StubServer.ok(result);
    }

    /** start and end (yyyy-MM-dd, both included): the member's point records, newest first. */
    private static JsonObject points(JsonObject member, Map<String, String> form, HttpExchange exchange) {
        LocalDate start, end;
        try {
            start = LocalDate.parse(form.getOrDefault("start", ""));
            end = LocalDate.parse(form.getOrDefault("end", ""));
        } catch (RuntimeException e) {
            return StubServer.failure("400", "查詢日期格式錯誤");
        }
        JsonArray bonuses = new JsonArray();
        for (JsonElement record : account(member).getAsJsonArray("points")) {
            LocalDate date = LocalDate.now().minusDays(record.getAsJsonObject().get("days_ago").getAsInt());
            if (date.isBefore(start) || date.isAfter(end)) continue;
            JsonObject bonus = new JsonObject();
            bonus.addProperty("date", date.toString());
            bonus.addProperty("title", record.getAsJsonObject().get("title").getAsString());
            bonus.addProperty("point", record.getAsJsonObject().get("point").getAsInt());
            bonuses.add(bonus);
        }
        return StubServer.ok(bonuses);
    }

    /** partner_id: the partner's points of the account bound to the member (11: FamilyMart). */
    private static JsonObject partnerPoint(JsonObject member, Map<String, String> form, HttpExchange exchange) {
        if (!FAMILYMART_ID.equals(form.get("partner_id"))) return StubServer.failure("404", "查無此合作夥伴");
        JsonObject account = account(member);
        int point = 0;
        for (JsonElement fm : data.getAsJsonArray("familymart")) {
            if (fm.getAsJsonObject().get("account").getAsString().equals(account.get("familymart").getAsString())) {
                point = fm.getAsJsonObject().get("point").getAsInt();
            }
        }
        return partner(account, "familymart", point);
    }

    private static int funNowPoint(JsonObject account) {
        for (JsonElement fn : data.getAsJsonArray("funnow")) {
            if (fn.getAsJsonObject().get("phone").getAsString().equals(account.get("funnow").getAsString())) {
                return fn.getAsJsonObject().get("point").getAsInt();
            }
        }
        return 0;
    }

    private static JsonObject partner(JsonObject account, String key, int point) {
        JsonObject result = new JsonObject();
        String bound = account.get(key).getAsString();
        result.addProperty("bound", !bound.isEmpty());
        result.addProperty("account", bound);
        result.addProperty("point", point);
        return StubServer.ok(result);
    }

    /** phone: FunNow sends an SMS code to its member with that phone. */
    private static JsonObject funNowCode(JsonObject member, Map<String, String> form, HttpExchange exchange) {
        String phone = form.getOrDefault("phone", "").trim();
        if (!phone.matches("09\\d{8}")) return StubServer.failure("400", "手機號碼格式錯誤");
        for (JsonElement fn : data.getAsJsonArray("funnow")) {
            if (fn.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                smsOutbox.put(phone, String.format("%06d", new Random().nextInt(1_000_000)));
                return StubServer.ok(new JsonObject());
            }
        }
        return StubServer.failure("404", "此手機號碼尚未註冊 FunNow 會員");
    }

    /** phone and code: the code FunNow sent to that phone binds its account to the member. */
    private static JsonObject funNowBind(JsonObject member, Map<String, String> form, HttpExchange exchange) {
        String phone = form.getOrDefault("phone", "");
        String code = smsOutbox.get(phone);
        if (code == null || !code.equals(form.getOrDefault("code", "").trim())) return StubServer.failure("400", "驗證碼錯誤");
        smsOutbox.remove(phone);
        account(member).addProperty("funnow", phone);
        return partner(account(member), "funnow", funNowPoint(account(member)));
    }

    /** member_id must be the token's member: the address of a FamilyMart login page for it. */
    private static JsonObject familyMartLoginPage(JsonObject member, Map<String, String> form, HttpExchange exchange) {
        if (!member.get("id").getAsString().equals(form.get("member_id"))) return StubServer.failure("400", "會員資料不符");
        String state = UUID.randomUUID().toString();
        familyMartStates.put(state, member.get("id").getAsString());
        JsonObject reply = StubServer.ok(new JsonPrimitive(base(exchange) + "partner/familymart/login?state=" + state));
        return reply;
    }

    /** FamilyMart's login page (GET) and its form (POST): a right login binds the account and goes to done. */
    private static void familyMartLogin(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.form(exchange);
        String state = form.getOrDefault("state", "");
        String memberId = familyMartStates.get(state);
        if (memberId == null) {
            html(exchange, "全家會員登入", "<p>此登入頁已失效。</p>");
            return;
        }
        String error = "";
        if ("POST".equals(exchange.getRequestMethod())) {
            for (JsonElement fm : data.getAsJsonArray("familymart")) {
                JsonObject account = fm.getAsJsonObject();
                if (account.get("account").getAsString().equals(form.get("account"))
                        && account.get("password").getAsString().equals(form.get("password"))) {
                    for (JsonObject member : LegacyEndpoints.usersByAccount.values()) {
                        if (member.get("id").getAsString().equals(memberId)) AccountEndpoints.account(member).addProperty("familymart", form.get("account"));
                    }
                    familyMartStates.remove(state);
                    exchange.getResponseHeaders().set("Location", base(exchange) + "partner/familymart/done?status=ok");
                    exchange.sendResponseHeaders(302, -1);
                    exchange.close();
                    return;
                }
            }
            error = "<p class=\"error\">帳號或密碼錯誤</p>";
        }
        html(exchange, "全家會員登入", error + "<form method=\"post\" action=\"login\"><input type=\"hidden\" name=\"state\" value=\"" + state
                + "\"><input name=\"account\" placeholder=\"帳號\"><input name=\"password\" type=\"password\" placeholder=\"密碼\">"
                + "<button type=\"submit\">登入並綁定</button></form>");
    }

    private static void html(HttpExchange exchange, String title, String body) throws IOException {
        byte[] bytes = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
