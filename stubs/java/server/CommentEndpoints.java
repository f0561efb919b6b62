/*
 * The current app's comment and article endpoints, part of the server stand-in. Comments are one
 * store, seeded from comments.json, which the score tab's comment/main lists too: a comment posted
 * on a movie is listed on the movie, in its member's history and on the score tab, and found by the
 * comment search. Movies are the one movie store (MovieEndpoints.movie), articles the article tab's
 * (StubServer.articles), members and tokens the one member store.
 * Likes, reports, blocks and bookmarks are kept per member while the server runs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class CommentEndpoints {
    static final int PAGE_SIZE = 10;
    /** The salt of CollectedArticleViewModel's request token, which is MD5(salt + time). */
    private static final String COLLECT_SALT = "ZnRjVHJpcGxl%#C@*DkxMiQjKSk=";

    /** Every comment and reply; a reply's parentId is its comment's id, 0 for a comment. */
    static final List<JsonObject> comments = new ArrayList<>();
    /** Per comment id: the member ids and their reaction (1 like, 0 dislike). */
    private static final Map<Integer, Map<String, Integer>> reactions = new ConcurrentHashMap<>();
    /** Per member id: the comment ids the member blocked, and the ones reported. */
    private static final Map<String, Set<Integer>> blocked = new ConcurrentHashMap<>();
    static final Map<String, Set<Integer>> reported = new ConcurrentHashMap<>();
    /** Per member id: the ids of the articles the member bookmarked. */
    private static final Map<String, Set<String>> bookmarks = new ConcurrentHashMap<>();

    private CommentEndpoints() {
    }

    static void register(HttpServer http) {
        synchronized (comments) {
            comments.clear();
            for (JsonElement comment : StubServer.data("comments.json").getAsJsonArray()) {
                comments.add(comment.getAsJsonObject());
            }
        }
        reactions.clear();
        blocked.clear();
        reported.clear();
        bookmarks.clear();
        http.createContext("/comment/main", e -> StubServer.reply(e, latest(StubServer.form(e))));
        http.createContext("/movie/detail", e -> StubServer.reply(e, movieDetail(StubServer.form(e))));
        http.createContext("/premiere/movie", e -> StubServer.reply(e, premiereMovie(StubServer.form(e))));
        http.createContext("/comment/movie", e -> StubServer.reply(e, movieComments(StubServer.form(e))));
        http.createContext("/comment/replies", e -> StubServer.reply(e, replies(StubServer.form(e))));
        http.createContext("/comment/history", e -> StubServer.reply(e, history(StubServer.form(e))));
        http.createContext("/comment/post", e -> StubServer.reply(e, post(StubServer.form(e))));
        http.createContext("/comment/reaction", e -> StubServer.reply(e, reaction(StubServer.form(e))));
        http.createContext("/comment/report", e -> StubServer.reply(e, report(StubServer.form(e))));
        http.createContext("/comment/block", e -> StubServer.reply(e, block(StubServer.form(e))));
        http.createContext("/comment/search", e -> StubServer.reply(e, search(StubServer.form(e))));
        http.createContext("/member/introduction", e -> StubServer.reply(e, introduction(StubServer.form(e))));
        http.createContext("/article/search", e -> StubServer.reply(e, searchArticles(StubServer.form(e))));
        http.createContext("/article/author", e -> StubServer.reply(e, author(StubServer.form(e))));
        http.createContext("/article/collected", e -> StubServer.reply(e, collected(StubServer.form(e))));
        http.createContext("/article/bookmark", e -> StubServer.reply(e, bookmark(StubServer.form(e))));
    }

    /** The id of the member the form's userToken (or else token) was given to, or null. */
    private static String memberId(Map<String, String> form) {
        JsonObject member = MemberEndpoints.byToken(form.containsKey("userToken") ? form.get("userToken") : form.get("token"));
        return member == null ? null : member.get("id").getAsString();
    }

    private static JsonObject loginFirst() {
        return StubServer.failure("401", "請先登入會員");
    }

    private static int count(Predicate<JsonObject> filter) {
        synchronized (comments) {
            return (int) comments.stream().filter(filter).count();
        }
    }

    private static boolean isComment(JsonObject c) {
        return c.get("parentId").getAsInt() == 0;
    }

    private static String movieIdOf(JsonObject c) {
        return c.getAsJsonObject("movie_info").get("id").getAsString();
    }

    /** A movie with its score and its number of comments, for the comments screen's header. */
    private static JsonObject movieDetail(Map<String, String> form) {
        JsonObject movie = MovieEndpoints.movie(form.getOrDefault("id", ""));
        if (movie == null) return StubServer.failure("404", "找不到這部電影");
        JsonObject detail = movie.deepCopy();
        detail.addProperty("count", String.valueOf(count(c -> isComment(c) && movieIdOf(c).equals(detail.get("id").getAsString()))));
        return StubServer.ok(detail);
    }

    /** A premiere's movie, from the one store of premieres (BookingEndpoints). */
    private static JsonObject premiereMovie(Map<String, String> form) {
        JsonObject movie = BookingEndpoints.premiereMovie(form.get("id"));
        if (movie != null) return StubServer.ok(movie);
        return StubServer.failure("404", "找不到這場首映");
    }

    /** The comment as the member with this id sees it: their like, their own, their block. */
    private static JsonObject view(JsonObject stored, String viewer) {
        JsonObject c = stored.deepCopy();
        int id = c.get("comment_id").getAsInt();
        Map<String, Integer> votes = reactions.getOrDefault(id, Map.of());
        c.addProperty("like_count", votes.values().stream().filter(v -> v == 1).count());
        c.addProperty("reply_count", count(r -> r.get("parentId").getAsInt() == id));
        c.addProperty("like", viewer != null && Integer.valueOf(1).equals(votes.get(viewer)));
        c.addProperty("self_comment", viewer != null && viewer.equals(c.get("external_uid").getAsString()));
        c.addProperty("isBlockedComment", viewer != null && blocked.getOrDefault(viewer, Set.of()).contains(id));
        return c;
    }

    /** One page (from 1) of the comments that pass the filter, in the order given. */
    private static JsonObject page(Map<String, String> form, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        String viewer = memberId(form);
        List<JsonObject> all;
        synchronized (comments) {
            all = new ArrayList<>(comments.stream().filter(filter).toList());
        }
        all.sort(order);
        int page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, all.size()); i++) {
            items.add(view(all.get(i), viewer));
        }
        JsonObject result = new JsonObject();
        result.add("comments", items);
        result.addProperty("total_page", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        result.addProperty("comment_count", all.size());
        return StubServer.ok(result);
    }

    private static Comparator<JsonObject> newest() {
        return Comparator.comparingLong((JsonObject c) -> c.get("create_time").getAsLong()).reversed();
    }

    /** The score tab: the latest comments of all movies. */
    private static JsonObject latest(Map<String, String> form) {
        JsonObject page = page(form, CommentEndpoints::isComment, newest());
        return StubServer.ok(page.getAsJsonObject("result").get("comments"));
    }

    /** tab 0: the newest first; tab 1: the most liked first. */
    private static JsonObject movieComments(Map<String, String> form) {
        String movieId = form.getOrDefault("movie_id", "");
        Comparator<JsonObject> order = "1".equals(form.get("tab"))
                ? Comparator.comparingLong((JsonObject c) -> reactions.getOrDefault(c.get("comment_id").getAsInt(), Map.of())
                        .values().stream().filter(v -> v == 1).count()).reversed().thenComparing(newest())
                : newest();
        return page(form, c -> isComment(c) && movieIdOf(c).equals(movieId), order);
    }

    /** A comment's replies, the oldest first. */
    private static JsonObject replies(Map<String, String> form) {
        int parent = Integer.parseInt(form.getOrDefault("comment_id", "0"));
        return page(form, c -> parent != 0 && c.get("parentId").getAsInt() == parent,
                Comparator.comparingLong(c -> c.get("create_time").getAsLong()));
    }

    /** A member's comments and replies, the newest first. */
    private static JsonObject history(Map<String, String> form) {
        String uid = form.getOrDefault("uid", "");
        return page(form, c -> c.get("external_uid").getAsString().equals(uid), newest());
    }

    /** The comments and replies whose text has the keyword, the newest first; no keyword finds none. */
    private static JsonObject search(Map<String, String> form) {
        String keyword = form.getOrDefault("keyword", "").trim();
        return page(form, c -> !keyword.isEmpty() && c.get("comment").getAsString().contains(keyword), newest());
    }

    /** A new comment or reply (comment_id 0), or the member's edit of their own (comment_id set). */
    private static JsonObject post(Map<String, String> form) {
        String member = memberId(form);
        if (member == null) return loginFirst();
        String text = form.getOrDefault("comment", "").trim();
        if (text.isEmpty()) return StubServer.failure("400", "請輸入留言內容");
        int parentId = Integer.parseInt(form.getOrDefault("parent_id", "0"));
        int grade = Integer.parseInt(form.getOrDefault("grade", "0"));
        boolean graded = grade >= 1 && grade <= 5;
        int commentId = Integer.parseInt(form.getOrDefault("comment_id", "0"));
        synchronized (comments) {
            if (commentId != 0) {
                for (JsonObject c : comments) {
                    if (c.get("comment_id").getAsInt() == commentId) {
                        if (!c.get("external_uid").getAsString().equals(member)) return StubServer.failure("403", "只能編輯自己的留言");
                        c.addProperty("comment", text);
                        // A comment's grade changes with a new one; a reply has none.
                        if (c.get("parentId").getAsInt() == 0 && graded) c.addProperty("grade", grade);
                        return StubServer.ok(view(c, member));
                    }
                }
                return StubServer.failure("404", "找不到這則留言");
            }
            if (parentId == 0 && !graded) return StubServer.failure("400", "請先評分");
            JsonObject movie = MovieEndpoints.movie(form.getOrDefault("movie_id", ""));
            if (movie == null) return StubServer.failure("404", "找不到這部電影");
            JsonObject user = MemberEndpoints.byToken(form.get("token"));
            JsonObject c = new JsonObject();
            c.addProperty("comment_id", comments.stream().mapToInt(o -> o.get("comment_id").getAsInt()).max().orElse(300) + 1);
            c.addProperty("parentId", parentId);
            c.addProperty("external_uid", member);
            c.addProperty("user_name", user.get("name").getAsString());
            c.addProperty("avatar", "");
            c.addProperty("create_time", System.currentTimeMillis());
            c.addProperty("grade", parentId == 0 ? grade : 0);
            c.addProperty("comment", text);
            JsonObject info = new JsonObject();
            info.addProperty("id", movie.get("id").getAsString());
            info.add("title", movie.get("title"));
            info.addProperty("poster", movie.has("poster") ? movie.get("poster").getAsString() : "");
            c.add("movie_info", info);
            comments.add(c);
            return StubServer.ok(view(c, member));
        }
    }

    private static JsonObject stored(Map<String, String> form) {
        int id = Integer.parseInt(form.getOrDefault("comment_id", "0"));
        synchronized (comments) {
            return comments.stream().filter(c -> c.get("comment_id").getAsInt() == id).findFirst().orElse(null);
        }
    }

    /** like 1: the member likes the comment; like 0: dislikes it (their like is taken back). */
    private static JsonObject reaction(Map<String, String> form) {
        String member = memberId(form);
        if (member == null) return loginFirst();
        JsonObject c = stored(form);
        if (c == null) return StubServer.failure("404", "找不到這則留言");
        reactions.computeIfAbsent(c.get("comment_id").getAsInt(), k -> new ConcurrentHashMap<>())
                .put(member, "1".equals(form.get("like")) ? 1 : 0);
        return StubServer.ok(view(c, member));
    }

    private static JsonObject report(Map<String, String> form) {
        String member = memberId(form);
        if (member == null) return loginFirst();
        JsonObject c = stored(form);
        if (c == null) return StubServer.failure("404", "找不到這則留言");
        reported.computeIfAbsent(member, k -> ConcurrentHashMap.newKeySet()).add(c.get("comment_id").getAsInt());
        JsonObject reply = StubServer.ok(view(c, member));
        reply.addProperty("message", "已收到您的檢舉，我們會盡快處理");
        return reply;
    }

    /** Blocks the comment for the member, or unblocks it when it was blocked. */
    private static JsonObject block(Map<String, String> form) {
        String member = memberId(form);
        if (member == null) return loginFirst();
        JsonObject c = stored(form);
        if (c == null) return StubServer.failure("404", "找不到這則留言");
        Set<Integer> ids = blocked.computeIfAbsent(member, k -> ConcurrentHashMap.newKeySet());
        Integer id = c.get("comment_id").getAsInt();
        if (!ids.remove(id)) ids.add(id);
        return StubServer.ok(view(c, member));
    }

    private static JsonObject introduction(Map<String, String> form) {
        String uid = form.getOrDefault("uid", "");
        for (JsonObject user : LegacyEndpoints.usersByAccount.values()) {
            if (user.get("id").getAsString().equals(uid)) {
                JsonObject intro = new JsonObject();
                intro.addProperty("nickname", user.get("name").getAsString());
                intro.addProperty("avatar", "");
                intro.addProperty("introduction", user.has("introduction") ? user.get("introduction").getAsString() : "");
                intro.addProperty("is_myself", uid.equals(memberId(form)));
                return StubServer.ok(intro);
            }
        }
        return StubServer.failure("404", "找不到這位會員");
    }

    /** The article as the member sees it: whether they bookmarked it. */
    private static JsonObject article(JsonElement stored, String member) {
        JsonObject a = stored.getAsJsonObject().deepCopy();
        boolean marked = member != null && bookmarks.getOrDefault(member, Set.of()).contains(a.get("content_id").getAsString());
        a.addProperty("content_bookmark_status", marked ? 1 : 0);
        return a;
    }

    /** Articles whose title or text has the keyword, a page at a time: cursor is the next page. */
    private static JsonObject searchArticles(Map<String, String> form) {
        String keyword = form.getOrDefault("keyword", "").trim();
        String member = memberId(form);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement a : StubServer.articles) {
            JsonObject o = a.getAsJsonObject();
            if (!keyword.isEmpty() && (o.get("content_title").getAsString().contains(keyword)
                    || o.get("content_detail").getAsString().contains(keyword))) found.add(article(o, member));
        }
        String cursor = form.getOrDefault("cursor", "");
        int page = cursor.isEmpty() ? 1 : Integer.parseInt(cursor);
        JsonObject reply = new JsonObject();
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, found.size()); i++) items.add(found.get(i));
        reply.add("data", items);
        reply.addProperty("totalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return reply;
    }

    /** An author and their articles. */
    private static JsonObject author(Map<String, String> form) {
        String authorId = form.getOrDefault("author_id", "");
        String member = memberId(form);
        JsonObject author = null;
        JsonArray list = new JsonArray();
        for (JsonElement a : StubServer.articles) {
            JsonObject o = a.getAsJsonObject();
            if (o.getAsJsonObject("author").get("author_id").getAsString().equals(authorId)) {
                author = o.getAsJsonObject("author");
                list.add(article(o, member));
            }
        }
        if (author == null) return StubServer.failure("404", "找不到這位作者");
        JsonObject result = new JsonObject();
        result.add("author", author);
        result.add("articles", list);
        return StubServer.ok(result);
    }

    /** The member's bookmarked articles; the request's token must be MD5(salt + time). */
    private static JsonObject collected(Map<String, String> form) {
        if (!LegacyEndpoints.md5(COLLECT_SALT + form.getOrDefault("time", "")).equals(form.get("token"))) {
            return StubServer.failure("403", "驗證失敗");
        }
        String member = memberId(form);
        if (member == null || !member.equals(form.get("userId"))) return loginFirst();
        Set<String> marked = bookmarks.getOrDefault(member, Set.of());
        JsonArray list = new JsonArray();
        for (JsonElement a : StubServer.articles) {
            if (marked.contains(a.getAsJsonObject().get("content_id").getAsString())) list.add(article(a, member));
        }
        return StubServer.ok(list);
    }

    /** Bookmarks the article for the member, or takes the bookmark away when it had one. */
    private static JsonObject bookmark(Map<String, String> form) {
        String member = memberId(form);
        if (member == null) return loginFirst();
        String id = form.getOrDefault("article_id", "");
        for (JsonElement a : StubServer.articles) {
            if (a.getAsJsonObject().get("content_id").getAsString().equals(id)) {
                Set<String> marked = bookmarks.computeIfAbsent(member, k -> ConcurrentHashMap.newKeySet());
                if (!marked.remove(id)) marked.add(id);
                return StubServer.ok(article(a, member));
            }
        }
        return StubServer.failure("404", "找不到這篇文章");
    }
}
