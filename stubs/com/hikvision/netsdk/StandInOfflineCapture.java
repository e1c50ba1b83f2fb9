// Stand-in: the picture a network camera gives for OffLineCapture (no camera is on this machine). It is the camera's
// scene as the settings of netdevice.config give it (scene.min and scene.max in degrees Celsius: the left half of a
// 160x120 field at min, the right at max), laid out as the code's offline picture (thermal JPEG, then the raw block
// IFR_OFF_LINE_PIC_FILE, ending with the RADIOMETRICIMAGE identification). StandInHttp serves it.
package com.hikvision.netsdk;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class StandInOfflineCapture {

    private StandInOfflineCapture() {
    }

    private static float scene(StandInDevice device, String key, float dflt) {
        String v = device.setting(key);
        return v == null ? dflt : Float.parseFloat(v.trim());
    }

    /** The scene's radiometric picture: thermal JPEG (grey by temperature), raw temperatures in 1/25 K, parameters. */
    static byte[] offlinePicture(StandInDevice device) throws IOException {
        int w = 160;
        int h = 120;
        float min = scene(device, "scene.min", 20f);
        float max = scene(device, "scene.max", 40f);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        ByteBuffer temperatures = ByteBuffer.allocate(w * h * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float t = x < w / 2 ? min : max;
                temperatures.putShort((short) Math.round((t + 273.15f) * 25));
                int grey = x < w / 2 ? 64 : 224;
                image.setRGB(x, y, grey << 16 | grey << 8 | grey);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        ByteBuffer tempCfg = ByteBuffer.allocate(2072).order(ByteOrder.LITTLE_ENDIAN)
                .putFloat(12, 1f).putFloat(16, 25f).putInt(20, 50).putFloat(32, 25f).putFloat(36, 1f);
        tempCfg.put(2000, (byte) 1);
        ByteBuffer info = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN)
                .put(device.serial.getBytes(StandardCharsets.UTF_8), 0, Math.min(127, device.serial.length()));
        int tempAt = 4 + 40 + w * h * 2 + 120;
        int deviceAt = tempAt + 28 + 2072;
        ByteBuffer block = ByteBuffer.allocate(deviceAt + 28 + 128 + 28 + 16).order(ByteOrder.LITTLE_ENDIAN);
        block.putInt(1230128200); // the raw block's magic
        block.put((byte) 40).put((byte) 16).put((byte) 14).put((byte) 1).put((byte) 0).put(new byte[3])
                .putInt(w).putInt(h).putInt(0).putInt(w * h * 2).putInt(40 + w * h * 2).putInt(1).putInt(1).putFloat(1f);
        block.put(temperatures.array());
        block.putInt(1380206920).put((byte) 1).put((byte) 120).put((byte) 0).put((byte) 0)
                .putInt(120 + 28 + 2072 + 28 + 128 + 28 + 16); // directory of the parameter blocks
        block.put((byte) 2).put(new byte[3]).putInt(2072).putInt(tempAt);
        block.put((byte) 4).put(new byte[3]).putInt(128).putInt(deviceAt);
        block.put(new byte[7 * 12]);
        block.putInt(1414547784).putInt(2072).put(new byte[20]).put(tempCfg.array());
        block.putInt(1145654600).putInt(128).put(new byte[20]).put(info.array());
        block.putInt(1346981192).putInt(16).put(new byte[20]).put("RADIOMETRICIMAGE".getBytes(StandardCharsets.US_ASCII));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(jpeg.toByteArray());
        out.write(block.array());
        return out.toByteArray();
    }
}
