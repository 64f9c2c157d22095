// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos below() { return offset(0, -1, 0); }
    public BlockPos above() { return offset(0, 1, 0); }
    public BlockPos immutable() { return this; }
    /**
     * Gives "x y z", unlike Minecraft's BlockPos{x=…, y=…, z=…}.
     */
    @Override public String toString() { return x + " " + y + " " + z; }
}
