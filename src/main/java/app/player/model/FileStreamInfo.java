/*
 * Builds stream info from a file path by parsing a name and a numeric index out of the file name.
 * The parsed name is passed as the url argument.
 */
package app.player.model;

import java.io.File;

public class FileStreamInfo extends StreamInfo {
    private final String path;

    public FileStreamInfo(String path) {
        super(parseName(path), parseIndex(path), null);
        this.path = path;
    }

    /**
     * Example with separator /: "/rec/cam_front_3_20.mp4" gives stem "cam_front_3", index 3 and
     * name "cam_front". A stem with no "_", a trailing "_" or non-digits after the last "_" gives
     * -1.
     */
    private static int parseIndex(String path) {
        int messageIdx;
        String name = extractFileStem(path);

        if (name == null) {
            return -1;
        }
        messageIdx = name.lastIndexOf("_");
        if (messageIdx < 0 || messageIdx == name.length() - 1) {
            return -1;
        }
        name = name.substring(messageIdx + 1);
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String extractFileStem(String path) {
        int start1 = path.lastIndexOf(File.separator);
        // A path without a separator yields null, so the index becomes -1 and the name null.
        if (-1 == start1) {
            return null;
        }
        String name = path.substring(start1 + 1);
        int endIdx = name.lastIndexOf("_");
        // An endIdx of 0 means the name starts with "_" and has no other one, so the whole name is
        // kept.
        if (endIdx < 1) {
            return name;
        }
        return name.substring(0, endIdx);
    }

    private static String parseName(String path) {
        int messageIdx;
        String name = extractFileStem(path);
        if (name == null) {
            return null;
        }
        messageIdx = name.lastIndexOf("_");
        if (messageIdx < 0 || messageIdx == name.length() - 1) {
            return name;
        }
        return name.substring(0, messageIdx);
    }

    public String getPath() {
        return this.path;
    }
}
