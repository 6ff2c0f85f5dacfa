// Stands in for the feedback server of com.nearme.feedback (UrlProvider's servers): the feedback page,
// feedback sent from it, the new-reply query and the log upload, in the formats QueryTask describes.
// Feedback is kept per device (the imei header, else the imei field the page sends); the server answers
// each new feedback with the reply data.json names ("feedbackReply"), unread until the page is shown.
package localserver;

import static localserver.LocalServer.Kind.JSON;
import static localserver.LocalServer.Kind.PAGE;
import static localserver.LocalServer.m;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

final class FeedbackApi {

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final LocalServer s;
    private final Map<String, List<JsonObject>> feedback = new HashMap<>();

    private FeedbackApi(LocalServer s) {
        this.s = s;
    }

    static void register(LocalServer s) {
        FeedbackApi a = new FeedbackApi(s);
        s.route(PAGE, "feedback.html", a::page);
        s.route(JSON, "index.php?q=index/add", a::add);
        s.route(JSON, "index.php?q=index/newreply", r -> a.feedback.containsKey(device(r))
                ? m("status", "suc", "info", String.valueOf(a.unread(a.of(r)).size())) : m("status", "suc", "info", "false"));
        s.route(JSON, "index.php?q=index/uploadlog", a::uploadLog);
    }

    static String device(LocalServer.Req r) {
        return r.header("imei") != null ? r.header("imei") : String.valueOf(r.s("imei"));
    }

    List<JsonObject> of(LocalServer.Req r) {
        return feedback.computeIfAbsent(device(r), k -> new ArrayList<>());
    }

    List<JsonObject> unread(List<JsonObject> list) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject f : list) {
            f.getAsJsonArray("replies").forEach(e -> {
                if (!e.getAsJsonObject().get("read").getAsBoolean())
                    replies.add(e.getAsJsonObject());
            });
        }
        return replies;
    }

    Object add(LocalServer.Req r) {
        if (r.s("content") == null || r.s("content").trim().isEmpty())
            return m("status", "fail", "info", "Empty feedback");
        JsonArray replies = new JsonArray();
        replies.add(s.o("text", s.data.get("feedbackReply").getAsString(), "time", System.currentTimeMillis(), "read", false));
        JsonObject f = s.o("fid", String.valueOf(++s.nextId), "content", r.s("content").trim(), "time", System.currentTimeMillis(),
                "log", new JsonArray(), "replies", replies);
        of(r).add(f);
        return m("status", "suc", "info", f.get("fid").getAsString());
    }

    /** Multipart fields fid and file (gzip of log lines); the lines go with the device's feedback fid. */
    Object uploadLog(LocalServer.Req r) throws IOException {
        Map<String, String> parts = new HashMap<>();
        String type = String.valueOf(r.header("Content-Type"));
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            if (head > 0 && name.find() && name.start() < head && part.endsWith("\r\n"))
                parts.put(name.group(1), part.substring(head + 4, part.length() - 2));
        }
        JsonObject f = null;
        for (JsonObject x : of(r)) {
            if (x.get("fid").getAsString().equals(parts.get("fid")))
                f = x;
        }
        if (f == null || !parts.containsKey("file"))
            return m("status", "fail", "info", "No such feedback");
        byte[] gz = parts.get("file").getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(new GZIPInputStream(new ByteArrayInputStream(gz)).readAllBytes(), StandardCharsets.UTF_8);
        for (String line : text.split("\n")) {
            if (!line.isEmpty())
                f.getAsJsonArray("log").add(line);
        }
        return m("status", "suc", "info", f.getAsJsonArray("log").size() + " lines");
    }

    /** The device's feedback with the replies (now read) and the logs sent for it, and a form for new feedback. */
    Object page(LocalServer.Req r) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Feedback</title></head><body><h1>Feedback</h1>");
        for (JsonObject f : of(r)) {
            sb.append("<div id=\"fb").append(f.get("fid").getAsString()).append("\"><h3>#").append(f.get("fid").getAsString()).append(' ')
                    .append(escape(f.get("content").getAsString())).append("</h3>");
            for (JsonElement e : f.getAsJsonArray("replies")) {
                sb.append("<p>").append(escape(e.getAsJsonObject().get("text").getAsString())).append("</p>");
                e.getAsJsonObject().addProperty("read", true);
            }
            sb.append("<pre>");
            f.getAsJsonArray("log").forEach(line -> sb.append(escape(line.getAsString())).append('\n'));
            sb.append("</pre></div>");
        }
        return sb.append("<textarea id=\"content\"></textarea><button onclick=\"send()\">Send</button>")
                .append("<button onclick=\"HeaderInterface.finishActivity()\">Close</button><script>function send() {")
                .append(" var x = new XMLHttpRequest(); x.open('POST', 'index.php?q=index/add');")
                .append(" x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');")
                .append(" x.onload = function() { var fid = JSON.parse(x.responseText).info; var now = new Date().getTime();")
                .append(" HeaderInterface.sendLog(JSON.stringify({fid: fid, logStartTime: now - 7200000, logEndTime: now})); location.reload(); };")
                .append(" x.send('content=' + encodeURIComponent(document.getElementById('content').value) + '&' + HeaderInterface.getHeader()); }")
                .append("</script></body></html>").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
