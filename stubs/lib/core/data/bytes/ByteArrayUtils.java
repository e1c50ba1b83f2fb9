// Stand-in for the byte-array helpers of an outside utility library (lib.core.data.bytes); no registry serves it.
// Only what XmlConfigRequester calls: copying a string's bytes into a fixed buffer.
package lib.core.data.bytes;

import java.nio.charset.StandardCharsets;

public final class ByteArrayUtils {

    private ByteArrayUtils() {
    }

    /**
     * Copies the UTF-8 bytes of {@code text} to the start of {@code target}, cut at the target's length;
     * the rest of the target is left as it was. A null text copies nothing.
     */
    public static void fillBytes(String text, byte[] target) {
        if (text == null || target == null) {
            return;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, target.length));
    }
}
