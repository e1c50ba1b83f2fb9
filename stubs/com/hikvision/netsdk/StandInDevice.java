// Stand-in for the network thermal camera that the vendor SDK stand-ins (HCNetSDK here, Sadp in com.hikvision.sadp)
// talk to; no registry serves the SDKs and no camera is on this machine. It plays ONE device, given by a setting:
// the system property "netdevice.config" names a properties file. Without that property there is no device: a
// search finds nothing and a login cannot connect.
//
// Keys of the file (all read by this class; numbers may be decimal or 0x-hex):
//   ip, port (SDK port), httpPort, mac, gateway, mask, dhcp (true/false)   where the device is
//   serial, model (type name / description), deviceType (SADP type code)  what it is
//   user, password, activated (true/false)                                 who may log in
//   version (major.minor.revision), build (yymmdd)                         firmware
//   startChannel, channels                                                 video channels
//   ability.<type>.<Root>.<Child>...=<text>   the XML that NET_DVR_GetDeviceAbility(type) answers, one element
//                                             per dotted path (e.g. ability.1.DeviceCap.HardwareCapability.AudioTalkNum=1)
//   isapi.<name>.<Root>.<Child>...=<text>     the XML an ISAPI request answers, <name> chosen per URL in isapi()
// Activation (by SADP or by IP) sets activated and the password; both hold for the rest of the run.
// Later parts of the device (live view, alarms, files, settings) belong here too: add state and one method per
// ISAPI URL in isapi().
package com.hikvision.netsdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.function.BiFunction;

public final class StandInDevice {

    /** System property naming the device's properties file. */
    public static final String SETTING = "netdevice.config";

    private static StandInDevice current;
    private static String currentPath;

    private final Properties props;
    public final String ip;
    public final int port;
    public final int httpPort;
    public final String mac;
    public final String gateway;
    public final String mask;
    public final boolean dhcp;
    public final String serial;
    public final String model;
    public final int deviceType;
    public final String user;
    public final String version;
    public final String build;
    public final int startChannel;
    public final int channels;

    private volatile String password;
    private volatile boolean activated;

    private final Map<Integer, String> sessions = new HashMap<>();
    private int nextUserId = 0;

    /** Reply builders of the ISAPI requests, by "METHOD /path" (query cut off). */
    private final Map<String, BiFunction<String, String, String>> isapiHandlers = new LinkedHashMap<>();

    private StandInDevice(Properties p) {
        props = p;
        ip = p.getProperty("ip", "");
        port = number(p.getProperty("port"), 8000);
        httpPort = number(p.getProperty("httpPort"), 80);
        mac = p.getProperty("mac", "");
        gateway = p.getProperty("gateway", "");
        mask = p.getProperty("mask", "");
        dhcp = Boolean.parseBoolean(p.getProperty("dhcp", "false"));
        serial = p.getProperty("serial", "");
        model = p.getProperty("model", "");
        deviceType = number(p.getProperty("deviceType"), 0);
        user = p.getProperty("user", "admin");
        password = p.getProperty("password", "");
        activated = Boolean.parseBoolean(p.getProperty("activated", "true"));
        version = p.getProperty("version", "0.0.0");
        build = p.getProperty("build", "000000");
        startChannel = number(p.getProperty("startChannel"), 1);
        channels = number(p.getProperty("channels"), 1);

        isapiHandlers.put("GET /ISAPI/System/capabilities", (url, body) -> xml("isapi.capabilities."));
        // The live view's capabilities of channel 1: its palettes, its thermometry regions and its imaging modes.
        isapiHandlers.put("GET /ISAPI/Image/channels/1/capabilities", (url, body) -> xml("isapi.imageCapabilities."));
        isapiHandlers.put("GET /ISAPI/Thermal/channels/1/thermometry/0/capabilities",
            (url, body) -> xml("isapi.thermometryCapabilities."));
        isapiHandlers.put("GET /ISAPI/Thermal/channels/1/pip/capabilities", (url, body) -> xml("isapi.pipCapabilities."));
        isapiHandlers.put("GET /ISAPI/System/firmwareCodeV2", (url, body) -> xml("isapi.firmwareCode."));
        StandInFaceThermometry.addTo(this, isapiHandlers);
    }

    /** The device the setting names, read once per file; null when the setting names none or it cannot be read. */
    public static synchronized StandInDevice get() {
        String path = System.getProperty(SETTING);
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (current == null || !path.equals(currentPath)) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(path)) {
                p.load(in);
            } catch (IOException e) {
                return null;
            }
            current = new StandInDevice(p);
            currentPath = path;
            StandInHttp.follow(current);
        }
        return current;
    }

    private static int number(String s, int dflt) {
        if (s == null || s.trim().isEmpty()) {
            return dflt;
        }
        s = s.trim();
        return s.startsWith("0x") || s.startsWith("0X") ? Integer.parseInt(s.substring(2), 16) : Integer.parseInt(s);
    }

    /** The present password (the first one, or the one activation set). */
    String password() {
        return password;
    }

    public boolean isActivated() {
        return activated;
    }

    /** Whether a request sent to ip:port reaches this device. */
    public boolean answers(String toIp, int toPort) {
        return ip.equals(toIp) && port == toPort;
    }

    /** Sets the first password. Returns false when the device is already activated. */
    public synchronized boolean activate(String newPassword) {
        if (activated) {
            return false;
        }
        // Any new password is taken here, with no rule on its strength, whereas a real device
        // refuses a weak password at activation.
        password = newPassword;
        activated = true;
        return true;
    }

    /** Error code of a login with these credentials, 0 when they are right. */
    public int checkLogin(String userName, String pwd) {
        if (!activated) {
            return HCNetSDK.NET_DVR_ERROR_DEVICE_NOT_ACTIVATED;
        }
        // Wrong passwords are not counted in this stub, so repeated failures never lock the user,
        // unlike a real device, which locks the account after several failed logins.
        if (!user.equals(userName) || !password.equals(pwd)) {
            return HCNetSDK.NET_DVR_PASSWORD_ERROR;
        }
        return 0;
    }

    public synchronized int openSession(String userName) {
        int id = nextUserId++;
        sessions.put(id, userName);
        return id;
    }

    public synchronized boolean closeSession(int userId) {
        return sessions.remove(userId) != null;
    }

    public synchronized boolean hasSession(int userId) {
        return sessions.containsKey(userId);
    }

    /** Firmware version packed as the SDK gives it: major, minor and revision in bytes 3, 2 and 0. */
    public int packedVersion() {
        String[] v = version.replaceFirst("^[Vv]", "").split("\\.");
        int major = v.length > 0 ? Integer.parseInt(v[0]) : 0;
        int minor = v.length > 1 ? Integer.parseInt(v[1]) : 0;
        int rev = v.length > 2 ? Integer.parseInt(v[2]) : 0;
        return (major & 0xff) << 24 | (minor & 0xff) << 16 | (rev & 0xff);
    }

    /** Build date yymmdd packed as the SDK gives it: year, month and day in bytes 2, 1 and 0. */
    public int packedBuild() {
        int b = Integer.parseInt(build);
        return (b / 10000 % 100) << 16 | (b / 100 % 100) << 8 | (b % 100);
    }

    /** The value of a key of the device's setting file, null when it gives none. */
    public String setting(String key) {
        return props.getProperty(key);
    }

    /** The ability XML of the given type, built from the ability.<type>. keys; null when the setting gives none. */
    public String ability(int type) {
        return xml("ability." + type + ".");
    }

    /**
     * Answers an ISAPI request line such as "GET /ISAPI/System/capabilities\r\n" with its body; null when the
     * device knows no such URL.
     */
    public String isapi(String requestLine, String body) {
        String line = requestLine.trim();
        int q = line.indexOf('?');
        String key = q < 0 ? line : line.substring(0, q);
        BiFunction<String, String, String> handler = isapiHandlers.get(key);
        return handler == null ? null : handler.apply(line, body);
    }

    /** Builds an XML document from the keys under prefix: each key's dotted rest is the element path. */
    String xml(String prefix) {
        Node root = null;
        for (String key : new TreeSet<>(props.stringPropertyNames())) {
            if (!key.startsWith(prefix)) {
                continue;
            }
            String[] path = key.substring(prefix.length()).split("\\.");
            if (root == null) {
                root = new Node(path[0]);
            } else if (!root.name.equals(path[0])) {
                continue;
            }
            Node node = root;
            for (int i = 1; i < path.length; i++) {
                node = node.child(path[i]);
            }
            node.text = props.getProperty(key);
        }
        if (root == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        root.write(sb);
        return sb.toString();
    }

    private static final class Node {
        final String name;
        final List<Node> children = new ArrayList<>();
        String text;

        Node(String name) {
            this.name = name;
        }

        Node child(String childName) {
            for (Node c : children) {
                if (c.name.equals(childName)) {
                    return c;
                }
            }
            Node c = new Node(childName);
            children.add(c);
            return c;
        }

        void write(StringBuilder sb) {
            sb.append('<').append(name).append('>');
            if (text != null) {
                sb.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            }
            for (Node c : children) {
                c.write(sb);
            }
            sb.append("</").append(name).append('>');
        }
    }

    private volatile String lastPackage;

    /** A number of the setting, or dflt when the setting gives none. */
    long number(String key, long dflt) {
        return number(props.getProperty(key), (int) dflt);
    }

    /** Records the firmware package a finished upgrade took. */
    void tookPackage(String path) {
        lastPackage = path;
    }

    /** Path of the firmware package the last finished upgrade took, null when none did. */
    public String lastPackage() {
        return lastPackage;
    }

    /** Copies text into a fixed-size byte field, NUL-terminated when it fits. */
    public static void copy(String text, byte[] field) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        java.util.Arrays.fill(field, (byte) 0);
        System.arraycopy(b, 0, field, 0, Math.min(b.length, field.length));
    }
}
