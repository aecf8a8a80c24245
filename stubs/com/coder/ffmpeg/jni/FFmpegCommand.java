/*
 * Stand-in for FFmpegCommand (com.coder.ffmpeg.jni), an Android build of FFmpeg that the registry
 * doesn't serve and the JVM couldn't load. It hands the same arguments to the ffmpeg program
 * (Debian's, installed by .ci/run) and reads media attributes with ffprobe. Only the members this
 * app calls; like the library, runCmd blocks until the command ends.
 */
package com.coder.ffmpeg.jni;

import com.coder.ffmpeg.call.IFFmpegCallBack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FFmpegCommand {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static volatile Process running;
    private static volatile boolean cancelled;
    private static boolean debug;

    private FFmpegCommand() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void runCmd(String[] cmd) {
        runCmd(cmd, null);
    }

    /** Runs the command (its first word is "ffmpeg"); progress is the share of the input's duration done. */
    public static synchronized void runCmd(String[] cmd, IFFmpegCallBack callBack) {
        List<String> args = new ArrayList<>(Arrays.asList(cmd));
        if (!args.isEmpty() && "ffmpeg".equals(args.get(0))) {
            args.remove(0);
        }
        args.add(0, "ffmpeg");
        args.add(1, "-nostdin");
        cancelled = false;
        if (callBack != null) {
            callBack.onStart();
        }
        long durationUs = 0;
        int input = args.indexOf("-i");
        if (input >= 0 && input + 1 < args.size()) {
            Integer duration = getMediaInfo(args.get(input + 1), 0);
            durationUs = duration == null ? 0 : duration;
        }
        StringBuilder log = new StringBuilder();
        int exit;
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            running = process;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    log.append(line).append('\n');
                    if (debug) {
                        System.out.println("ffmpeg-cmd " + line);
                    }
                    Matcher m = TIME.matcher(line);
                    if (callBack != null && durationUs > 0 && m.find()) {
                        long us = ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60
                                + Long.parseLong(m.group(3))) * 1000000L + Long.parseLong(m.group(4)) * 10000L;
                        callBack.onProgress((int) Math.min(100, us * 100 / durationUs), us);
                    }
                }
            }
            exit = process.waitFor();
        } catch (Exception e) {
            exit = -1;
            log.append(e);
        } finally {
            running = null;
        }
        if (callBack == null) {
            return;
        }
        if (cancelled) {
            callBack.onCancel();
        } else if (exit == 0) {
            callBack.onProgress(100, durationUs);
            callBack.onComplete();
        } else {
            callBack.onError(exit, log.toString());
        }
    }

    public static void cancel() {
        Process process = running;
        if (process != null) {
            cancelled = true;
            process.destroy();
        }
    }

    /**
     * One attribute of the media at path: 0 duration (microseconds), 1 width, 2 height, 4 frame
     * rate; null when ffprobe can't read it.
     */
    public static Integer getMediaInfo(String path, int type) {
        String entry;
        switch (type) {
            case 0:
                entry = "format=duration";
                break;
            case 1:
                entry = "stream=width";
                break;
            case 2:
                entry = "stream=height";
                break;
            case 4:
                entry = "stream=r_frame_rate";
                break;
            default:
                return null;
        }
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                    "-show_entries", entry, "-of", "default=noprint_wrappers=1:nokey=1", path)
                    .redirectErrorStream(true).start();
            String value;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                value = reader.readLine();
            }
            if (process.waitFor() != 0 || value == null) {
                return null;
            }
            value = value.trim();
            if (type == 0) {
                return (int) Math.round(Double.parseDouble(value) * 1000000);
            }
            if (type == 4) {
                String[] parts = value.split("/");
                double rate = Double.parseDouble(parts[0]) / (parts.length > 1 ? Double.parseDouble(parts[1]) : 1);
                return (int) Math.round(rate);
            }
            return Integer.parseInt(value);
        } catch (Exception e) {
            return null;
        }
    }
}
