package app.util;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

// 地区编码工具类，用于根据当前语言环境自动进行字符串的编解码
public class LocaleCodec {

    /**
     * 行为说明：
     * 1. 从数组起始遍历，遇到 0 立即停止；
     * 2. 0 之后的所有字节都不会被保留。
     */
    public static byte[] truncateAtNul(byte[] data) {
        if (data == null) {
             return null;
        }
        // Counts the bytes before the first 0; for {65, 66, 0, 67} that is 2, giving {65, 66}.
        int count = 0; // 从字节数组中提取有效内容，直到遇到第一个 0 字节为止
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0) {
                break;
            }
            count++;
        }
        if (count == 0) {
            // A leading 0 byte gives null, not an empty array.
            return null;
        }
        byte[] ret = new byte[count];
        System.arraycopy(data, 0, ret, 0, count);
        return ret;
    }

    /**
     * 使用当前的 `Locale` 信息，将字节数组解码为特定编码的字符串。
     *
     * @param pi 要解码的字节数组。
     * @return 解码后的字符串，如果输入数组为空或长度为零，则返回空字符串 ("")。
     *
     * @see #truncateAtNul(byte[])
     */
    public static String decode(byte[] pi) {
        if ((pi == null) || (pi.length <= 0)) {
            return "";
        }

        byte[] vi = truncateAtNul(pi); // 返回一个新的字节数组，截断遇到的第一个 0 字节
        if ((vi == null) || (vi.length <= 0)) {
            return "";
        }
        Locale locale = Locale.getDefault(); // 获取当前的 Locale 对象
        try {
            // Locale.toString() has the form language_COUNTRY, so zh_TW matches only with no
            // variant.
            if ("zh_TW".equals(locale.toString())) {
                return (new String(vi, "BIG5")).trim(); // 定义 BIG5，去除首尾空格并返回
            } else if ("ko_KR".equals(locale.toString())) {
                return (new String(vi, "EUC-KR")).trim(); // 定义 EUC-KR，去除首尾空格并返回
            } else if (("iw".equals(locale.getLanguage())) || ("IL".equals(locale.getCountry()))) {
                return (new String(vi, "ISO-8859-8")).trim(); // 定义 ISO-8859-8，去除首尾空格并返回
            } else {
                return (new String(vi, "GB2312")).trim(); // 定义 GB2312，去除首尾空格并返回
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after an unsupported charset; uses the platform default charset.
        return new String(vi).trim();  // 编码不受支持时，使用默认字符集解码，去除首尾空格并返回
    }

    /**
     * 使用指定的编码，将字符串编码为字节数组。
     *
     * @param pa 要编码的字符串。
     * @param pe 编码方式，可以是 "GB2312", "ISO-8859-8", "EUC-KR", "BIG5"。
     * @return 编码后的字节数组，如果输入字符串为 null，则返回 null。
     */
    public static byte[] encode(String pa, String pe) {
        byte[] b = null;
        try {
            if (pa != null) {
                b = pa.getBytes(pe);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On an unsupported charset, falls back to the platform default charset.
            b = pa.getBytes();
        }
        return b;
    }

    /**
     * 使用当前的 `Locale` 信息，将字符串编码为字节数组，并将其内容复制到一个预先存在的字节数组中。
     *
     * @param str 要编码的字符串。
     * @param dst 用于存储编码结果的目标字节数组。
     */
    public static void copyEncodedInto(String str, byte[] dst) {
        if ((str == null) || (dst == null)) {
            return;
        }

        byte[] b = null;
        Locale locale = Locale.getDefault();

        try {
            // Uses the same locale choice as decode, so text written here reads back there on the
            // same device.
            if ("zh_TW".equals(locale.toString())) {
                b = str.getBytes("BIG5"); // 如果当前 `Locale` 是 `zh_TW`，使用 `BIG5` 编码
            } else if ("ko_KR".equals(locale.toString())) {
                b = str.getBytes("EUC-KR"); // 如果当前 `Locale` 是 `ko_KR`，使用 `EUC-KR` 编码
            } else if (("iw".equals(locale.getLanguage())) || ("IL".equals(locale.getCountry()))) {
                b = str.getBytes("ISO-8859-8"); // 如果当前 `Locale` 是希伯来语或以色列，使用 `ISO-8859-8` 编码
            } else {
                b = str.getBytes("GB2312"); // 否则，使用 `GB2312` 编码
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (b == null) {
            b = str.getBytes(); // 编码不受支持时，使用默认字符集获取字节数组
        }

        int i;
        for (i = 0; i < dst.length; i++) {
            // Zeroing first leaves the bytes past the copied text at 0, which truncateAtNul then
            // stops on.
            dst[i] = 0; // 将目标字节数组初始化为全零
        }
        byte[] temp;

        if(b.length < dst.length){
            temp = new byte[b.length];
        }else{
            temp = new byte[dst.length];
        }

        // Copies min(b.length, dst.length) bytes; a 10-byte encoding into an 8-byte dst keeps 8,
        // with no ending 0, and can split a multibyte character.
        System.arraycopy(b, 0, temp, 0, temp.length);
        b = temp;
        // 将编码后的字节数组 `b` 的内容复制到目标字节数组 `dst` 中
        if (b.length < dst.length) {
            System.arraycopy(b, 0, dst, 0, b.length);
        } else {
            System.arraycopy(b, 0, dst, 0, dst.length);
        }
    }

    /**
     * 使用当前的 `Locale` 信息，将网络 SDK 返回的字节数组解码为字符串。
     * 与 decode 不同，不在第一个 0 字节处截断；首尾的 0 字节和空格由 trim 去除。
     *
     * @param pi 要解码的字节数组。
     * @return 解码后的字符串，如果输入数组为空或长度为零，则返回空字符串 ("")。
     */
    public static String netSDKByteToString(byte[] pi) {
        if ((pi == null) || (pi.length <= 0)) {
            return "";
        }
        Locale locale = Locale.getDefault();
        try {
            if ("zh_TW".equals(locale.toString())) {
                return (new String(pi, "BIG5")).trim();
            } else if ("ko_KR".equals(locale.toString())) {
                return (new String(pi, "EUC-KR")).trim();
            } else if (("iw".equals(locale.getLanguage())) || ("IL".equals(locale.getCountry()))) {
                return (new String(pi, "ISO-8859-8")).trim();
            } else {
                return (new String(pi, "GB2312")).trim();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new String(pi).trim();
    }

    /**
     * 使用指定的编码，将字符串编码为字节数组，同 encode。
     *
     * @param pa 要编码的字符串。
     * @param pe 编码方式，例如 "UTF-8"。
     * @return 编码后的字节数组，如果输入字符串为 null，则返回 null。
     */
    public static byte[] stringToBytes(String pa, String pe) {
        return encode(pa, pe);
    }
}
