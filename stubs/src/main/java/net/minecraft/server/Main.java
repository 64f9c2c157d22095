// Stand-in for Minecraft's dedicated server start: starts the loader and the server, then reads
// lines from standard input as a server console does, plus the actions players take in the game.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.Loader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Main {
    private final MinecraftServer server;
    private final PrintStream out;

    public static void main(String[] args) throws IOException {
        Main main = new Main(Path.of(args.length > 0 ? args[0] : "world"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Each line runs to completion before the next is read, and the server advances only on a
        // tick line. The game's dedicated server instead runs its own tick loop, about 20 times a
        // second, and reads console input on a separate thread.
        for (String line; (line = in.readLine()) != null; ) main.handle(line);
    }

    /** Loads the mods (once a JVM), then starts the server over that world folder. */
    public Main(Path worldDir, PrintStream out) {
        Loader.start();
        this.server = new MinecraftServer(worldDir, out);
        this.out = out;
    }

    public MinecraftServer server() { return server; }

    /** Runs one console line; a bad line gets a one-line error and the console goes on. */
    public void handle(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) return;
        try {
            run(line);
        } catch (RuntimeException e) {
            out.println("error: " + e.getMessage());
        }
    }

    private void run(String line) {
        String[] w = line.split("\\s+");
        if (line.startsWith("/")) {
            // The command runs at once on the calling thread. The game's dedicated server queues
            // console input and runs it during its next tick.
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
        } else if (w[0].endsWith(":") && w.length > 1) {
            ServerPlayer p = player(w[0].substring(0, w[0].length() - 1));
            String text = line.substring(line.indexOf(':') + 1).strip();
            // Player chat is broadcast as an unsigned system message decorated with the chat type.
            // The game relays player chat as signed player chat messages instead.
            if (text.startsWith("/")) server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), text);
            else server.getPlayerList().broadcastSystemMessage(
                    ChatType.bind(ChatType.CHAT, p.createCommandSourceStack()).decorate(Component.literal(text)), false);
        } else {
            switch (w[0]) {
                case "join" -> join(w);
                case "leave" -> server.getPlayerList().remove(player(arg(w, 1, "leave NAME")));
                case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                case "give" -> give(w);
                case "break" -> breakBlock(player(arg(w, 1, "break NAME BLOCK")), block(arg(w, 2, "break NAME BLOCK")));
                case "kill" -> kill(player(arg(w, 1, "kill NAME MOB|PLAYER")), arg(w, 2, "kill NAME MOB|PLAYER"));
                case "spawn" -> out.println("spawned " + spawn(player(arg(w, 1, "spawn NAME MOB")), arg(w, 2, "spawn NAME MOB")));
                case "drop" -> drop(w);
                case "xp" -> xp(w);
                case "touch" -> touch(player(arg(w, 1, "touch NAME")));
                case "sprint" -> sprint(player(arg(w, 1, "sprint NAME")));
                case "place" -> place(w);
                case "put" -> put(w);
                case "open" -> open(w);
                case "click" -> click(w);
                case "close" -> player(arg(w, 1, "close NAME")).closeContainer();
                case "ping" -> out.println(server.getPlayerCount() + "/" + server.getMaxPlayers()
                        + " players (player list count " + server.getPlayerList().getPlayerCount() + ")");
                case "show" -> show(player(arg(w, 1, "show NAME")));
                case "world" -> world();
                default -> throw new IllegalArgumentException("unknown line '" + w[0] + "'");
            }
        }
    }

    private static String arg(String[] w, int i, String usage) {
        if (i >= w.length) throw new IllegalArgumentException("usage: " + usage);
        return w[i];
    }

    private ServerPlayer player(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        if (p == null) throw new IllegalArgumentException("no player " + name + " online");
        return p;
    }

    private static Item item(String id) {
        Item item = Item.byId(id);
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        return item;
    }

    private static Block block(String id) {
        Block block = Block.byId(id);
        if (block == null) throw new IllegalArgumentException("unknown block " + id);
        return block;
    }

    private static BlockPos pos(String[] w, int i, String usage) {
        return new BlockPos(Integer.parseInt(arg(w, i, usage)), Integer.parseInt(arg(w, i + 1, usage)), Integer.parseInt(arg(w, i + 2, usage)));
    }

    /** join NAME [op] [MODE]: op gives permission level 4; MODE is a game mode (survival by default). */
    private void join(String[] w) {
        String name = arg(w, 1, "join NAME [op] [MODE]");
        if (server.getPlayerList().getPlayerByName(name) != null) throw new IllegalArgumentException(name + " is already online");
        List<String> rest = List.of(w).subList(2, w.length);
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        // The player enters with no network login and no saved data. The op level is fixed here
        // from the op word, where the game looks the profile up in the server's op list.
        ServerPlayer p = new ServerPlayer(server, server.overworld(), new GameProfile(uuid, name), rest.contains("op") ? 4 : 0);
        p.connection = new ServerGamePacketListenerImpl(server, p);
        for (String mode : rest) if (!mode.equals("op")) p.setGameMode(GameType.valueOf(mode.toUpperCase()));
        server.getPlayerList().placeNewPlayer(p);
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
        out.println("tick " + server.getTickCount());
    }

    private void give(String[] w) {
        String usage = "give NAME ITEM [COUNT] [ENCHANTMENT LEVEL]";
        ServerPlayer p = player(arg(w, 1, usage));
        ItemStack stack = new ItemStack(item(arg(w, 2, usage)), w.length > 3 ? Integer.parseInt(w[3]) : 1);
        if (w.length > 4) {
            Holder<Enchantment> enchantment = Enchantments.byName(w[4]);
            if (enchantment == null) throw new IllegalArgumentException("unknown enchantment " + w[4]);
            stack.enchant(enchantment, Integer.parseInt(arg(w, 5, usage)));
        }
        String given = stack.toString();
        p.getInventory().add(stack);
        out.println("gave " + given + " to " + p.getScoreboardName() + (stack.isEmpty() ? "" : ", " + stack.getCount() + " did not fit"));
    }

    private void breakBlock(ServerPlayer p, Block block) {
        BlockPos pos = p.blockPosition().offset(1, 0, 0);
        p.level().setBlockAndUpdate(pos, block.defaultBlockState());
        p.gameMode.destroyBlock(pos);
        out.println(p.getScoreboardName() + " broke " + block + " at " + pos);
    }

    private LivingEntity spawn(ServerPlayer p, String kind) {
        EntityType<?> type = EntityType.byId(kind);
        if (type == null || !(type.create(p.level(), EntitySpawnReason.COMMAND) instanceof LivingEntity mob)) {
            throw new IllegalArgumentException("unknown mob " + kind);
        }
        mob.setPos(p.getX() + 1, p.getY(), p.getZ());
        if (mob instanceof Mob hostile && type.isHostile()) hostile.setTarget(p);
        p.level().addFreshEntity(mob);
        return mob;
    }

    private void kill(ServerPlayer killer, String victimName) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(victimName);
        LivingEntity victim = player != null ? player : spawn(killer, victimName);
        boolean killed = victim.hurt(killer.damageSources().playerAttack(killer), Float.MAX_VALUE) && victim.isDeadOrDying();
        out.println(killer.getScoreboardName() + (killed ? " killed " : " could not kill ") + victim.getName().getString());
    }

    private void drop(String[] w) {
        String usage = "drop NAME ITEM COUNT";
        ServerPlayer p = player(arg(w, 1, usage));
        ItemStack stack = new ItemStack(item(arg(w, 2, usage)), Integer.parseInt(arg(w, 3, usage)));
        p.level().addFreshEntity(new ItemEntity(p.level(), p.getX(), p.getY(), p.getZ(), stack));
        out.println(stack + " fell at " + p.getScoreboardName() + "'s feet");
    }

    private void xp(String[] w) {
        ServerPlayer p = player(arg(w, 1, "xp NAME N"));
        int value = Integer.parseInt(arg(w, 2, "xp NAME N"));
        p.level().addFreshEntity(new ExperienceOrb(p.level(), p.getX(), p.getY(), p.getZ(), value));
        out.println("an orb of " + value + " xp lies at " + p.getScoreboardName() + "'s feet");
    }

    private void touch(ServerPlayer p) {
        List<Entity> near = p.level().getEntitiesOfClass(Entity.class, p.getBoundingBox().inflate(1, 0.5, 1), e -> e != p);
        near.forEach(e -> e.playerTouch(p));
        long left = near.stream().filter(e -> !e.isRemoved()).count();
        out.println(p.getScoreboardName() + " walked over " + near.size() + " entities, " + left + " still there");
    }

    private void sprint(ServerPlayer p) {
        p.setSprinting(true);
        p.baseTick();
        out.println(p.getScoreboardName() + " sprints; sprint particles so far: " + p.level().sprintParticles);
    }

    private void place(String[] w) {
        String usage = "place BLOCK X Y Z";
        Block block = block(arg(w, 1, usage));
        BlockPos pos = pos(w, 2, usage);
        server.overworld().setBlockAndUpdate(pos, block.defaultBlockState());
        out.println("placed " + block + " at " + pos);
    }

    private void put(String[] w) {
        String usage = "put X Y Z SLOT ITEM COUNT";
        BlockPos pos = pos(w, 1, usage);
        if (!(server.overworld().getBlockEntity(pos) instanceof Container container)) throw new IllegalArgumentException("no container at " + pos);
        ItemStack stack = new ItemStack(item(arg(w, 5, usage)), Integer.parseInt(arg(w, 6, usage)));
        container.setItem(Integer.parseInt(arg(w, 4, usage)), stack);
        out.println("put " + stack + " in slot " + w[4] + " at " + pos);
    }

    private void open(String[] w) {
        String usage = "open NAME X Y Z";
        ServerPlayer p = player(arg(w, 1, usage));
        BlockPos pos = pos(w, 2, usage);
        if (!(p.level().getBlockState(pos).getBlock() instanceof ChestBlock chest)) throw new IllegalArgumentException("nothing to open at " + pos);
        out.println(chest.use(p.level(), pos, p) ? p.getScoreboardName() + " opened the chest at " + pos : "the chest at " + pos + " does not open");
    }

    private void click(String[] w) {
        String usage = "click NAME SLOT [ITEM COUNT]";
        ServerPlayer p = player(arg(w, 1, usage));
        if (p.containerMenu == null) throw new IllegalArgumentException(p.getScoreboardName() + " has no menu open");
        Slot slot = p.containerMenu.slots.get(Integer.parseInt(arg(w, 2, usage)));
        if (w.length > 3) {
            ItemStack stack = new ItemStack(item(w[3]), Integer.parseInt(arg(w, 4, usage)));
            int offered = stack.getCount();
            slot.safeInsert(stack);
            out.println("slot " + slot.index + " took " + (offered - stack.getCount()) + " of " + offered + ", now " + slot.getItem());
        } else if (slot.hasItem() && slot.mayPickup(p)) {
            ItemStack taken = slot.remove(slot.getItem().getCount());
            out.println(p.getScoreboardName() + " took " + taken + " from slot " + slot.index);
            p.getInventory().add(taken);
        } else {
            out.println("nothing to take from slot " + slot.index);
        }
    }

    private void show(ServerPlayer p) {
        out.printf("%s: health %.1f, food %d (saturation %.1f), at %s, %s, op %d, xp %d%n", p.getScoreboardName(), p.getHealth(),
                p.getFoodData().getFoodLevel(), p.getFoodData().getSaturationLevel(), p.position(),
                p.gameMode.getGameModeForPlayer(), p.getPermissionLevel(), p.totalExperience);
        List<String> flags = new ArrayList<>();
        if (p.isInvulnerable()) flags.add("invulnerable");
        if (p.isSprinting()) flags.add("sprinting");
        if (p.getAbilities().mayfly) flags.add("may fly");
        if (p.getAbilities().flying) flags.add("flying");
        if (p.isDeadOrDying()) flags.add("dead");
        if (p.getRemainingFireTicks() > 0) flags.add("on fire " + p.getRemainingFireTicks());
        if (p.getArrowCount() > 0) flags.add(p.getArrowCount() + " arrows stuck");
        out.println("  flags: " + flags);
        out.println("  motion: " + p.getDeltaMovement() + ", fall distance " + p.fallDistance);
        out.println("  effects: " + p.getActiveEffects());
        out.println("  attributes: " + p.getAttributeBaseValues());
        out.println("  team: " + server.getScoreboard().getPlayersTeam(p.getScoreboardName()));
        out.println("  inventory: " + slots(p.getInventory(), p.getInventory().getContainerSize()));
        for (EquipmentSlot s : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.OFFHAND}) {
            if (!p.getItemBySlot(s).isEmpty()) out.println("  " + s.name().toLowerCase() + ": " + p.getItemBySlot(s));
        }
        AbstractContainerMenu menu = p.containerMenu;
        if (menu != null) {
            List<String> filled = new ArrayList<>();
            for (Slot s : menu.slots) if (s.hasItem()) filled.add(s.index + ": " + s.getItem());
            out.println("  menu: \"" + p.menuTitle.getString() + "\" " + menu.getType().id() + " " + filled);
        }
        ServerGamePacketListenerImpl client = p.connection;
        out.println("  tab list: " + client.tabList.values());
        for (Map.Entry<Integer, String> e : client.equipmentSeen.entrySet()) out.println("  sees #" + e.getKey() + " wearing " + e.getValue());
        if (!client.removedEntities.isEmpty()) out.println("  entities removed from view: " + client.removedEntities);
        for (String chat : client.chat) out.println("  chat: " + chat);
    }

    private static List<String> slots(Container c, int size) {
        List<String> filled = new ArrayList<>();
        for (int i = 0; i < size; i++) if (!c.getItem(i).isEmpty()) filled.add(i + ": " + c.getItem(i));
        return filled;
    }

    private void world() {
        ServerLevel level = server.overworld();
        out.println("entities:");
        for (Entity e : level.getAllEntities()) out.println("  " + e);
        for (Map.Entry<BlockPos, ?> b : level.changedBlocks().entrySet()) {
            BlockEntity be = level.blockEntities().get(b.getKey());
            out.println("block " + b.getValue() + " at " + b.getKey() + (be instanceof Container c ? " holding " + slots(c, c.getContainerSize()) : ""));
        }
        level.explosions.forEach(e -> out.println("explosion " + e));
        level.sounds.forEach(s -> out.println("sound " + s));
        out.println("sprint particles: " + level.sprintParticles);
    }
}
