// Stand-in for JCore's cn.jiguang.core.proto.packet.codec.PacketCodec: frames a payload as length, type, data.
package cn.jiguang.core.proto.packet.codec;

import java.nio.ByteBuffer;

public class PacketCodec {

    public static byte[] encode(byte[] data, int type) {
        return ByteBuffer.allocate(8 + data.length).putInt(data.length).putInt(type).put(data).array();
    }
}
