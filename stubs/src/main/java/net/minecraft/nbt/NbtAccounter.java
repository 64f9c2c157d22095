// Stand-in for Minecraft's NbtAccounter: counts the bytes an NBT read takes against a quota.
package net.minecraft.nbt;

import java.io.IOException;

public class NbtAccounter {
    private final long quota;
    private long used;

    public NbtAccounter(long quota) { this.quota = quota; }

    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(Long.MAX_VALUE); }

    public void accountBytes(long bytes) throws IOException {
        used += bytes;
        if (used > quota) throw new IOException("NBT tag is too big: " + used + " bytes, the limit is " + quota);
    }
}
