// Stand-in for the network camera's face thermometry rule (no camera is on this machine): it answers
// GET /ISAPI/Thermal/channels/1/faceThermometry (the rule as it is now), its /capabilities and a POST or PUT of a new
// rule (the switches it names are kept for the rest of the run). The device has the rule only when its setting gives
// faceThermometry.<switch>=true|false keys (faceThermometryEnabled, faceSnapUploadEnabled, faceRectShowEnabled,
// maxTemperatureCoordinatesEnabled, faceTemperatureShowEnabled, thermometryShowEnabled); without them each request
// is refused as not supported.
package com.hikvision.netsdk;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInFaceThermometry {

    private static final String URL = "/ISAPI/Thermal/channels/1/faceThermometry";
    private static final String NS = " version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\"";
    private static final String[] SWITCHES = {
        "faceThermometryEnabled", "thermometryShowEnabled", "faceSnapUploadEnabled",
        "maxTemperatureCoordinatesEnabled", "faceRectShowEnabled", "faceTemperatureShowEnabled"
    };
    private static final Pattern ELEMENT = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    private final Map<String, Boolean> rule = new LinkedHashMap<>();

    private StandInFaceThermometry(StandInDevice device) {
        for (String name : SWITCHES) {
            String value = device.setting("faceThermometry." + name);
            if (value != null) {
                rule.put(name, Boolean.parseBoolean(value.trim()));
            }
        }
    }

    /** Adds the rule's ISAPI replies to the device's. */
    static void addTo(StandInDevice device, Map<String, BiFunction<String, String, String>> handlers) {
        StandInFaceThermometry face = new StandInFaceThermometry(device);
        handlers.put("GET " + URL, (url, body) -> face.get());
        handlers.put("GET " + URL + "/capabilities", (url, body) -> face.capabilities());
        handlers.put("POST " + URL, (url, body) -> face.set(body));
        handlers.put("PUT " + URL, (url, body) -> face.set(body));
    }

    private synchronized String get() {
        if (rule.isEmpty()) {
            return status(4, "Invalid Operation", "notSupport");
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><FaceThermometry" + NS + "><id>1</id>");
        rule.forEach((name, on) -> sb.append('<').append(name).append('>').append(on).append("</").append(name).append('>'));
        return sb.append("</FaceThermometry>").toString();
    }

    private synchronized String capabilities() {
        if (rule.isEmpty()) {
            return status(4, "Invalid Operation", "notSupport");
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><FaceThermometry" + NS + "><id min=\"1\" max=\"1\"/>");
        rule.keySet().forEach(name -> sb.append('<').append(name).append(" opt=\"true,false\"/>"));
        return sb.append("</FaceThermometry>").toString();
    }

    /** Keeps the switches of the posted rule that the device has; a value other than true/false is refused. */
    private synchronized String set(String body) {
        if (rule.isEmpty()) {
            return status(4, "Invalid Operation", "notSupport");
        }
        Map<String, Boolean> next = new LinkedHashMap<>(rule);
        Matcher m = ELEMENT.matcher(body == null ? "" : body);
        while (m.find()) {
            if (!rule.containsKey(m.group(1))) {
                continue;
            }
            String value = m.group(2).trim();
            if (!value.equals("true") && !value.equals("false")) {
                return status(6, "Invalid Content", "badParameters");
            }
            next.put(m.group(1), Boolean.parseBoolean(value));
        }
        rule.putAll(next);
        return status(1, "OK", "ok");
    }

    private static String status(int code, String text, String sub) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResponseStatus" + NS + "><requestURL>" + URL + "</requestURL>"
            + "<statusCode>" + code + "</statusCode><statusString>" + text + "</statusString>"
            + "<subStatusCode>" + sub + "</subStatusCode></ResponseStatus>";
    }
}
