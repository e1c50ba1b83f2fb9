// Stand-in for the vendor audio codec library (com.hikvision.audio AudioCodec, native in the original); no
// registry serves it. Written from what AudioEngine, AudioPlayer and AudioRecoder call. It codes for real the
// formats it can do in plain Java: type 0 (16-bit PCM, passed through), type 1 (G.711 A-law) and type 2
// (G.711 mu-law), with RTP packing for intercom. Other codec types (G.722, G.726, MP2, AAC, ...) are refused by
// openAudioEncoder/openAudioDecoder with AUDIO_ERR_NOT_SUPPORT, as a codec library without them would.
// The echo canceller, AGC and denoise switches are accepted and kept but change nothing here; AudioRecoder
// already enables the platform's AcousticEchoCanceler.
package com.hikvision.audio;

class AudioCodec {

    static final int AUDIO_OK = 0;
    static final int AUDIO_ERR_NOT_OPEN = -2147483644;
    static final int AUDIO_ERR_PARAM = -2147483645;
    static final int AUDIO_ERR_NOT_SUPPORT = -2147483642;

    private static final int TYPE_PCM = 0;
    private static final int TYPE_G711A = 1;
    private static final int TYPE_G711U = 2;

    private static final int RTP_HEADER_LEN = 12;

    private int encoderType = -1;
    private int decoderType = -1;
    private int sampleRate = 8000;
    private int volume = -1;

    private boolean agc;
    private boolean amer;
    private boolean aecHF;
    private int aecRefIndex;
    private boolean fastDenoise;
    private int intercomType;
    private boolean rtpIntercom;
    private boolean writeFile;

    private int rtpSequence;
    private int rtpTimestamp;
    private final int rtpSsrc = (int) System.nanoTime();

    private static boolean isSupported(int type) {
        return type == TYPE_PCM || type == TYPE_G711A || type == TYPE_G711U;
    }

    synchronized int setAudioParam(AudioCodecParam param) {
        if (param == null) {
            return AUDIO_ERR_PARAM;
        }
        if (param.nSampleRate > 0) {
            sampleRate = param.nSampleRate;
        }
        return AUDIO_OK;
    }

    synchronized int openAudioEncoder(int type) {
        if (!isSupported(type)) {
            return AUDIO_ERR_NOT_SUPPORT;
        }
        encoderType = type;
        return AUDIO_OK;
    }

    synchronized int openAudioDecoder(int type) {
        if (!isSupported(type)) {
            return AUDIO_ERR_NOT_SUPPORT;
        }
        decoderType = type;
        return AUDIO_OK;
    }

    /** Encodes len bytes of 16-bit little-endian PCM; returns the encoded length or an error. */
    synchronized int encodeAudioData(byte[] in, int len, byte[] out) {
        if (encoderType < 0) {
            return AUDIO_ERR_NOT_OPEN;
        }
        if (in == null || out == null || len <= 0 || len > in.length) {
            return AUDIO_ERR_PARAM;
        }
        if (encoderType == TYPE_PCM) {
            int n = Math.min(len, out.length);
            System.arraycopy(in, 0, out, 0, n);
            return n;
        }
        int samples = Math.min(len / 2, out.length);
        for (int i = 0; i < samples; i++) {
            short pcm = (short) ((in[2 * i] & 0xFF) | (in[2 * i + 1] << 8));
            out[i] = encoderType == TYPE_G711A ? linearToAlaw(pcm) : linearToUlaw(pcm);
        }
        return samples;
    }

    /** Decodes len bytes into 16-bit little-endian PCM; returns the PCM length or an error. */
    synchronized int decodeAudioData(byte[] in, int len, byte[] out, boolean lastFrame) {
        if (in == null || out == null || len < 0 || len > in.length) {
            return AUDIO_ERR_PARAM;
        }
        int type = decoderType < 0 ? TYPE_PCM : decoderType;
        int n;
        if (type == TYPE_PCM) {
            n = Math.min(len, out.length) & ~1;
            System.arraycopy(in, 0, out, 0, n);
        } else {
            int samples = Math.min(len, out.length / 2);
            for (int i = 0; i < samples; i++) {
                short pcm = type == TYPE_G711A ? alawToLinear(in[i]) : ulawToLinear(in[i]);
                out[2 * i] = (byte) pcm;
                out[2 * i + 1] = (byte) (pcm >> 8);
            }
            n = samples * 2;
        }
        if (volume >= 0) {
            for (int i = 0; i + 1 < n; i += 2) {
                int s = (short) ((out[i] & 0xFF) | (out[i + 1] << 8)) * volume / 100;
                s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s));
                out[i] = (byte) s;
                out[i + 1] = (byte) (s >> 8);
            }
        }
        return n;
    }

    /** Packs one encoded frame into an RTP packet; returns the packet length or an error. */
    synchronized int muxAudioData(byte[] in, int len, byte[] out) {
        if (in == null || out == null || len <= 0 || len + RTP_HEADER_LEN > out.length) {
            return AUDIO_ERR_PARAM;
        }
        int payloadType = encoderType == TYPE_G711U ? 0 : encoderType == TYPE_G711A ? 8 : 96;
        out[0] = (byte) 0x80;
        out[1] = (byte) (0x80 | payloadType);
        out[2] = (byte) (rtpSequence >> 8);
        out[3] = (byte) rtpSequence;
        putInt(out, 4, rtpTimestamp);
        putInt(out, 8, rtpSsrc);
        System.arraycopy(in, 0, out, RTP_HEADER_LEN, len);
        rtpSequence = (rtpSequence + 1) & 0xFFFF;
        rtpTimestamp += encoderType == TYPE_PCM ? len / 2 : len;
        return RTP_HEADER_LEN + len;
    }

    /** Takes the payload out of one RTP packet; returns the payload length or an error. */
    synchronized int demuxAudioData(byte[] in, int len, byte[] out) {
        if (in == null || out == null || len < RTP_HEADER_LEN || len > in.length || (in[0] & 0xC0) != 0x80) {
            return AUDIO_ERR_PARAM;
        }
        int offset = RTP_HEADER_LEN + 4 * (in[0] & 0x0F);
        if ((in[0] & 0x10) != 0 && offset + 4 <= len) {
            offset += 4 + 4 * (((in[offset + 2] & 0xFF) << 8) | (in[offset + 3] & 0xFF));
        }
        int end = len;
        if ((in[0] & 0x20) != 0 && len > 0) {
            end -= in[len - 1] & 0xFF;
        }
        int n = end - offset;
        if (n < 0 || n > out.length) {
            return AUDIO_ERR_PARAM;
        }
        System.arraycopy(in, offset, out, 0, n);
        return n;
    }

    synchronized int setVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return AUDIO_ERR_PARAM;
        }
        this.volume = volume;
        return AUDIO_OK;
    }

    synchronized int openAGC() {
        agc = true;
        return AUDIO_OK;
    }

    synchronized int openAMer() {
        amer = true;
        return AUDIO_OK;
    }

    synchronized int openAecHF() {
        aecHF = true;
        return AUDIO_OK;
    }

    synchronized int setAecRefIndex(int index) {
        aecRefIndex = index;
        return AUDIO_OK;
    }

    synchronized int setFastDenoiseMode(boolean enable) {
        fastDenoise = enable;
        return AUDIO_OK;
    }

    synchronized int setIntercomType(int type) {
        intercomType = type;
        return AUDIO_OK;
    }

    synchronized int setRTPIntercom(boolean rtp) {
        rtpIntercom = rtp;
        return AUDIO_OK;
    }

    synchronized int setWriteFile(boolean write) {
        writeFile = write;
        return AUDIO_OK;
    }

    synchronized int release() {
        encoderType = -1;
        decoderType = -1;
        return AUDIO_OK;
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >> 24);
        b[off + 1] = (byte) (v >> 16);
        b[off + 2] = (byte) (v >> 8);
        b[off + 3] = (byte) v;
    }

    // ---- G.711 (ITU-T G.711 segment tables) ----

    private static final int[] SEG_A_END = {0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF};
    private static final int[] SEG_U_END = {0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF};
    private static final int ULAW_BIAS = 0x84;
    private static final int ULAW_CLIP = 8159;

    private static int segment(int val, int[] table) {
        for (int i = 0; i < table.length; i++) {
            if (val <= table[i]) {
                return i;
            }
        }
        return table.length;
    }

    static byte linearToAlaw(short pcm) {
        int val = pcm >> 3;
        int mask;
        if (val >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            val = -val - 1;
        }
        int seg = segment(val, SEG_A_END);
        if (seg >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int aval = seg << 4;
        aval |= seg < 2 ? (val >> 1) & 0x0F : (val >> seg) & 0x0F;
        return (byte) (aval ^ mask);
    }

    static short alawToLinear(byte a) {
        int v = (a & 0xFF) ^ 0x55;
        int t = (v & 0x0F) << 4;
        int seg = (v & 0x70) >> 4;
        if (seg == 0) {
            t += 8;
        } else {
            t += 0x108;
            if (seg > 1) {
                t <<= seg - 1;
            }
        }
        return (short) ((v & 0x80) != 0 ? t : -t);
    }

    static byte linearToUlaw(short pcm) {
        int val = pcm >> 2;
        int mask;
        if (val < 0) {
            val = -val;
            mask = 0x7F;
        } else {
            mask = 0xFF;
        }
        if (val > ULAW_CLIP) {
            val = ULAW_CLIP;
        }
        val += ULAW_BIAS >> 2;
        int seg = segment(val, SEG_U_END);
        if (seg >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int uval = (seg << 4) | ((val >> (seg + 1)) & 0x0F);
        return (byte) (uval ^ mask);
    }

    static short ulawToLinear(byte u) {
        int v = ~u & 0xFF;
        int t = ((v & 0x0F) << 3) + ULAW_BIAS;
        t <<= (v & 0x70) >> 4;
        return (short) ((v & 0x80) != 0 ? ULAW_BIAS - t : t - ULAW_BIAS);
    }
}
