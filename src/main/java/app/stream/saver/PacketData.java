/*
 * Pairs a byte array with a separate int length set at construction.
 */
package app.stream.saver;

class PacketData {
    byte[] data;
    int length;

    PacketData(byte[] data, int length) {
        this.data= data;
        this.length =length;
    }
}
