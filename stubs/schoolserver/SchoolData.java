package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the school's server, which can't be had here: its data (accounts, classes, the
 * content catalogue, tasks, results, news, grades, terms, banners), loaded from data.json, and the
 * work behind each REST call, answered as JSON. SchoolServer carries the HTTP and calls it from one
 * thread at a time. A failure is a Failure with an HTTP code and the message the app shows.
 */
final class SchoolData {

    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final String UPGRADE_CALL = "/app/upgrade-banner";
    private static final String[] CHILDREN = {"courses", "topics", "subTopics", "boxes", "outcomes", "sections", "activities"};

    /** A catalogue node with the kind of list it stands in, its contents key and the names of the contents above it. */
    private static final class Entry {
        final String kind;
        final String key;
        final String path;
        final JsonObject node;

        Entry(String kind, String key, String path, JsonObject node) {
            this.kind = kind;
            this.key = key;
            this.path = path;
            this.node = node;
        }
    }

    private final JsonObject db;
    private final String base;
    /** guid → the users signed in with it. */
    private final Map<String, Set<String>> sessions = new HashMap<>();
    private final List<Entry> entries = new ArrayList<>();
    private int next = 100;

    private SchoolData(JsonObject db, String base) {
        this.db = db;
        this.base = base;
        for (JsonElement c : arr(db, "curricula")) {
            walk(c.getAsJsonObject(), "curricula", "", "");
        }
    }

    static SchoolData load(String base) throws IOException {
        try (InputStream in = SchoolData.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("schoolserver/data.json is not on the class path");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            return new SchoolData(new JsonParser().parse(text).getAsJsonObject(), base);
        }
    }

    JsonObject location() {
        return obj(db, "location");
    }

    JsonElement answer(String call, String token, JsonObject in) {
        token = token == null ? "" : token;
        switch (call) {
            case "guid": return guid();
            case "login": return login(token, in);
            case "su-login": return suLogin(token, in);
            case "signup": return signup(token, in);
            case "forgot": return forgot(in);
            case "logout": return logout(token, in);
            case "alerts": return alerts(token, in);
            case "news": return news(token, in);
            case "curriculum-options": return curriculumOptions(token, in);
            case "curriculum": return saveCurriculum(token, in);
            case "grades": return grades(in);
            case "add-class": return addClass(in);
            case "add-task": return addTask(in);
            case "toc": return toc(token, in);
            case "outcome": return outcome(in);
            case "user-task": return userTask(in);
            case "user-task-details": return userTaskDetails(in);
            case "search": return search(in);
            case "set-result": return setResult(in);
            case "terms": return single("terms", db.get("terms").getAsString());
            case "user-details": return user(account(s(in, "u")));
            case "users": return users(in);
            case "add-account-banner":
            case "upgrade-banner": return banners("/app/" + call, in);
            case "purchase-tokens": return purchaseTokens(in);
            case "upgrade": throw new Failure(402, "The store purchase can't be checked here, so the account is not upgraded");
            default: throw new Failure(404, "Unknown call " + call);
        }
    }

    // ---------------------------------------------------------------- sessions and accounts

    private JsonObject guid() {
        String guid = UUID.randomUUID().toString();
        session(guid);
        return single("guid", guid);
    }

    /** A guid this server did not issue (one kept by the app from an earlier run) opens a session. */
    private Set<String> session(String token) {
        return sessions.computeIfAbsent(token, k -> new HashSet<>());
    }

    private JsonObject login(String token, JsonObject in) {
        String login = s(in, "login");
        if (login.isEmpty() || s(in, "password").isEmpty()) {
            throw new Failure(400, "Enter your login and password");
        }
        JsonObject account = byLogin(login);
        if (account == null) {
            throw new Failure(404, "No account for " + login);
        }
        if (!s(account, "password").equals(s(in, "password"))) {
            throw new Failure(401, "Wrong password");
        }
        session(token).add(s(account, "u"));
        return user(account);
    }

    private JsonObject suLogin(String token, JsonObject in) {
        JsonObject adult = account(s(in, "u"));
        JsonObject student = s(in, "studentId").isEmpty() ? null : find("accounts", "studentID", s(in, "studentId"));
        if (student == null) {
            throw new Failure(404, "Unknown student");
        }
        if (!manages(adult, s(student, "u"))) {
            throw new Failure(403, "This student is not linked to your account");
        }
        session(token).add(s(student, "u"));
        return user(student);
    }

    private JsonObject signup(String token, JsonObject in) {
        String type = s(in, "type").toLowerCase(Locale.US);
        String email = s(in, "email");
        String name = (s(in, "firstName") + " " + s(in, "lastName")).trim();
        if (!type.equals("parent") && !type.equals("teacher")) {
            throw new Failure(400, "Choose parent or teacher");
        }
        if (name.isEmpty()) {
            throw new Failure(400, "Enter your name");
        }
        if (!email.contains("@")) {
            throw new Failure(400, "Enter a valid e-mail");
        }
        if (s(in, "password").isEmpty()) {
            throw new Failure(400, "Enter a password");
        }
        if (byLogin(email) != null) {
            throw new Failure(409, "An account with this e-mail already exists");
        }
        String country = s(in, "country").isEmpty() ? s(obj(db, "location"), "countryCode") : s(in, "country");
        JsonObject account = newAccount(type, name, email, s(in, "password"), country);
        account.add(type.equals("parent") ? "students" : "classes", new JsonArray());
        if (type.equals("parent") && !s(in, "studentName").isEmpty()) {
            arr(account, "students").add(s(newStudent(s(in, "studentName"), account), "u"));
        }
        session(token).add(s(account, "u"));
        return user(account);
    }

    private JsonObject forgot(JsonObject in) {
        JsonObject account = byLogin(s(in, "email"));
        if (account == null || "student".equals(s(account, "type"))) {
            throw new Failure(404, "No account with the e-mail " + s(in, "email"));
        }
        // Only the message comes back: nothing is sent and no reset link exists, whatever the text
        // tells the user.
        return ok("We sent a link to reset your password to " + s(account, "username"));
    }

    private JsonObject logout(String token, JsonObject in) {
        JsonObject account = account(s(in, "u"));
        return ok(session(token).remove(s(account, "u")) ? "Signed out" : "Was not signed in");
    }

    private JsonArray users(JsonObject in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(in, "users")) {
            JsonObject account = find("accounts", "u", s(e.getAsJsonObject(), "u"));
            if (account != null) {
                out.add(user(account));
            }
        }
        return out;
    }

    private JsonObject addClass(JsonObject in) {
        JsonObject teacher = account(s(in, "u"));
        if (!"teacher".equals(s(teacher, "type"))) {
            throw new Failure(403, "Only teachers add classes");
        }
        if (s(in, "className").isEmpty() || s(in, "classGrade").isEmpty()) {
            throw new Failure(400, "Enter the class name and grade");
        }
        JsonObject clazz = new JsonObject();
        clazz.addProperty("classID", "c" + next++);
        clazz.addProperty("name", s(in, "className"));
        clazz.addProperty("grade", s(in, "classGrade"));
        clazz.addProperty("created", now());
        clazz.add("students", new JsonArray());
        for (JsonElement name : arr(in, "studentNames")) {
            if (!name.getAsString().trim().isEmpty()) {
                arr(clazz, "students").add(s(newStudent(name.getAsString().trim(), teacher), "u"));
            }
        }
        arr(db, "classes").add(clazz);
        arr(teacher, "classes").add(s(clazz, "classID"));
        return user(teacher);
    }

    private JsonObject newAccount(String type, String name, String username, String password, String country) {
        JsonObject a = new JsonObject();
        a.addProperty("u", "u" + next++);
        a.addProperty("type", type);
        a.addProperty("name", name);
        a.addProperty("username", username);
        a.addProperty("password", password);
        a.addProperty("country", country);
        a.addProperty("premium", false);
        a.addProperty("accessStatus", "Limited access");
        a.addProperty("lock", true);
        a.addProperty("lockCall", UPGRADE_CALL);
        a.addProperty("lockCallKey", type + "Upgrade");
        arr(db, "accounts").add(a);
        return a;
    }

    /** A student made by a parent or teacher signs in with a username from the name and that adult's password. */
    private JsonObject newStudent(String name, JsonObject adult) {
        String stem = name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "");
        String username = stem.isEmpty() ? "student" : stem;
        for (int i = 2; byLogin(username) != null; i++) {
            username = stem + i;
        }
        JsonObject student = newAccount("student", name, username, s(adult, "password"), s(adult, "country"));
        student.addProperty("studentID", String.valueOf(1000 + next++));
        student.addProperty("active", "0");
        return student;
    }

    /** The user as the app reads it: type, security data, premium, counts, and students or classes. */
    private JsonObject user(JsonObject account) {
        JsonObject o = account.deepCopy();
        o.remove("password");
        String u = s(account, "u");
        String type = s(account, "type");
        o.addProperty("messages", unread(u, audience(u, "", "")));
        o.addProperty("taskCount", String.valueOf(openTasks(account)));
        if (type.equals("parent")) {
            o.add("students", accounts(arr(account, "students")));
        } else if (type.equals("teacher")) {
            JsonArray classes = new JsonArray();
            for (JsonElement id : arr(account, "classes")) {
                classes.add(classJson(find("classes", "classID", id.getAsString())));
            }
            o.add("classes", classes);
        } else if (type.equals("student")) {
            o.addProperty("homework", String.valueOf(openTasks(account)));
        }
        return o;
    }

    private JsonObject classJson(JsonObject clazz) {
        JsonObject o = new JsonObject();
        o.addProperty("classID", s(clazz, "classID"));
        o.addProperty("name", s(clazz, "name"));
        o.addProperty("type", "class");
        o.addProperty("created", s(clazz, "created"));
        o.addProperty("homework", String.valueOf(all("tasks", "sf", s(clazz, "classID")).size()));
        o.add("students", accounts(arr(clazz, "students")));
        return o;
    }

    private JsonArray accounts(JsonArray us) {
        JsonArray out = new JsonArray();
        for (JsonElement u : us) {
            out.add(user(account(u.getAsString())));
        }
        return out;
    }

    private JsonObject account(String u) {
        JsonObject account = u.isEmpty() ? null : find("accounts", "u", u);
        if (account == null) {
            throw new Failure(404, "Unknown account");
        }
        return account;
    }

    private JsonObject byLogin(String login) {
        for (JsonElement e : arr(db, "accounts")) {
            if (s(e.getAsJsonObject(), "username").equalsIgnoreCase(login.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A parent manages its students; a teacher its classes and their students. */
    private boolean manages(JsonObject adult, String sf) {
        if ("parent".equals(s(adult, "type"))) {
            return contains(arr(adult, "students"), sf);
        }
        if ("teacher".equals(s(adult, "type"))) {
            for (JsonElement id : arr(adult, "classes")) {
                if (id.getAsString().equals(sf) || contains(arr(find("classes", "classID", id.getAsString()), "students"), sf)) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<String> classesOf(String studentU) {
        List<String> out = new ArrayList<>();
        for (JsonElement c : arr(db, "classes")) {
            if (contains(arr(c.getAsJsonObject(), "students"), studentU)) {
                out.add(s(c.getAsJsonObject(), "classID"));
            }
        }
        return out;
    }

    /** The students whose results count for a student's u or a class id. */
    private List<String> learners(String target) {
        List<String> out = new ArrayList<>();
        JsonObject clazz = find("classes", "classID", target);
        if (clazz != null) {
            for (JsonElement u : arr(clazz, "students")) {
                out.add(u.getAsString());
            }
        } else if ("student".equals(s(find("accounts", "u", target), "type"))) {
            out.add(target);
        }
        return out;
    }

    /** The students or classes a parent or teacher picks from, the one named by sf (else the first) selected. */
    private JsonArray entities(JsonObject account, String sf) {
        JsonArray out = new JsonArray();
        boolean parent = "parent".equals(s(account, "type"));
        if (parent || "teacher".equals(s(account, "type"))) {
            for (JsonElement id : arr(account, parent ? "students" : "classes")) {
                JsonObject e = new JsonObject();
                e.addProperty("name", s(parent ? account(id.getAsString()) : find("classes", "classID", id.getAsString()), "name"));
                e.addProperty("sf", id.getAsString());
                e.addProperty("selected", sf.isEmpty() ? out.size() == 0 : sf.equals(id.getAsString()));
                out.add(e);
            }
        }
        return out;
    }

    /** Whose progress and tasks are shown: the student itself, or the selected student or class. */
    private String target(JsonObject account, JsonArray entities) {
        if ("student".equals(s(account, "type"))) {
            return s(account, "u");
        }
        for (JsonElement e : entities) {
            if (e.getAsJsonObject().get("selected").getAsBoolean()) {
                return s(e.getAsJsonObject(), "sf");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- news

    private Set<String> audience(String u, String classId, String studentId) {
        Set<String> out = new HashSet<>();
        if (!u.isEmpty()) {
            out.add(u);
            out.addAll(classesOf(u));
        }
        if (!classId.isEmpty()) {
            out.add(classId);
        }
        JsonObject student = studentId.isEmpty() ? null : find("accounts", "studentID", studentId);
        if (student != null) {
            out.add(s(student, "u"));
        }
        return out;
    }

    private List<JsonObject> visibleNews(Set<String> audience) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(db, "news")) {
            JsonArray to = arr(e.getAsJsonObject(), "to");
            boolean visible = to.size() == 0;
            for (JsonElement t : to) {
                visible |= audience.contains(t.getAsString());
            }
            if (visible) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private int unread(String reader, Set<String> audience) {
        int count = 0;
        for (JsonObject n : visibleNews(audience)) {
            count += contains(arr(obj(db, "newsRead"), reader), s(n, "id")) ? 0 : 1;
        }
        return count;
    }

    private JsonArray alerts(String token, JsonObject in) {
        String u = s(in, "u");
        JsonObject o = single("alerts", String.valueOf(unread(u.isEmpty() ? token : u, audience(u, "", ""))));
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }

    /** The reader's news, newest first; reading them marks them read. */
    private JsonArray news(String token, JsonObject in) {
        String u = s(in, "u");
        String reader = u.isEmpty() ? token : u;
        JsonObject read = obj(db, "newsRead");
        if (!read.has(reader)) {
            read.add(reader, new JsonArray());
        }
        List<JsonObject> visible = visibleNews(audience(u, s(in, "class_id_key"), s(in, "student_id_key")));
        JsonArray out = new JsonArray();
        for (int i = visible.size() - 1; i >= 0; i--) {
            JsonObject o = visible.get(i).deepCopy();
            if (!contains(arr(read, reader), s(o, "id"))) {
                arr(read, reader).add(s(o, "id"));
            }
            o.remove("id");
            o.remove("to");
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- curricula and catalogue

    private JsonObject curriculumOf(String u, String token) {
        JsonObject account = find("accounts", "u", u);
        String key = s(obj(db, "curriculumChoices"), u.isEmpty() ? token : u);
        if (key.isEmpty()) {
            key = account != null ? s(account, "country") : s(obj(db, "location"), "countryCode");
        }
        JsonObject curriculum = find("curricula", "key", key);
        return curriculum != null ? curriculum : arr(db, "curricula").get(0).getAsJsonObject();
    }

    private JsonObject curriculumOptions(String token, JsonObject in) {
        String chosen = s(curriculumOf(s(in, "u"), token), "key");
        JsonArray options = new JsonArray();
        for (JsonElement e : arr(db, "curricula")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("key", s(c, "key"));
            o.addProperty("name", s(c, "name"));
            o.addProperty("imageUrl", s(c, "imageUrl"));
            o.addProperty("selected", s(c, "key").equals(chosen));
            options.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("curriculumOptions", options);
        return out;
    }

    private JsonObject saveCurriculum(String token, JsonObject in) {
        String u = s(in, "u");
        if (find("curricula", "key", s(in, "key")) == null) {
            throw new Failure(404, "Unknown curriculum");
        }
        if (!u.isEmpty()) {
            account(u);
        }
        obj(db, "curriculumChoices").addProperty(u.isEmpty() ? token : u, s(in, "key"));
        return ok("Curriculum saved");
    }

    private JsonArray grades(JsonObject in) {
        JsonObject grades = obj(db, "grades");
        if (!grades.has(s(in, "country"))) {
            throw new Failure(404, "No grades for the country " + s(in, "country"));
        }
        return grades.get(s(in, "country")).getAsJsonArray();
    }

    /**
     * The contents around tocKey (a course, topic or subtopic; none: the first course of the user's
     * curriculum): the curriculum's courses, the course's topics, the topic's subtopics, and the
     * boxes of the subtopic (or topic) with progress and task flags for the selected student or class.
     */
    private JsonObject toc(String token, JsonObject in) {
        String u = s(in, "u");
        JsonObject account = u.isEmpty() ? null : account(u);
        String key = s(in, "tocKey");
        if (key.isEmpty()) {
            key = s(arr(curriculumOf(u, token), "courses").get(0).getAsJsonObject(), "tocKey");
        }
        JsonObject[] place = null;
        for (JsonElement cur : arr(db, "curricula")) {
            for (JsonElement course : arr(cur.getAsJsonObject(), "courses")) {
                JsonArray topics = arr(course.getAsJsonObject(), "topics");
                for (JsonElement topic : topics) {
                    JsonArray subs = arr(topic.getAsJsonObject(), "subTopics");
                    for (JsonElement sub : subs) {
                        if (s(sub.getAsJsonObject(), "tocKey").equals(key)) {
                            place = places(cur, course, topic, sub);
                        }
                    }
                    if (place == null && (s(topic.getAsJsonObject(), "tocKey").equals(key)
                            || s(course.getAsJsonObject(), "tocKey").equals(key) && topic == topics.get(0))) {
                        place = places(cur, course, topic, subs.size() > 0 ? subs.get(0) : null);
                    }
                }
            }
        }
        if (place == null) {
            throw new Failure(404, "Unknown contents " + key);
        }
        JsonArray entities = entities(account, s(in, "sf"));
        String target = target(account, entities);
        JsonObject out = new JsonObject();
        out.add("courses", choices(arr(place[0], "courses"), place[1]));
        out.add("topics", choices(arr(place[1], "topics"), place[2]));
        out.add("subTopics", choices(arr(place[2], "subTopics"), place[3]));
        JsonArray boxes = new JsonArray();
        for (JsonElement e : arr(place[3] != null ? place[3] : place[2], "boxes")) {
            JsonObject box = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("heading", s(box, "heading"));
            o.addProperty("headingIcon", s(box, "headingIcon"));
            o.addProperty("st", s(box, "st"));
            JsonArray outcomes = new JsonArray();
            for (JsonElement oc : arr(box, "outcomes")) {
                JsonObject outcome = new JsonObject();
                outcome.addProperty("name", s(oc.getAsJsonObject(), "name"));
                outcome.addProperty("outcomeKey", s(oc.getAsJsonObject(), "outcomeKey"));
                outcomes.add(outcome);
            }
            o.add("outcomes", outcomes);
            addProgress(o, target, box);
            if (target != null) {
                o.addProperty("taskSet", find("tasks", "st", s(box, "st"), "sf", target) != null);
            }
            boxes.add(o);
        }
        out.add("boxes", boxes);
        out.add("tocUserEntities", entities);
        return out;
    }

    private static JsonObject[] places(JsonElement... nodes) {
        JsonObject[] out = new JsonObject[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            out[i] = nodes[i] == null ? null : nodes[i].getAsJsonObject();
        }
        return out;
    }

    private static JsonArray choices(JsonArray nodes, JsonObject chosen) {
        JsonArray out = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject o = new JsonObject();
            o.addProperty("name", s(e.getAsJsonObject(), "name"));
            o.addProperty("tocKey", s(e.getAsJsonObject(), "tocKey"));
            o.addProperty("selected", e.equals(chosen));
            out.add(o);
        }
        return out;
    }

    private JsonObject outcome(JsonObject in) {
        Entry entry = entry("outcomes", "outcomeKey", s(in, "outcomeKey"));
        JsonObject account = s(in, "u").isEmpty() ? null : account(s(in, "u"));
        String target = target(account, entities(account, s(in, "sf")));
        JsonObject out = new JsonObject();
        out.addProperty("heading", s(entry.node, "name"));
        out.addProperty("gradeIcon", s(entry.node, "gradeIcon"));
        out.addProperty("gradeLabel", s(entry.node, "gradeLabel"));
        addProgress(out, target, entry.node);
        JsonArray sections = new JsonArray();
        for (JsonElement e : arr(entry.node, "sections")) {
            JsonObject section = new JsonObject();
            section.addProperty("heading", s(e.getAsJsonObject(), "heading"));
            JsonArray activities = new JsonArray();
            for (JsonElement a : arr(e.getAsJsonObject(), "activities")) {
                activities.add(activity(a.getAsJsonObject(), target));
            }
            section.add("activities", activities);
            sections.add(section);
        }
        out.add("sections", sections);
        return out;
    }

    /** An activity as the app reads it; a result picture when the student shown has done it. */
    private JsonObject activity(JsonObject a, String target) {
        JsonObject o = a.deepCopy();
        List<String> learners = learners(target);
        if (learners.size() == 1 && done(learners.get(0), s(a, "activityId"))) {
            o.addProperty("resultImg", base + "img/result-done.png");
        }
        return o;
    }

    /** The catalogue entries whose names contain the query, each with the contents key that opens it. */
    private JsonObject search(JsonObject in) {
        String query = s(in, "query").trim().toLowerCase(Locale.US);
        if (query.isEmpty()) {
            throw new Failure(400, "Enter a search term");
        }
        JsonArray results = new JsonArray();
        for (Entry e : entries) {
            String name = plain(name(e.node));
            if (!e.kind.equals("curricula") && !e.kind.equals("sections") && name.toLowerCase(Locale.US).contains(query)) {
                JsonObject o = new JsonObject();
                o.addProperty("fileType", e.kind.equals("activities") ? s(e.node, "contentType") : e.kind);
                o.addProperty("heading", name);
                o.addProperty("subHeading", e.path);
                o.addProperty("key", e.key);
                results.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("heading", results.size() + " results for \"" + s(in, "query").trim() + "\"");
        out.add("results", results);
        return out;
    }

    private void walk(JsonObject node, String kind, String key, String path) {
        key = node.has("tocKey") ? s(node, "tocKey") : key;
        entries.add(new Entry(kind, key, path, node));
        String here = !node.has("tocKey") ? path : path.isEmpty() ? plain(name(node)) : path + " &rsaquo; " + plain(name(node));
        for (String child : CHILDREN) {
            for (JsonElement e : arr(node, child)) {
                walk(e.getAsJsonObject(), child, key, here);
            }
        }
    }

    private Entry entry(String kind, String field, String value) {
        for (Entry e : entries) {
            if (e.kind.equals(kind) && s(e.node, field).equals(value)) {
                return e;
            }
        }
        throw new Failure(404, "Unknown " + field + " " + value);
    }

    // ---------------------------------------------------------------- tasks and results

    private JsonObject addTask(JsonObject in) {
        JsonObject account = account(s(in, "u"));
        String sf = s(in, "sf");
        String st = s(in, "st");
        if (!"parent".equals(s(account, "type")) && !"teacher".equals(s(account, "type"))) {
            throw new Failure(403, "Only parents and teachers set tasks");
        }
        if (sf.isEmpty()) {
            throw new Failure(400, "Choose a student or class");
        }
        if (!manages(account, sf)) {
            throw new Failure(403, "This student or class is not linked to your account");
        }
        entry("boxes", "st", st);
        JsonObject task = find("tasks", "st", st, "sf", sf);
        boolean set = flag(in, "taskSet");
        if (set && task == null) {
            task = new JsonObject();
            task.addProperty("st", st);
            task.addProperty("sf", sf);
            task.addProperty("setBy", s(account, "u"));
            task.addProperty("date", now());
            arr(db, "tasks").add(task);
        } else if (!set && task != null) {
            arr(db, "tasks").remove(task);
        }
        return single("taskSet", find("tasks", "st", st, "sf", sf) != null);
    }

    /** A student's tasks (its own and its classes'), or those set for a parent's or teacher's selected student or class. */
    private JsonObject userTask(JsonObject in) {
        JsonObject account = account(s(in, "u"));
        boolean student = "student".equals(s(account, "type"));
        boolean showCompleted = flag(in, "showCompleted");
        JsonArray entities = entities(account, s(in, "sf"));
        String target = target(account, entities);
        JsonArray tasks = new JsonArray();
        int open = 0;
        for (JsonObject task : tasksFor(account, target)) {
            JsonObject box = entry("boxes", "st", s(task, "st")).node;
            int percent = percent(student ? learners(s(account, "u")) : learners(target), box);
            if (student && !showCompleted && percent == 100) {
                continue;
            }
            open += percent < 100 ? 1 : 0;
            JsonObject o = new JsonObject();
            o.addProperty("taskKey", s(task, "st") + "@" + s(task, "sf"));
            o.addProperty("st", s(task, "st"));
            o.addProperty("heading", s(box, "heading"));
            o.addProperty("headingIcon", s(box, "headingIcon"));
            o.addProperty("type", course(s(task, "st")));
            o.addProperty("date", s(task, "date"));
            o.add("progress", progress(percent));
            o.addProperty("focus", percent < 100 ? 1 : 0);
            tasks.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("taskCount", String.valueOf(open));
        out.add("tasks", tasks);
        out.add("userEntityList", entities);
        out.addProperty("showCompleted", showCompleted);
        out.addProperty("userType", s(account, "type"));
        return out;
    }

    private JsonObject userTaskDetails(JsonObject in) {
        JsonObject account = account(s(in, "u"));
        boolean student = "student".equals(s(account, "type"));
        boolean showCompleted = flag(in, "showCompleted");
        String taskKey = s(in, "taskKey");
        int at = taskKey.lastIndexOf('@');
        JsonObject task = at < 0 ? null : find("tasks", "st", taskKey.substring(0, at), "sf", taskKey.substring(at + 1));
        if (task == null) {
            throw new Failure(404, "No such task");
        }
        String sf = s(task, "sf");
        if (student ? !sf.equals(s(account, "u")) && !classesOf(s(account, "u")).contains(sf) : !manages(account, sf)) {
            throw new Failure(403, "This task is not set for your account");
        }
        String target = student ? s(account, "u") : sf;
        JsonObject box = entry("boxes", "st", s(task, "st")).node;
        int percent = percent(learners(target), box);
        JsonArray activities = new JsonArray();
        for (JsonObject a : activities(box)) {
            if (!(student && !showCompleted && done(target, s(a, "activityId")))) {
                activities.add(activity(a, target));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("userType", s(account, "type"));
        out.addProperty("showCompleted", showCompleted);
        out.add("activities", activities);
        out.addProperty("heading", s(box, "heading"));
        out.addProperty("type", course(s(task, "st")));
        out.addProperty("gradeIcon", s(arr(box, "outcomes").get(0).getAsJsonObject(), "gradeIcon"));
        out.addProperty("focus", percent < 100 ? 1 : 0);
        out.add("progress", progress(percent));
        out.addProperty("progressUrl", "teacher".equals(s(account, "type")) ? "/teacher-results?task=" + taskKey : "");
        return out;
    }

    private List<JsonObject> tasksFor(JsonObject account, String target) {
        List<String> targets = new ArrayList<>();
        if ("student".equals(s(account, "type"))) {
            targets.addAll(classesOf(s(account, "u")));
        }
        targets.add(target);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(db, "tasks")) {
            if (targets.contains(s(e.getAsJsonObject(), "sf"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** A student's open tasks; the tasks a parent or teacher has set. */
    private int openTasks(JsonObject account) {
        int count = 0;
        if ("student".equals(s(account, "type"))) {
            for (JsonObject task : tasksFor(account, s(account, "u"))) {
                count += percent(learners(s(account, "u")), entry("boxes", "st", s(task, "st")).node) < 100 ? 1 : 0;
            }
        } else {
            count = all("tasks", "setBy", s(account, "u")).size();
        }
        return count;
    }

    private JsonObject setResult(JsonObject in) {
        JsonObject account = account(s(in, "u"));
        entry("activities", "activityId", s(in, "activityId"));
        JsonObject result = new JsonObject();
        result.addProperty("u", s(account, "u"));
        result.addProperty("activityId", s(in, "activityId"));
        arr(db, "results").add(result);
        return ok("Result recorded");
    }

    private boolean done(String u, String activityId) {
        return find("results", "u", u, "activityId", activityId) != null;
    }

    /** The activities under a box or an outcome. */
    private static List<JsonObject> activities(JsonObject node) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement o : arr(node, "outcomes")) {
            out.addAll(activities(o.getAsJsonObject()));
        }
        for (JsonElement section : arr(node, "sections")) {
            for (JsonElement a : arr(section.getAsJsonObject(), "activities")) {
                out.add(a.getAsJsonObject());
            }
        }
        return out;
    }

    /** The share of the node's activities done, averaged over the learners; -1 without learners. */
    private int percent(List<String> learners, JsonObject node) {
        List<JsonObject> activities = activities(node);
        if (learners.isEmpty() || activities.isEmpty()) {
            return learners.isEmpty() ? -1 : 0;
        }
        int sum = 0;
        for (String u : learners) {
            int done = 0;
            for (JsonObject a : activities) {
                done += done(u, s(a, "activityId")) ? 1 : 0;
            }
            sum += done * 100 / activities.size();
        }
        return sum / learners.size();
    }

    private void addProgress(JsonObject out, String target, JsonObject node) {
        int percent = percent(learners(target), node);
        if (percent >= 0) {
            out.add("progress", progress(percent));
        }
    }

    private static JsonObject progress(int percent) {
        percent = Math.max(percent, 0);
        JsonObject o = new JsonObject();
        o.addProperty("green", String.valueOf(percent));
        o.addProperty("yellow", "0");
        o.addProperty("red", "0");
        o.addProperty("grey", String.valueOf(100 - percent));
        o.addProperty("completed", String.valueOf(percent));
        return o;
    }

    private String course(String st) {
        return entry("boxes", "st", st).path.split(" &rsaquo; ")[0];
    }

    // ---------------------------------------------------------------- banners and purchases

    /** The banners of the lock call for the given lock call key, else its general ones. */
    private JsonArray banners(String lockCall, JsonObject in) {
        JsonArray general = new JsonArray();
        JsonArray keyed = new JsonArray();
        for (JsonElement e : arr(db, "banners")) {
            JsonObject b = e.getAsJsonObject();
            if (s(b, "lockCall").equals(lockCall)) {
                if (!b.has("lockCallKey")) {
                    general.add(b);
                } else if (s(b, "lockCallKey").equals(s(in, "lockCallKey"))) {
                    keyed.add(b);
                }
            }
        }
        return keyed.size() > 0 ? keyed : general;
    }

    private JsonObject purchaseTokens(JsonObject in) {
        obj(db, "purchaseTokens").add(s(account(s(in, "u")), "u"), in);
        return ok("Purchase tokens registered");
    }

    // ---------------------------------------------------------------- JSON helpers

    /** The entries of the db's list whose fields hold the given values (field, value, field, value...). */
    private List<JsonObject> all(String list, String... fieldValues) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(db, list)) {
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                match &= s(e.getAsJsonObject(), fieldValues[i]).equals(fieldValues[i + 1]);
            }
            if (match) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject find(String list, String... fieldValues) {
        List<JsonObject> found = all(list, fieldValues);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonArray()) {
            return new JsonArray();
        }
        return o.getAsJsonArray(key);
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String name(JsonObject node) {
        return node.has("name") ? s(node, "name") : s(node, "heading");
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static String plain(String html) {
        return html.replaceAll("<[^>]*>", "");
    }

    private static JsonObject single(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else {
            o.addProperty(key, String.valueOf(value));
        }
        return o;
    }

    private static JsonObject ok(String msg) {
        JsonObject o = single("ok", true);
        o.addProperty("msg", msg);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
