/* Stand-in for mpv-android's native MpvClient: a pure-Java client that keeps mpv's properties and options and plays a loaded file's clock; only the members the app calls. */
package androidx.media3.mpvplayer.nativebridge;

import android.net.Uri;
import android.view.Surface;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Keeps mpv's properties by name. Options set before init land in the same table, as mpv makes
 * every option readable as a property of the same name. A value is kept in the type it was set
 * with and converted when it is read in another one, the way mpv converts property formats; a
 * property that was never set, or that does not convert, reads as null.
 *
 * <p>As a player it runs mpv's commands on its own event thread: loadfile opens a file or URL that
 * this machine can read, sets what its header tells (duration, tracks), then advances time-pos with the wall clock while not paused and ends the file at
 * its duration. Observers get mpv's events and the changes of the properties they observe.
 */
public class MpvClient {

    /** Property and option values by name, written and read from the player and UI threads. */
    private final Map<String, Object> properties = new ConcurrentHashMap<>();

    public void setOptionString(String name, String value) {
        // mpv's options are its properties: one set while it runs acts at once.
        setProperty(name, value);
    }

    public void setPropertyString(String name, String value) {
        setProperty(name, value);
    }

    public void setPropertyDouble(String name, double value) {
        setProperty(name, value);
    }

    public void setPropertyInt(String name, int value) {
        setProperty(name, (long) value);
        // Setting the chapter goes to its start, as in mpv.
        Double start = "chapter".equals(name) ? getPropertyDouble("chapter-list/" + value + "/time") : null;
        if (start != null) post(() -> seek(start, true));
    }

    public String getPropertyString(String name) {
        Object value = properties.get(name);
        if (value instanceof Boolean) {
            return (Boolean) value ? "yes" : "no";
        }
        if (value instanceof Double) {
            // mpv prints floating-point properties with six decimals, e.g. "100.000000".
            return String.format(Locale.ROOT, "%f", (Double) value);
        }
        return value == null ? null : value.toString();
    }

    public Integer getPropertyInt(String name) {
        Object value = properties.get(name);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public Double getPropertyDouble(String name) {
        Object value = properties.get(name);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public Boolean getPropertyBoolean(String name) {
        Object value = properties.get(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // mpv's flag values are the strings "yes" and "no".
        if ("yes".equals(value)) {
            return Boolean.TRUE;
        }
        if ("no".equals(value)) {
            return Boolean.FALSE;
        }
        return null;
    }

    // ---- The player: commands, observers, surfaces and the playback of a loaded file. ----

    /** mpv's event ids as the observers get them. */
    public static final int EVENT_SHUTDOWN = 1;
    public static final int EVENT_START_FILE = 6;
    public static final int EVENT_END_FILE = 7;
    public static final int EVENT_FILE_LOADED = 8;
    public static final int EVENT_SEEK = 20;
    public static final int EVENT_PLAYBACK_RESTART = 21;

    /** mpv's property formats as observeProperty takes them. */
    public static final int FORMAT_NONE = 0;
    public static final int FORMAT_STRING = 1;
    public static final int FORMAT_FLAG = 3;
    public static final int FORMAT_INT64 = 4;
    public static final int FORMAT_DOUBLE = 5;

    /** mpv's error codes as getLastError gives them. */
    public static final int ERROR_UNINITIALIZED = -3;
    public static final int ERROR_INVALID_PARAMETER = -4;
    public static final int ERROR_COMMAND = -12;
    public static final int ERROR_LOADING_FAILED = -13;

    /** How often the playback position advances, in milliseconds. */
    private static final long TICK_MS = 250L;

    /** Told about events and about changes of the observed properties; each default does nothing. */
    public interface EventObserver {
        default void eventProperty(String name) {
        }

        default void eventProperty(String name, long value) {
        }

        default void eventProperty(String name, boolean value) {
        }

        default void eventProperty(String name, String value) {
        }

        default void eventProperty(String name, double value) {
        }

        default void event(int eventId) {
        }

        /** The end-file event's data: mpv's end-file reason (0 eof, 2 stop, 4 error) and error code. */
        default void eventEndFile(int reason, int error) {
        }
    }

    private final List<EventObserver> observers = new CopyOnWriteArrayList<>();
    /** Observed property names and the format each is reported in. */
    private final Map<String, Integer> observed = new ConcurrentHashMap<>();
    /** Runs event delivery and the playback clock, one at a time, like mpv's event thread. */
    private ScheduledExecutorService eventThread;
    private ScheduledFuture<?> tick;
    private volatile boolean initialized;
    private volatile Surface surface;
    private volatile Surface osdSurface;
    /** Set once the mpv instance was created. */
    private volatile boolean created;
    /** Whether mpv's log messages are observed; the stand-in writes no log lines. */
    private volatile boolean logObserved;
    private volatile int lastError;
    private volatile String lastMessage;
    private volatile Throwable lastThrowable;
    /** Wall time of the last clock step, while playing. */
    private long lastTickMs;

    /** Creates the mpv instance for context; false, with the error kept, when one exists. */
    public synchronized boolean create(android.content.Context context) {
        if (created) return fail(ERROR_INVALID_PARAMETER, "mpv already created", null);
        created = true;
        return true;
    }

    /** Starts the client; false, with the error kept, when it already runs. */
    public synchronized boolean init() {
        if (initialized) return fail(ERROR_INVALID_PARAMETER, "mpv already initialized", null);
        eventThread = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "mpv-event");
            thread.setDaemon(true);
            return thread;
        });
        initialized = true;
        properties.putIfAbsent("pause", Boolean.FALSE);
        properties.put("idle-active", Boolean.TRUE);
        return true;
    }

    /**
     * Stops playback and the client; observers get the shutdown event. Returns whether the client
     * is destroyed, which it always is once this returns.
     */
    public synchronized boolean destroy() {
        created = false;
        if (!initialized) return true;
        stopClock();
        post(() -> {
            for (EventObserver observer : observers) observer.event(EVENT_SHUTDOWN);
        });
        eventThread.shutdown();
        initialized = false;
        return true;
    }

    public void addObserver(EventObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(EventObserver observer) {
        observers.remove(observer);
    }

    public void addLogObserver() {
        logObserved = true;
    }

    public void removeLogObserver() {
        logObserved = false;
    }

    /** Reports name's changes in format from now on, starting with its current value. */
    public boolean observeProperty(String name, int format) {
        if (!initialized) return fail(ERROR_UNINITIALIZED, "mpv not initialized", null);
        observed.put(name, format);
        post(() -> notifyProperty(name));
        return true;
    }

    /** Drops the events not yet delivered. */
    public void clearPendingRequests() {
        ScheduledExecutorService thread = eventThread;
        if (thread instanceof java.util.concurrent.ThreadPoolExecutor) {
            ((java.util.concurrent.ThreadPoolExecutor) thread).getQueue().clear();
        }
    }

    public void clearLastResult() {
        lastError = 0;
        lastMessage = null;
        lastThrowable = null;
    }

    public boolean hasLastFailure() {
        return lastError < 0;
    }

    public int getLastError() {
        return lastError;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public Throwable getLastThrowable() {
        return lastThrowable;
    }

    /** The last failure as "message (error code)", or null without one. */
    public String getLastProblemMessage() {
        if (lastError >= 0) return null;
        return (lastMessage == null ? "error" : lastMessage) + " (" + lastError + ")";
    }

    public boolean attachSurface(Surface surface) {
        this.surface = surface;
        // vo-configured turns true as soon as a surface is attached, even with nothing loaded,
        // unlike mpv, where it becomes true only once the video output has been configured for a
        // video.
        setProperty("vo-configured", Boolean.TRUE);
        return true;
    }

    public boolean replaceSurface(Surface surface) {
        return attachSurface(surface);
    }

    public boolean detachSurface() {
        surface = null;
        setProperty("vo-configured", Boolean.FALSE);
        return true;
    }

    public boolean attachOsdSurface(Surface surface) {
        osdSurface = surface;
        return true;
    }

    public boolean replaceOsdSurface(Surface surface) {
        return attachOsdSurface(surface);
    }

    public boolean detachOsdSurface() {
        osdSurface = null;
        return true;
    }

    /**
     * Runs an mpv command: loadfile, stop, seek, sub-add, change-list and script-binding. False, with
     * the error kept, for an unknown or malformed one.
     */
    public boolean command(String... args) {
        if (!initialized) return fail(ERROR_UNINITIALIZED, "mpv not initialized", null);
        if (args.length == 0) return fail(ERROR_INVALID_PARAMETER, "empty command", null);
        try {
            switch (args[0]) {
                case "loadfile":
                    String target = args[1];
                    // The flags argument, args[2], is ignored, so each loadfile replaces what
                    // plays, unlike mpv, where append and append-play add the file to the playlist
                    // instead.
                    String options = args.length > 3 ? args[3] : "";
                    post(() -> load(target, options));
                    return true;
                case "stop":
                    post(() -> endFile("stop"));
                    return true;
                case "seek":
                    double seconds = Double.parseDouble(args[1]);
                    // Any mode starting with absolute, absolute-percent included, is taken as
                    // seconds, and relative-percent as relative seconds, unlike mpv, which reads
                    // both percent modes as a share of the duration.
                    boolean absolute = args.length > 2 && args[2].startsWith("absolute");
                    post(() -> seek(seconds, absolute));
                    return true;
                case "sub-add":
                    String subtitle = args[1];
                    boolean select = args.length < 3 || "select".equals(args[2]);
                    post(() -> addTrack("sub", subtitle, select));
                    return true;
                case "change-list":
                    // A string-list option such as glsl-shaders, kept ':'-separated as mpv prints it.
                    String list = getPropertyString(args[1]);
                    boolean append = "append".equals(args[2]) && list != null && !list.isEmpty();
                    // Only clr and append are told apart; every other operation, such as remove or
                    // pre, replaces the whole list with args[3], unlike mpv, which removes or
                    // prepends that one item.
                    setProperty(args[1], "clr".equals(args[2]) ? "" : append ? list + ":" + args[3] : args[3]);
                    return true;
                case "script-binding":
                    // No script runs: the binding's name is used as a flag property and flipped,
                    // unlike mpv, which hands the binding to the script that registered it.
                    Boolean shown = getPropertyBoolean(args[1]);
                    setProperty(args[1], shown == null || !shown);
                    return true;
                default:
                    return fail(ERROR_COMMAND, "unknown command " + args[0], null);
            }
        } catch (RuntimeException e) {
            return fail(ERROR_INVALID_PARAMETER, "bad arguments to " + args[0], e);
        }
    }

    /** Sets a property; observers of it are told on the event thread. */
    private void setProperty(String name, Object value) {
        // Any name is accepted and stored, read-only ones such as duration included, unlike mpv,
        // which fails for a property it does not know or cannot write.
        properties.put(name, value);
        if ("time-pos".equals(name)) updateChapter((Double) value);
        if ("pause".equals(name) && initialized) {
            post(this::updateClock);
        }
        if (observed.containsKey(name) && initialized) {
            post(() -> notifyProperty(name));
        }
    }

    private boolean fail(int error, String message, Throwable throwable) {
        lastError = error;
        lastMessage = message;
        lastThrowable = throwable;
        return false;
    }

    private void post(Runnable runnable) {
        ScheduledExecutorService thread = eventThread;
        if (thread != null && !thread.isShutdown()) thread.execute(runnable);
    }

    private void event(int eventId) {
        for (EventObserver observer : observers) observer.event(eventId);
    }

    /** Tells the observers name's value in the format they asked for. */
    private void notifyProperty(String name) {
        Integer format = observed.get(name);
        if (format == null) return;
        for (EventObserver observer : observers) {
            switch (format) {
                case FORMAT_STRING:
                    String text = getPropertyString(name);
                    if (text != null) observer.eventProperty(name, text);
                    break;
                case FORMAT_FLAG:
                    Boolean flag = getPropertyBoolean(name);
                    if (flag != null) observer.eventProperty(name, (boolean) flag);
                    break;
                case FORMAT_INT64:
                    Double whole = getPropertyDouble(name);
                    if (whole != null) observer.eventProperty(name, (long) (double) whole);
                    break;
                case FORMAT_DOUBLE:
                    Double number = getPropertyDouble(name);
                    if (number != null) observer.eventProperty(name, (double) number);
                    break;
                default:
                    observer.eventProperty(name);
            }
        }
    }

    /**
     * Opens target (a path, a file: URI or an http(s) URL on this machine's reach), reads what the
     * platform can tell of it, and starts playing it from the "start" option or 0.
     */
    private void load(String target, String options) {
        if (properties.get("path") != null) endFile("stop");
        event(EVENT_START_FILE);
        try {
            probe(target);
        } catch (Exception e) {
            fail(ERROR_LOADING_FAILED, "loading failed: " + e.getMessage(), e);
            properties.put("end-file-reason", "error");
            event(EVENT_END_FILE);
            for (EventObserver observer : observers) observer.eventEndFile(4, ERROR_LOADING_FAILED);
            setProperty("idle-active", Boolean.TRUE);
            return;
        }
        setProperty("path", target);
        setProperty("filename", Uri.parse(target).getLastPathSegment());
        setProperty("media-title", Uri.parse(target).getLastPathSegment());
        setProperty("idle-active", Boolean.FALSE);
        setProperty("eof-reached", Boolean.FALSE);
        double start = 0.0;
        for (String option : options.split(",")) {
            // start is read as plain seconds with a leading + dropped, unlike mpv, which also
            // takes negative values counted from the end, percentages and hh:mm:ss times.
            if (option.startsWith("start=")) start = Double.parseDouble(option.substring(6).replace("+", ""));
            if (option.startsWith("pause=")) setProperty("pause", "yes".equals(option.substring(6)));
        }
        setProperty("time-pos", start);
        event(EVENT_FILE_LOADED);
        event(EVENT_PLAYBACK_RESTART);
        updateClock();
    }

    /**
     * Checks that target can be read and sets what is known of it: duration and the track list,
     * from the file's own header. A file must exist; a URL must answer 2xx. Like mpv's demuxers,
     * the stand-in reads what it knows (a WAV file's RIFF header); other data plays as one track of
     * unknown duration.
     */
    private void probe(String target) throws Exception {
        Uri uri = Uri.parse(target);
        String scheme = uri.getScheme();
        java.io.InputStream in;
        if (scheme == null || "file".equals(scheme)) {
            File file = new File(scheme == null ? target : uri.getPath());
            if (!file.canRead()) throw new java.io.FileNotFoundException(file.getPath());
            setProperty("seekable", Boolean.TRUE);
            setProperty("file-size", (long) file.length());
            in = new java.io.FileInputStream(file);
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                connection.disconnect();
                throw new java.io.IOException("HTTP " + code);
            }
            setProperty("seekable", "bytes".equals(connection.getHeaderField("Accept-Ranges")));
            in = connection.getInputStream();
        } else {
            throw new java.io.IOException("unsupported scheme " + scheme);
        }
        properties.remove("duration");
        properties.remove("duration/full");
        setProperty("track-list/count", 0L);
        properties.put("chapter-list/count", 0L);
        properties.put("chapters", 0L);
        properties.remove("chapter");
        try (java.io.DataInputStream data = new java.io.DataInputStream(new java.io.BufferedInputStream(in))) {
            byte[] riff = new byte[12];
            int read = data.readNBytes(riff, 0, 12);
            if (read == 12 && new String(riff, 0, 4, "US-ASCII").equals("RIFF") && new String(riff, 8, 4, "US-ASCII").equals("WAVE")) {
                readWav(data, scheme == null || "file".equals(scheme));
            } else {
                // Any other readable data counts as one video track, and an empty file as one
                // audio track, unlike mpv, which lists the streams its demuxer finds and fails on
                // data it does not recognise.
                addTrack(read > 0 ? "video" : "audio", null, true);
                // A video track opens the video output that the "vo" option names.
                if (read > 0) setProperty("current-vo", String.valueOf(getPropertyString("vo")).split(",")[0]);
            }
        }
        setProperty("chapter-list", "count=" + getPropertyInt("chapter-list/count"));
    }

    /**
     * Reads a WAV file's fmt and data chunks: one PCM audio track, its format and duration; and in
     * a file, its cue points after the data, which mpv lists as chapters by their time, named by
     * their labels.
     */
    private void readWav(java.io.DataInputStream in, boolean file) throws java.io.IOException {
        media.engine.WavHeader wav = media.engine.WavHeader.read(in);
        if (file) wav.readTrailer(in);
        List<Map.Entry<Integer, Long>> cues = new java.util.ArrayList<>(wav.cues.entrySet());
        cues.sort(Map.Entry.comparingByValue());
        for (int i = 0; i < cues.size(); i++) {
            properties.put("chapter-list/" + i + "/time", (double) cues.get(i).getValue() / wav.sampleRate);
            String title = wav.labels.get(cues.get(i).getKey());
            if (title != null) properties.put("chapter-list/" + i + "/title", title);
            else properties.remove("chapter-list/" + i + "/title");
        }
        properties.put("chapter-list/count", (long) cues.size());
        properties.put("chapters", (long) cues.size());
        double seconds = (double) wav.dataSize / wav.byteRate;
        setProperty("duration", seconds);
        setProperty("duration/full", seconds);
        String prefix = "track-list/" + addTrack("audio", null, true) + "/";
        properties.put(prefix + "codec", "pcm_s" + wav.bitsPerSample + "le");
        properties.put(prefix + "demux-channel-count", (long) wav.channels);
        properties.put(prefix + "demux-samplerate", (long) wav.sampleRate);
        setProperty("audio-params/channel-count", (long) wav.channels);
        setProperty("audio-params/samplerate", (long) wav.sampleRate);
        // The audio output opens with the decoded PCM format, e.g. "s16".
        setProperty("audio-out-params/format", "s" + wav.bitsPerSample);
    }

    /** Appends a track of type to the track list, reports the list's change and returns its index. */
    private int addTrack(String type, String externalFile, boolean select) {
        Integer count = getPropertyInt("track-list/count");
        int index = count == null ? 0 : count;
        String prefix = "track-list/" + index + "/";
        int id = 1;
        for (int i = 0; i < index; i++) {
            if (type.equals(getPropertyString("track-list/" + i + "/type"))) id++;
        }
        properties.put(prefix + "id", (long) id);
        properties.put(prefix + "type", type);
        properties.put(prefix + "selected", select);
        properties.put(prefix + "external", externalFile != null);
        if (externalFile != null) properties.put(prefix + "external-filename", externalFile);
        properties.put("track-list/count", (long) (index + 1));
        if (select) setProperty("current-tracks/" + type + "/id", (long) id);
        setProperty("track-list", "count=" + (index + 1));
        return index;
    }

    private void seek(double seconds, boolean absolute) {
        if (properties.get("path") == null) return;
        Double now = getPropertyDouble("time-pos");
        double target = absolute ? seconds : (now == null ? 0.0 : now) + seconds;
        Double duration = getPropertyDouble("duration");
        if (duration != null) target = Math.min(target, duration);
        event(EVENT_SEEK);
        setProperty("time-pos", Math.max(0.0, target));
        event(EVENT_PLAYBACK_RESTART);
        // The file ends on reaching its duration whatever keep-open says, since that option is
        // never read, unlike mpv, which with keep-open set pauses at the end instead of ending the
        // file.
        if (duration != null && target >= duration) endFile("eof");
    }

    /** Sets the chapter that plays at time: the last one starting at or before it, else -1. */
    private void updateChapter(double time) {
        Integer count = getPropertyInt("chapter-list/count");
        long chapter = -1;
        for (int i = 0; count != null && i < count; i++) {
            if (getPropertyDouble("chapter-list/" + i + "/time") <= time) chapter = i;
        }
        Integer now = getPropertyInt("chapter");
        if (count != null && count > 0 && (now == null || now != chapter)) setProperty("chapter", chapter);
    }

    /** Ends the current file for reason (eof, stop, error) and goes idle. */
    private void endFile(String reason) {
        stopClock();
        if (properties.remove("path") == null) return;
        properties.put("end-file-reason", reason);
        if ("eof".equals(reason)) setProperty("eof-reached", Boolean.TRUE);
        event(EVENT_END_FILE);
        for (EventObserver observer : observers) observer.eventEndFile("eof".equals(reason) ? 0 : 2, 0);
        setProperty("idle-active", Boolean.TRUE);
    }

    /** Runs the clock while a file plays unpaused, and stops it otherwise. */
    private synchronized void updateClock() {
        boolean playing = properties.get("path") != null && !Boolean.TRUE.equals(getPropertyBoolean("pause"));
        if (playing && tick == null && eventThread != null && !eventThread.isShutdown()) {
            lastTickMs = System.currentTimeMillis();
            // Nothing is decoded or shown: time-pos only follows the wall clock, unlike mpv, which
            // advances it with the audio and video it actually plays.
            tick = eventThread.scheduleAtFixedRate(this::advance, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
        } else if (!playing) {
            stopClock();
        }
    }

    private synchronized void stopClock() {
        if (tick != null) {
            tick.cancel(false);
            tick = null;
        }
    }

    /** Moves time-pos on by the wall time passed and ends the file at its duration. */
    private void advance() {
        long now = System.currentTimeMillis();
        // Wall time counts at normal speed, as the speed property is never read, unlike mpv, where
        // playback runs at that rate.
        double elapsed = (now - lastTickMs) / 1000.0;
        lastTickMs = now;
        Double position = getPropertyDouble("time-pos");
        double next = (position == null ? 0.0 : position) + elapsed;
        Double duration = getPropertyDouble("duration");
        if (duration != null && next >= duration) {
            setProperty("time-pos", duration);
            endFile("eof");
            return;
        }
        setProperty("time-pos", next);
    }
}
