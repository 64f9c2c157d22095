// Stand-in for Minecraft's NBT Tag: one value of the binary NBT format.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0, TAG_BYTE = 1, TAG_INT = 3, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;

    byte getId();
    Tag copy();
    void write(DataOutput out) throws IOException;

    /** Reads the payload of a tag of the given type. */
    static Tag read(byte type, DataInput in, NbtAccounter accounter) throws IOException {
        // Every tag is charged a flat 8 bytes whatever its payload, and only five tag types are
        // read, with short, long, float, double and array tags throwing; Minecraft charges by type
        // and size, caps depth at 512, and reads every type.
        accounter.accountBytes(8);
        return switch (type) {
            case TAG_BYTE -> new ByteTag(in.readByte());
            case TAG_INT -> new IntTag(in.readInt());
            case TAG_STRING -> new StringTag(in.readUTF());
            case TAG_LIST -> ListTag.readPayload(in, accounter);
            case TAG_COMPOUND -> CompoundTag.readPayload(in, accounter);
            default -> throw new IOException("Unknown NBT tag type " + type);
        };
    }

    record ByteTag(byte value) implements Tag {
        public byte getId() { return TAG_BYTE; }
        public Tag copy() { return this; }
        public void write(DataOutput out) throws IOException { out.writeByte(value); }
    }

    record IntTag(int value) implements Tag {
        public byte getId() { return TAG_INT; }
        public Tag copy() { return this; }
        public void write(DataOutput out) throws IOException { out.writeInt(value); }
    }

    record StringTag(String value) implements Tag {
        public byte getId() { return TAG_STRING; }
        public Tag copy() { return this; }
        public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    }
}
