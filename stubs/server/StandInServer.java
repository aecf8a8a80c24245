/*
 * Stand-in for the app's own backend server, which can't be had here: the graphics effects
 * (/api/public/v1/graphics/...), the cloud tasks (task/create, task/query, task/cancel) and the push
 * token (push/update_token), the home module config (any GET with pageId), the cartoon templates,
 * cartoon and baby reports, the video cartoon, translate, body segmentation, the statistics upload and purchase
 * verification; and for the Alibaba OSS bucket the photos are uploaded to (PUT and GET of objects,
 * path style). One small HTTP/1.1 server on a free localhost port (a plain socket: the JDK's
 * com.sun.net.httpserver would rename the ETag header the OSS SDK reads), run by the start runner and
 * the tests; start() points the app at it through the system property
 * app.server.url, which app.remote.ServiceLocator and app.upload.OssHolder read.
 *
 * Every answer is computed from the request: an effect answers with a visible change of the image it
 * was given (grey for aging, inverted colours for the others) when that image was uploaded here, else
 * with the image's own URL; a task lives in memory, is queued, runs and finishes (or is cancelled);
 * the cartoon templates list what the local data holds (res/raw/home_templates.json, assets/home_template/); the
 * module config serves what the app does not hold: the scenes each page offers beside its own module (SCENES; their
 * preview videos served from res/raw/) and the Body Aging template (its preview video, previews/*.mp4, is made from
 * its preview image); the funny
 * templates (templates/funny_*.zip: alpha video and Lottie frames), the AI figure styles (module 136993) and the template zips (templates/*.zip: an
 * aging body-seg template video, a style's settings) are made here; uploads are kept and served back; statistics are accepted; purchase
 * verification is refused, always. Bodies are plain JSON: the code sends "X-Crypto: des" as a header
 * only and encrypts nothing on these calls, so the header is ignored.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;
import javax.imageio.ImageIO;

public final class StandInServer {
    /** The setting the app reads: the base URL that replaces the hosts the code names. */
    public static final String URL_PROPERTY = "app.server.url";
    /** How long a task stays queued (status 1), then runs (status 2) before it finishes (status 3). */
    static final long QUEUED_MS = 300, RUN_MS = 1200;

    private static StandInServer running;

    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private final File dataDir;
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);
    /** Stored objects (uploads and effect results) by path. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    public final Map<Long, Task> tasks = new ConcurrentHashMap<>();
    public final List<String> pushTokens = new CopyOnWriteArrayList<>();
    /** The user each uploaded push token was sent for (the body's user_id), by token. */
    public final Map<String, String> pushTokenUsers = new ConcurrentHashMap<>();
    public final List<String> statistics = new CopyOnWriteArrayList<>();

    /** A cloud task: queued, then running, then done; or cancelled (status 4). */
    public static final class Task {
        public final long id;
        final int graphicsType;
        final long created = System.currentTimeMillis();
        final String resultUrl;
        volatile boolean cancelled;

        Task(long id, int graphicsType, String resultUrl) {
            this.id = id;
            this.graphicsType = graphicsType;
            this.resultUrl = resultUrl;
        }

        public int status() {
            long age = System.currentTimeMillis() - created;
            return cancelled ? 4 : age < QUEUED_MS ? 1 : age < QUEUED_MS + RUN_MS ? 2 : 3;
        }
    }

    /** Starts the server once per class loader (or returns the running one) and points the app at it. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer(new File("src/main"));
        }
        System.setProperty(URL_PROPERTY, running.url());
        return running;
    }

    private StandInServer(File dataDir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        this.dataDir = dataDir;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        workers.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    workers.execute(() -> serve(connection));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    /** One request and its answer on a connection, which is then closed. */
    static final class Exchange {
        String method, path, query;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body;
        final Map<String, String> replyHeaders = new LinkedHashMap<>();
    }

    private void serve(Socket connection) {
        try (connection) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            OutputStream out = connection.getOutputStream();
            String[] line = readLine(in).split(" ");
            Exchange ex = new Exchange();
            ex.method = line[0];
            URI uri = URI.create(line[1]);
            ex.path = uri.getPath();
            ex.query = uri.getRawQuery();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                ex.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(ex.headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            ex.body = readBody(in, ex.headers);
            handle(ex, out);
        } catch (IOException | RuntimeException ignored) {
            // A broken connection ends with it.
        }
    }

    private void handle(Exchange ex, OutputStream os) throws IOException {
        try {
            String method = ex.method;
            String path = ex.path;
            byte[] body = ex.body;
            if ("PUT".equals(method)) {
                objects.put(path, body);
                ex.replyHeaders.put("ETag", "\"" + md5(body) + "\"");
                ex.replyHeaders.put("x-oss-request-id", "stand-in-" + ids.incrementAndGet());
                send(ex, os, 200, "application/xml", new byte[0]);
            } else if ("GET".equals(method) && objects.containsKey(path)) {
                send(ex, os, 200, contentType(path), objects.get(path));
            } else if ("GET".equals(method) && path.startsWith("/assets/")) {
                File file = new File(dataDir, path.substring(1));
                if (file.isFile()) {
                    send(ex, os, 200, contentType(path), Files.readAllBytes(file.toPath()));
                } else {
                    json(ex, os, 404, error(404, "no such asset"));
                }
            } else if ("GET".equals(method) && path.startsWith("/previews/") && path.endsWith(".mp4")) {
                byte[] video = previewVideo(path);
                if (video != null) {
                    send(ex, os, 200, "video/mp4", video);
                } else {
                    json(ex, os, 404, error(404, "no preview image for " + path));
                }
            } else if ("GET".equals(method) && path.startsWith("/res/raw/")) {
                // The scenes' preview videos: the app's own raw videos.
                send(ex, os, 200, contentType(path), Files.readAllBytes(new File(dataDir, path.substring(1)).toPath()));
            } else if ("GET".equals(method) && path.startsWith("/templates/funny_") && path.endsWith(".zip")) {
                send(ex, os, 200, "application/zip", funnyTemplate());
            } else if ("GET".equals(method) && path.startsWith("/templates/ai_style_") && path.endsWith(".zip")) {
                send(ex, os, 200, "application/zip", aiStyleZip(path.substring("/templates/".length(), path.length() - 4)));
            } else if ("GET".equals(method) && path.startsWith("/templates/") && path.endsWith(".zip")) {
                send(ex, os, 200, "application/zip", bodySegTemplate());
            } else if ("GET".equals(method) && "136993".equals(query(ex, "pageId"))) {
                json(ex, os, 200, aiStyles());
            } else if ("GET".equals(method) && query(ex, "pageId") != null) {
                json(ex, os, 200, moduleConfig(query(ex, "pageId")));
            } else if (path.contains("verify") || path.contains("purchase") || path.contains("subscription")) {
                JsonObject refused = new JsonObject();
                refused.addProperty("success", 0);
                refused.addProperty("errorResult", "purchase verification refused by the stand-in server");
                json(ex, os, 403, refused);
            } else if (path.contains("statistic")) {
                statistics.add(new String(body, StandardCharsets.UTF_8));
                JsonObject ok = error(0, null);
                ok.addProperty("success", 1);
                json(ex, os, 200, ok);
            } else if ("POST".equals(method)) {
                json(ex, os, 200, post(path, body.length == 0 ? new JsonObject() : JsonParser.parseString(
                        new String(body, StandardCharsets.UTF_8)).getAsJsonObject()));
            } else {
                json(ex, os, 404, error(404, "no such endpoint: " + method + " " + path));
            }
        } catch (RuntimeException e) {
            json(ex, os, 400, error(400, String.valueOf(e)));
        }
    }

    private JsonObject post(String path, JsonObject in) {
        if (path.endsWith("/graphics/task/create")) {
            int type = in.has("graphics_type") ? in.get("graphics_type").getAsInt() : 0;
            Task task = new Task(ids.incrementAndGet(), type, effect(firstUrl(in), true));
            tasks.put(task.id, task);
            return data(taskJson(task));
        }
        if (path.endsWith("/graphics/task/query") || path.endsWith("/graphics/task/cancel")) {
            Task task = tasks.get(in.get("task_id").getAsLong());
            if (task == null) {
                return error(404, "task not found");
            }
            if (path.endsWith("/cancel")) {
                task.cancelled = true;
                return error(0, null);
            }
            return data(taskJson(task));
        }
        if (path.endsWith("/graphics/push/update_token")) {
            pushTokenUsers.put(in.get("token").getAsString(), in.has("user_id") ? in.get("user_id").getAsString() : "");
            pushTokens.add(in.get("token").getAsString());
            return error(0, null);
        }
        if (path.endsWith("/cartoon/template")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : localTemplates().getAsJsonArray("cartoon")) {
                JsonObject item = e.getAsJsonObject(), t = new JsonObject();
                String image = url() + "assets/home_template/cartoon/" + item.get("previewUrl").getAsString();
                // The report request sends template_id as a number (CartoonParam): numbered in list order.
                t.addProperty("template_id", String.valueOf(list.size() + 1));
                t.addProperty("template_name", item.get("templateName").getAsString());
                t.addProperty("template_image_url", image);
                t.addProperty("result_image_url", image);
                t.addProperty("is_free", item.get("isVip").getAsBoolean() ? 0 : 1);
                list.add(t);
            }
            JsonObject out = success();
            out.add("cartoon_templates", list);
            return out;
        }
        if (path.endsWith("/cartoon/report/generate")) {
            JsonObject report = new JsonObject(), out = success();
            String image = firstUrl(in);
            report.addProperty("report_id", "report-" + ids.incrementAndGet());
            report.addProperty("cartoon_image_url", effect(image, false));
            report.addProperty("author_image_url", image);
            out.add("cartoon_report", report);
            return out;
        }
        if (path.endsWith("/baby/report/generate")) {
            JsonObject report = new JsonObject(), out = success();
            String father = firstUrl(in.get("father_img")), mother = firstUrl(in.get("mother_img"));
            report.addProperty("baby_image_url", effect(father != null ? father : mother, false));
            report.addProperty("father_image_url", father);
            report.addProperty("mother_image_url", mother);
            report.add("ethnicity", in.get("ethnicity"));
            report.add("gender", in.get("gender"));
            report.addProperty("request_id", "baby-" + ids.incrementAndGet());
            out.add("baby_report", report);
            return out;
        }
        if (path.endsWith("/translate")) {
            // Translation into English: the text comes back as it was sent.
            JsonObject out = success();
            out.add("data", in.get("sourceText"));
            return out;
        }
        if (path.endsWith("/graphics/face_swap_v2") || path.endsWith("/graphics/face_fake")) {
            // The template-to-video effects: a short video of the changed face image.
            return videoReply(faceVideo(effect(string(in, "img_url"), false)), string(in, "img_url"));
        }
        if (path.endsWith("/graphics/cartoon_video")) {
            // The video cartoon: the uploaded video with its colours inverted.
            return videoReply(negatedVideo(string(in, "video_url")), string(in, "video_url"));
        }
        if (path.endsWith("/graphics/intelligent_art") && firstUrl(in) == null) {
            // AI draw from text alone: an image drawn from the prompt's words.
            JsonObject out = success(), d = new JsonObject();
            out.addProperty("error_code", 0);
            d.addProperty("result_url", drawn(string(in, "prompt")));
            d.addProperty("request_id", "req-" + ids.incrementAndGet());
            d.addProperty("seed", 1);
            out.add("data", d);
            return out;
        }
        // Every other effect (the graphics endpoints, body segmentation): the changed image, in the
        // fields each result class reads.
        String result = effect(firstUrl(in), path.contains("aging"));
        JsonObject out = success(), d = new JsonObject();
        out.addProperty("error_code", 0);
        d.addProperty("result_url", result);
        d.addProperty("result", result);
        d.addProperty("request_id", "req-" + ids.incrementAndGet());
        d.addProperty("seed", 1);
        out.add("data", d);
        out.addProperty("score_map", result);
        out.addProperty("label_map", result);
        out.addProperty("foreground", result);
        return out;
    }

    /**
     * The home module config for a page, keyed by module id: only what the app does not hold itself (it puts its own
     * local templates, res/raw/home_templates.json, beside these contents).
     */
    private JsonObject moduleConfig(String pageId) {
        JsonObject modules = new JsonObject();
        if (pageId.equals("131317")) {
            // The Time Machine module also offers a body-seg template video: its download is a zip made here.
            addContent(modules, "131317", "time_magic", "Body Aging", url() + "assets/home_template/time_magic/aging_10.png",
                    url() + "previews/time_magic/aging_10.mp4", url() + "templates/aging_body.zip", "");
        }
        addScenes(pageId, modules);
        return moduleReply(modules);
    }

    /**
     * The effects the home's pages offer beside their own module: page (the id the code asks the
     * module config for: a home section's key, the Top mix's 131317 and 131003, the animal page's 100001), the scene's module
     * id, its name (the card's label), preview (assets/home_template/), preview video (res/raw/),
     * otherMsg (the action's tag: a funny template's style, the emoji's picture kind; a Time
     * Machine video's task preset, a JSON object) and template zip. A scene is also served on its
     * own module's page (the funny face loader's 134909 and 134701, the funny cartoon, the face fakes).
     */
    private static final String[][] SCENES = {
        {"131317", "131317", "Aging Video", "time_magic/aging_80.png", "vd_age.mp4", "{\"fps\":8,\"steps\":20,\"max_age\":80}", ""},
        {"131003", "131003", "Comic style7", "cartoon/cartoon_comic.png", "preview_funny_cartoon.mp4", "", ""},
        {"131003", "131003", "Anime style31", "cartoon/cartoon_anime.png", "preview_funny_cartoon.mp4", "", ""},
        {"100006", "134909", "Dynamic Face", "ai_face/face_smile.png", "preview_funny_face.mp4", "style1", ""},
        {"100006", "134701", "Funny Face", "ai_face/face_wink.png", "preview_funny_face.mp4", "style2", "funny_face_2.zip"},
        {"100006", "135471", "Funny Cartoon", "cartoon/cartoon_anime.png", "preview_funny_cartoon.mp4", "style3", "funny_cartoon_3.zip"},
        {"100006", "153797", "AI Emoji", "ai_face/face_smile.png", "preview_ai_emoji.mp4", "image1", ""},
        {"100005", "100413", "Cartoon Photo", "cartoon/cartoon_comic.png", "", "", ""},
        {"100005", "131005", "Face Swap", "face_swap/swap_hero.png", "preview_funny_face.mp4", "", ""},
        {"100005", "131125", "Face Fake", "ai_face/face_smile.png", "preview_ai_emoji.mp4", "", ""},
        {"100005", "135889", "Face Fake Wink", "ai_face/face_wink.png", "preview_ai_emoji.mp4", "", ""},
        {"147759", "147759", "Body Edit", "ai_draw/ai_figure.png", "", "", ""},
        {"147759", "888887", "AI Draw", "ai_draw/ai_comb.png", "ai_background.mp4", "", ""},
        {"147759", "888891", "AI Figure", "ai_draw/ai_figure.png", "", "", ""},
        {"147759", "888890", "AI Combo", "ai_draw/ai_comb.png", "", "", ""},
        {"100001", "100001", "Animated Faces", "animal/animal_face.png", "", "", ""},
        {"100001", "100007", "Cat Face", "animal/animal_cat.png", "", "", ""},
        {"100001", "100008", "Animal Mix", "animal/animal_new.png", "", "", ""},
    };

    /** Adds the scenes of page pageId to its modules, as contents of their modules. */
    private void addScenes(String pageId, JsonObject modules) {
        for (String[] scene : SCENES) {
            if (!pageId.equals(scene[0]) && !pageId.equals(scene[1])) {
                continue;
            }
            addContent(modules, scene[1], scene[2], scene[2], url() + "assets/home_template/" + scene[3],
                    scene[4].isEmpty() ? "" : url() + "res/raw/" + scene[4], scene[6].isEmpty() ? "" : url() + "templates/" + scene[6], scene[5]);
        }
    }

    /** Adds one content to module id (made, named moduleName, when it isn't there yet), in the fields the code reads; its mapid is unique in the reply. */
    private static void addContent(JsonObject modules, String id, String moduleName, String name, String preview, String videoUrl,
            String downurl, String otherMsg) {
        if (!modules.has(id)) {
            JsonObject module = new JsonObject();
            module.addProperty("moduleId", id);
            module.addProperty("moduleName", moduleName);
            module.add("contents", new JsonArray());
            modules.add(id, module);
        }
        JsonArray contents = modules.getAsJsonObject(id).getAsJsonArray("contents");
        JsonObject info = new JsonObject(), content = new JsonObject(), copy = new JsonObject();
        info.addProperty("name", name);
        int mapid = 1;
        for (String module : modules.keySet()) {
            mapid += modules.getAsJsonObject(module).getAsJsonArray("contents").size();
        }
        info.addProperty("mapid", mapid);
        info.addProperty("preview", preview);
        info.addProperty("videoUrl", videoUrl);
        info.addProperty("downurl", downurl);
        info.addProperty("chargetype", 0);
        info.addProperty("stype", 0);
        info.addProperty("size", "0");
        copy.addProperty("subTitle", "Video Effects");
        content.add("contentInfo", info);
        content.add("copywriting", copy);
        content.addProperty("otherMsg", otherMsg);
        contents.add(content);
    }

    /**
     * A funny template (the zip a funny face or funny cartoon content downloads) as
     * UnzipModelCoroutine reads it: alpha.mp4, the template's one-second video at the export's
     * 720 x 1280 (made by Debian's ffmpeg); lottie/data.json, ten frames at 10 fps in which the
     * picked face (image asset img_0) gives way to the effect's picture (img_1), the two pictures
     * the face view's image delegate puts in; lottie/images/ with a stand-in picture of each.
     */
    private byte[] funnyTemplate() throws IOException {
        String still = "{\"a\":0,\"k\":";
        String transform = "\"r\":" + still + "0},\"p\":" + still + "[0,0,0]},\"a\":" + still + "[0,0,0]},\"s\":" + still + "[100,100,100]}";
        String fade = "{\"a\":1,\"k\":[{\"t\":0,\"s\":[0],\"i\":{\"x\":[1],\"y\":[1]},\"o\":{\"x\":[0],\"y\":[0]}},{\"t\":9,\"s\":[100]}]}";
        String layer = "{\"ty\":2,\"ind\":%d,\"refId\":\"img_%d\",\"ip\":0,\"op\":10,\"st\":0,\"ks\":{\"o\":%s," + transform + "}}";
        String data = "{\"v\":\"5.5.7\",\"fr\":10,\"ip\":0,\"op\":10,\"w\":720,\"h\":1280,\"assets\":["
                + "{\"id\":\"img_0\",\"w\":720,\"h\":1280,\"u\":\"images/\",\"p\":\"img_0.png\"},"
                + "{\"id\":\"img_1\",\"w\":720,\"h\":1280,\"u\":\"images/\",\"p\":\"img_1.png\"}],\"layers\":["
                + String.format(Locale.US, layer, 1, 1, fade) + "," + String.format(Locale.US, layer, 2, 0, still + "100}") + "]}";
        File video = new File(Files.createTempDirectory("stand-in-funny").toFile(), "alpha.mp4");
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=720x1280:rate=10:duration=1", "-pix_fmt", "yuv420p", "-c:v", "libx264", video.getPath());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("lottie/data.json"));
            zip.write(data.getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < 2; i++) {
                BufferedImage picture = new BufferedImage(72, 128, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < 128; y++) {
                    for (int x = 0; x < 72; x++) {
                        picture.setRGB(x, y, i == 0 ? x * 255 / 71 << 16 | 128 : y * 255 / 127 << 8 | 64);
                    }
                }
                zip.putNextEntry(new java.util.zip.ZipEntry("lottie/images/img_" + i + ".png"));
                ImageIO.write(picture, "png", zip);
            }
            if (video.isFile()) {
                zip.putNextEntry(new java.util.zip.ZipEntry("alpha.mp4"));
                zip.write(Files.readAllBytes(video.toPath()));
            }
        }
        return bytes.toByteArray();
    }

    /** The module config's answer: the modules by id, under a success errorResult. */
    private static JsonObject moduleReply(JsonObject modules) {
        JsonObject out = new JsonObject(), result = new JsonObject();
        result.addProperty("errorCode", "0");
        result.addProperty("errorMsg", "SUCCESS");
        out.add("errorResult", result);
        out.add("data", modules);
        return out;
    }

    private JsonObject localTemplates() {
        try {
            File raw = new File(dataDir, "res/raw/home_templates.json");
            return JsonParser.parseString(Files.readString(raw.toPath())).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("no local template data under " + dataDir, e);
        }
    }

    private JsonObject taskJson(Task task) {
        JsonObject t = new JsonObject();
        int status = task.status();
        t.addProperty("task_id", task.id);
        t.addProperty("graphics_type", task.graphicsType);
        t.addProperty("status", status);
        t.addProperty("queue_num", status == 1 ? 1 : 0);
        t.addProperty("queue_time", status == 1 ? 1 : 0);
        t.addProperty("create_time", task.created);
        if (status == 3) {
            JsonObject processed = new JsonObject(), d = new JsonObject();
            d.addProperty("request_id", "task-" + task.id);
            d.addProperty("result_url", task.resultUrl);
            d.addProperty("task_id", String.valueOf(task.id));
            d.addProperty("task_status", 3);
            processed.addProperty("error_code", 0);
            processed.add("data", d);
            t.addProperty("process_result", new Gson().toJson(processed));
        }
        return t;
    }

    /**
     * The effect of a request on its image: a changed copy kept here when the image was uploaded
     * here, else the image's own URL.
     */
    private String effect(String imageUrl, boolean grey) {
        byte[] source = imageUrl == null ? null : objects.get(URI.create(imageUrl).getPath());
        if (source == null) {
            return imageUrl;
        }
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(source));
            if (image == null) {
                return imageUrl;
            }
            BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int rgb = image.getRGB(x, y), r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
                    int v = (r * 30 + g * 59 + b * 11) / 100;
                    out.setRGB(x, y, grey ? v << 16 | v << 8 | v : (255 - r) << 16 | (255 - g) << 8 | 255 - b);
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(out, "jpg", bytes);
            String path = "/results/" + ids.incrementAndGet() + ".jpg";
            objects.put(path, bytes.toByteArray());
            return url() + path.substring(1);
        } catch (IOException | IllegalArgumentException e) {
            return imageUrl;
        }
    }

    /**
     * A two-second mp4 (25 fps, even size, a silent audio track as the app's videos have) of an
     * image kept here, made by Debian's ffmpeg and kept
     * as a result; null when the image isn't kept here or ffmpeg fails.
     */
    private String faceVideo(String imageUrl) {
        return ffmpegResult(imageUrl, "face.jpg", (image, video) -> List.of("ffmpeg", "-y", "-loglevel", "error",
                "-loop", "1", "-i", image.getPath(), "-f", "lavfi", "-i", "anullsrc=r=44100:cl=mono", "-t", "2", "-r", "25",
                "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2", "-pix_fmt", "yuv420p",
                "-c:v", "libx264", "-c:a", "aac", video.getPath()));
    }

    /** A video effect's answer: the made video's address, or an error naming the source it failed on. */
    private JsonObject videoReply(String video, String sourceUrl) {
        if (video == null) {
            return error(500, "no video made from " + sourceUrl);
        }
        JsonObject out = success(), d = new JsonObject();
        d.addProperty("result_url", video);
        d.addProperty("request_id", "req-" + ids.incrementAndGet());
        out.add("data", d);
        return out;
    }

    /**
     * Runs Debian's ffmpeg over a file kept here (written as inName) into an mp4 kept as a result;
     * its url, or null when the file isn't kept here or ffmpeg fails.
     */
    private String ffmpegResult(String sourceUrl, String inName, BiFunction<File, File, List<String>> command) {
        byte[] source = sourceUrl == null ? null : objects.get(URI.create(sourceUrl).getPath());
        if (source == null) {
            return null;
        }
        try {
            File dir = Files.createTempDirectory("stand-in-video").toFile();
            File in = new File(dir, inName), out = new File(dir, "out.mp4");
            Files.write(in.toPath(), source);
            Process p = new ProcessBuilder(command.apply(in, out)).redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0 || !out.isFile()) {
                return null;
            }
            String path = "/results/" + ids.incrementAndGet() + ".mp4";
            objects.put(path, Files.readAllBytes(out.toPath()));
            return url() + path.substring(1);
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** The AI figure styles (module 136993): one content per style, its settings a zip to download. */
    private JsonObject aiStyles() {
        String[] names = {"Anime", "Oil Painting", "Sketch"};
        JsonObject module = new JsonObject(), modules = new JsonObject();
        JsonArray contents = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject info = new JsonObject(), content = new JsonObject(), copy = new JsonObject();
            info.addProperty("name", names[i]);
            info.addProperty("mapid", i + 1);
            info.addProperty("preview", url() + "assets/home_template/ai_draw/ai_figure.png");
            info.addProperty("downurl", url() + "templates/ai_style_" + (i + 1) + ".zip");
            info.addProperty("chargetype", 0);
            info.addProperty("stype", 0);
            info.addProperty("size", "0");
            copy.addProperty("subTitle", names[i]);
            content.add("contentInfo", info);
            content.add("copywriting", copy);
            content.addProperty("otherMsg", "");
            contents.add(content);
        }
        module.addProperty("moduleId", "136993");
        module.addProperty("moduleName", "ai_style");
        module.add("contents", contents);
        modules.add("136993", module);
        return moduleReply(modules);
    }

    /** A style's zip: its drawing settings (AIStyleAction.Config's fields) as name/name.json. */
    private static byte[] aiStyleZip(String name) throws IOException {
        int style = Integer.parseInt(name.substring(name.lastIndexOf('_') + 1));
        JsonObject config = new JsonObject(), lora = new JsonObject();
        config.addProperty("addPromptFront", "style " + style);
        config.addProperty("addPromptEnd", "high quality");
        config.addProperty("negativePrompt", "blurry");
        lora.addProperty("style", style);
        lora.addProperty("ratio", 0.8);
        lora.addProperty("num", 1);
        JsonArray loras = new JsonArray();
        loras.add(lora);
        config.add("loras", loras);
        config.addProperty("baseModelNum", 11);
        config.addProperty("samplerId", 0);
        config.addProperty("steps", 20);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry(name + "/" + name + ".json"));
            zip.write(config.toString().getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * A body-seg template video (the .zip an aging template downloads): data.json, a Lottie
     * composition of 20 frames at 10 fps in which the photo (image_0) fades into the aged one (image_1);
     * images/ with the template's first frame (a picture whose pixels vary, 360 x 640); alpha.mp4,
     * the template's one-second video, made by Debian's ffmpeg.
     */
    private byte[] bodySegTemplate() throws IOException {
        String layer = "{\"ty\":2,\"ind\":%d,\"refId\":\"image_%d\",\"ip\":0,\"op\":20,\"st\":0,\"ks\":{\"o\":%s,"
                + "\"p\":{\"a\":0,\"k\":[0,0,0]},\"a\":{\"a\":0,\"k\":[0,0,0]},\"s\":{\"a\":0,\"k\":[100,100,100]}}}";
        String fade = "{\"a\":1,\"k\":[{\"t\":0,\"s\":[0],\"i\":{\"x\":[1],\"y\":[1]},\"o\":{\"x\":[0],\"y\":[0]}},{\"t\":19,\"s\":[100]}]}";
        String data = "{\"v\":\"5.5.0\",\"fr\":10,\"ip\":0,\"op\":20,\"w\":360,\"h\":640,\"assets\":["
                + "{\"id\":\"image_0\",\"w\":360,\"h\":640,\"u\":\"images/\",\"p\":\"img_0.png\"},"
                + "{\"id\":\"image_1\",\"w\":360,\"h\":640,\"u\":\"images/\",\"p\":\"img_1.png\"}],\"layers\":["
                + String.format(Locale.US, layer, 1, 1, fade) + "," + String.format(Locale.US, layer, 2, 0, "{\"a\":0,\"k\":100}") + "]}";
        File dir = Files.createTempDirectory("stand-in-template").toFile();
        BufferedImage first = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 640; y++) {
            for (int x = 0; x < 360; x++) {
                first.setRGB(x, y, (x * 255 / 359) << 16 | (y * 255 / 639) << 8 | 128);
            }
        }
        File video = new File(dir, "alpha.mp4");
        ffmpeg("-f", "lavfi", "-i", "color=c=gray:s=360x640:r=10:d=1", "-pix_fmt", "yuv420p", "-c:v", "libx264", video.getPath());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("data.json"));
            zip.write(data.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new java.util.zip.ZipEntry("images/img_0.jpg"));
            ImageIO.write(first, "jpg", zip);
            if (video.isFile()) {
                zip.putNextEntry(new java.util.zip.ZipEntry("alpha.mp4"));
                zip.write(Files.readAllBytes(video.toPath()));
            }
        }
        return bytes.toByteArray();
    }

    /**
     * A template's preview video (/previews/GROUP/NAME.mp4, the module config's videoUrl): one second of its
     * preview image (assets/home_template/GROUP/NAME.png), made by Debian's ffmpeg once and kept; null
     * when there is no such image or ffmpeg fails.
     */
    private byte[] previewVideo(String path) throws IOException {
        File image = new File(dataDir, "assets/home_template/" + path.substring("/previews/".length(), path.length() - 4) + ".png");
        if (path.contains("..") || !image.isFile()) {
            return null;
        }
        String key = "/results" + path;
        if (!objects.containsKey(key)) {
            File video = File.createTempFile("preview", ".mp4");
            if (!ffmpeg("-loop", "1", "-i", image.getPath(), "-t", "1", "-r", "10", "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2",
                    "-pix_fmt", "yuv420p", "-c:v", "libx264", video.getPath()) || video.length() == 0) {
                return null;
            }
            objects.put(key, Files.readAllBytes(video.toPath()));
        }
        return objects.get(key);
    }

    /** Runs Debian's ffmpeg with args (overwriting its output, quietly); whether it succeeded. */
    private static boolean ffmpeg(String... args) throws IOException {
        List<String> command = new java.util.ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(List.of(args));
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            return p.waitFor() == 0;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** A copy of a video kept here with its colours inverted, made by Debian's ffmpeg; null when it isn't kept here or ffmpeg fails. */
    private String negatedVideo(String videoUrl) {
        return ffmpegResult(videoUrl, "in.mp4", (in, out) -> List.of("ffmpeg", "-y", "-loglevel", "error",
                "-i", in.getPath(), "-vf", "negate", "-pix_fmt", "yuv420p", "-c:v", "libx264", out.getPath()));
    }

    /** A 512 x 512 JPEG of the prompt: a background coloured from its hash and a stripe per word. */
    private String drawn(String prompt) {
        String text = prompt == null ? "" : prompt;
        BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(text.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 512, 512);
        // One stripe per word, its shade from the word.
        String[] words = text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
        for (int i = 0; i < words.length; i++) {
            g.setColor(new java.awt.Color(words[i].hashCode() & 0xFFFFFF));
            g.fillRect(0, i * 512 / words.length, 512, Math.max(1, 512 / words.length / 4));
        }
        g.dispose();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", bytes);
            String path = "/results/" + ids.incrementAndGet() + ".jpg";
            objects.put(path, bytes.toByteArray());
            return url() + path.substring(1);
        } catch (IOException e) {
            return null;
        }
    }

    /** The first image or video URL a request body names, wherever the body keeps it. */
    private static String firstUrl(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            String s = e.getAsString();
            return s.startsWith("http") ? s : null;
        }
        Iterable<JsonElement> children = e.isJsonArray() ? e.getAsJsonArray()
                : e.getAsJsonObject().entrySet().stream().map(Map.Entry::getValue).toList();
        for (JsonElement child : children) {
            String found = firstUrl(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String string(JsonObject in, String key) {
        return in.has(key) && in.get(key).isJsonPrimitive() ? in.get(key).getAsString() : null;
    }

    private static JsonObject success() {
        JsonObject out = new JsonObject(), status = new JsonObject();
        status.addProperty("status_code", "SUCCESS");
        out.add("status_result", status);
        return out;
    }

    private static JsonObject data(JsonObject data) {
        JsonObject out = error(0, null);
        out.add("data", data);
        return out;
    }

    private static JsonObject error(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("error_code", code);
        if (message != null) {
            out.addProperty("error_msg", message);
        }
        return out;
    }

    private static String query(Exchange ex, String name) {
        if (ex.query == null) {
            return null;
        }
        for (String pair : ex.query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) {
                return kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            }
        }
        return null;
    }

    private static String contentType(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4"
                : path.endsWith(".json") ? "application/json" : "image/jpeg";
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void json(Exchange ex, OutputStream os, int code, JsonObject body) throws IOException {
        send(ex, os, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(Exchange ex, OutputStream os, int code, String type, byte[] body) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(code < 300 ? " OK" : " Error").append("\r\n");
        ex.replyHeaders.put("Content-Type", type);
        ex.replyHeaders.put("Content-Length", String.valueOf(body.length));
        ex.replyHeaders.put("Connection", "close");
        ex.replyHeaders.forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
        os.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        os.write(body);
        os.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                    size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            readLine(in);
            return body.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
    }
}
