// Stand-in: the stand-in device's own album (the camera's storage), part of the network-SDK stand-ins. The
// files are plain files on this machine, given by the device's setting (the properties file named by
// netdevice.config):
//   album=<folder>           each sub-folder is one directory of the device, its files are the device's files;
//                            a video's thumbnail is the file of the same name with the extension .THM
//   albumRefused=<names>     comma-separated file names whose download the device refuses (error albumRefusedError,
//                            default 2, no permission)
// It answers the album's ISAPI requests (searchRemoteAlbum, storageFile/delete), sends a file's bytes
// (NET_DVR_GetPicture_V30) and downloads a file into a local file with progress (NET_DVR_GetFileByName,
// NET_DVR_PlayBackControl_V40, NET_DVR_GetDownloadPos, NET_DVR_StopGetFile); a download carries the
// 40-byte media header the device puts before a recording.
package com.hikvision.netsdk;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StandInAlbum {

    private static final int HEADER_SIZE = 40;
    private static final int NET_DVR_NOENOUGHPRI = 2;
    private static final int NET_DVR_FILE_NOT_FOUND = 35;

    private static StandInAlbum current;
    private static final Map<Integer, Download> downloads = new HashMap<>();
    private static int nextHandle = 0;

    private final StandInDevice device;
    private final File root;
    private final List<String> refused;
    private final int refusedError;

    private StandInAlbum(StandInDevice device) {
        this.device = device;
        String folder = device.setting("album");
        root = folder == null ? null : new File(folder);
        String names = device.setting("albumRefused");
        refused = names == null || names.trim().isEmpty() ? new ArrayList<>() : Arrays.asList(names.trim().split("\\s*,\\s*"));
        String error = device.setting("albumRefusedError");
        refusedError = error == null ? NET_DVR_NOENOUGHPRI : Integer.parseInt(error.trim());
    }

    static synchronized StandInAlbum of(StandInDevice device) {
        if (current == null || current.device != device) {
            current = new StandInAlbum(device);
        }
        return current;
    }

    /** The reply to an album request, null when the request is not the album's. */
    String isapi(String requestLine, String body) {
        String line = requestLine.trim();
        int q = line.indexOf('?');
        String key = q < 0 ? line : line.substring(0, q);
        switch (key) {
            case "GET /ISAPI/ContentMgmt/searchRemoteAlbum":
                return search(body);
            case "PUT /ISAPI/ContentMgmt/storageFile/delete":
                return delete(body);
            default:
                return null;
        }
    }

    private static JsonObject json(String body) {
        JsonElement e = JsonParser.parseString(body.trim().isEmpty() ? "{}" : body.trim());
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject o, String name, String dflt) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? dflt : e.getAsString();
    }

    /** The directories (type "directory") or the files of one directory, one page of them. */
    private String search(String body) {
        JsonObject request = json(body);
        String type = text(request, "type", "");
        String pathName = text(request, "pathName", "");
        int position = Integer.parseInt(text(request, "searchResultPosition", "0"));
        int max = Integer.parseInt(text(request, "maxResults", "100"));

        List<Map<String, Object>> all = new ArrayList<>();
        File[] children = root == null ? null : ("directory".equals(type) ? root : new File(root, pathName)).listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File f : children) {
                boolean directory = "directory".equals(type);
                if (directory != f.isDirectory() || (!directory && f.getName().toUpperCase(Locale.ROOT).endsWith(".THM"))) {
                    continue;
                }
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("name", f.getName());
                entry.put("pathName", directory ? "" : pathName);
                entry.put("type", directory ? "directory" : f.getName().toLowerCase(Locale.ROOT).endsWith(".mp4") ? "video" : "picture");
                entry.put("size", directory ? 0 : f.length());
                entry.put("timestamp", f.lastModified() / 1000);
                all.add(entry);
            }
        }
        int from = Math.min(Math.max(position, 0), all.size());
        int to = Math.min(from + Math.max(max, 0), all.size());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("responseStatus", all.isEmpty() ? "NO MATCHES" : to < all.size() ? "MORE" : "OK");
        reply.put("numOfMatches", to - from);
        reply.put("totalMatches", all.size());
        reply.put("searchResultPosition", from);
        reply.put("matchResults", all.subList(from, to));
        return new Gson().toJson(reply);
    }

    /** Deletes the listed files ("directory/name") with their thumbnails. */
    private String delete(String body) {
        JsonElement list = json(body).get("fileUrlList");
        boolean allDeleted = root != null;
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : (JsonArray) list) {
                File f = file(text(e.getAsJsonObject(), "fileUrl", ""));
                allDeleted &= f != null && f.delete();
                if (f != null) {
                    thumbnail(f).delete();
                }
            }
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResponseStatus><requestURL>/ISAPI/ContentMgmt/storageFile/delete</requestURL>"
                + (allDeleted ? "<statusCode>1</statusCode><statusString>OK</statusString><subStatusCode>ok</subStatusCode>"
                : "<statusCode>4</statusCode><statusString>Invalid Operation</statusString><subStatusCode>notFound</subStatusCode>")
                + "</ResponseStatus>";
    }

    /** The album's file for "directory/name", null when it is outside the album or absent. */
    private File file(String name) {
        if (root == null || name.contains("..")) {
            return null;
        }
        File f = new File(root, name);
        return f.isFile() ? f : null;
    }

    private static File thumbnail(File f) {
        String n = f.getName();
        int dot = n.lastIndexOf('.');
        return new File(f.getParentFile(), (dot < 0 ? n : n.substring(0, dot)) + ".THM");
    }

    byte[] picture(String name, int bufferSize) {
        File f = file(name);
        if (f == null) {
            StandInNetSdk.fail(NET_DVR_FILE_NOT_FOUND);
            return null;
        }
        if (f.length() > bufferSize) {
            StandInNetSdk.fail(HCNetSDK.NET_DVR_BUFFER_TOO_SMALL);
            return null;
        }
        try {
            byte[] data = Files.readAllBytes(f.toPath());
            StandInNetSdk.ok();
            return data;
        } catch (IOException e) {
            StandInNetSdk.fail(NET_DVR_FILE_NOT_FOUND);
            return null;
        }
    }

    int startDownload(String name, String localPath) {
        File f = file(name);
        if (f == null) {
            return StandInNetSdk.fail(NET_DVR_FILE_NOT_FOUND);
        }
        if (refused.contains(f.getName())) {
            return StandInNetSdk.fail(refusedError);
        }
        synchronized (StandInAlbum.class) {
            int handle = nextHandle++;
            downloads.put(handle, new Download(f, new File(localPath)));
            StandInNetSdk.ok();
            return handle;
        }
    }

    private static synchronized Download download(int handle) {
        Download d = downloads.get(handle);
        if (d == null) {
            StandInNetSdk.fail(HCNetSDK.NET_DVR_PARAMETER_ERROR);
        }
        return d;
    }

    /** Control code 1 (start) starts the transfer; other codes are accepted and change nothing. */
    static boolean control(int handle, int controlCode) {
        Download d = download(handle);
        if (d == null) {
            return false;
        }
        if (controlCode == 1) {
            d.start();
        }
        StandInNetSdk.ok();
        return true;
    }

    static int position(int handle) {
        Download d = download(handle);
        if (d == null) {
            return -1;
        }
        // A failed copy is reported here as file-not-found through fail, whereas
        // NET_DVR_GetDownloadPos in the SDK returns 200 for a network exception during a download.
        if (d.failed) {
            return StandInNetSdk.fail(NET_DVR_FILE_NOT_FOUND);
        }
        return d.percent;
    }

    static boolean stop(int handle) {
        Download d;
        synchronized (StandInAlbum.class) {
            d = downloads.remove(handle);
        }
        if (d == null) {
            StandInNetSdk.fail(HCNetSDK.NET_DVR_PARAMETER_ERROR);
            return false;
        }
        d.cancelled = true;
        try {
            if (d.thread != null) {
                d.thread.join();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        StandInNetSdk.ok();
        return true;
    }

    /** One file sent in ten parts from its own thread, after the media header. */
    private static final class Download {
        final File from;
        final File to;
        volatile int percent;
        volatile boolean failed;
        volatile boolean cancelled;
        Thread thread;

        Download(File from, File to) {
            this.from = from;
            this.to = to;
        }

        synchronized void start() {
            if (thread != null) {
                return;
            }
            thread = new Thread(this::run, "standin-download");
            thread.setDaemon(true);
            thread.start();
        }

        private void run() {
            long length = from.length();
            byte[] header = new byte[HEADER_SIZE];
            // Only the four-byte magic is set and the other 36 header bytes stay zero, whereas a
            // real device's header also describes the stream's encoding.
            System.arraycopy("IMKH".getBytes(), 0, header, 0, 4);
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                out.write(header);
                byte[] buffer = new byte[(int) Math.max(1, (length + 9) / 10)];
                long sent = 0;
                int n;
                while (!cancelled && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    sent += n;
                    percent = (int) Math.min(99, sent * 100 / Math.max(1, length));
                    Thread.sleep(10);
                }
                out.flush();
                percent = 100;
            } catch (IOException e) {
                failed = true;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
