// Stand-in for Minecraft's CompoundTag: named NBT values.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag implements Tag {
    final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    public void put(String key, Tag tag) { tags.put(key, tag); }
    public void putByte(String key, byte value) { tags.put(key, new ByteTag(value)); }

    public Optional<Byte> getByte(String key) {
        return tags.get(key) instanceof ByteTag b ? Optional.of(b.value()) : Optional.empty();
    }
    public Optional<ListTag> getList(String key) {
        return tags.get(key) instanceof ListTag l ? Optional.of(l) : Optional.empty();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    /**
     * Key strings are not charged to the accounter here and nesting depth is unchecked, unlike
     * Minecraft's reader, which counts both.
     */
    static CompoundTag readPayload(DataInput in, NbtAccounter accounter) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != TAG_END; type = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.read(type, in, accounter));
        }
        return tag;
    }
}
