// Stand-in for Minecraft's NbtOps: the DynamicOps of the NBT format.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    @Override public Tag createString(String value) { return new Tag.StringTag(value); }
    @Override public Tag createInt(int value) { return new Tag.IntTag(value); }

    @Override
    public Tag createMap(Map<String, Tag> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach(tag::put);
        return tag;
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof Tag.StringTag s ? DataResult.success(s.value()) : DataResult.error("Not a string: " + input);
    }

    /**
     * Only int and byte tags count as numbers here; Minecraft's NbtOps also accepts short, long,
     * float and double tags.
     */
    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        if (input instanceof Tag.IntTag i) return DataResult.success(i.value());
        if (input instanceof Tag.ByteTag b) return DataResult.success(b.value());
        return DataResult.error("Not a number: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMapValues(Tag input) {
        return input instanceof CompoundTag c ? DataResult.success(c.tags) : DataResult.error("Not a map: " + input);
    }
}
