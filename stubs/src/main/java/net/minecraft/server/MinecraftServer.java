// Stand-in for Minecraft's MinecraftServer: one level, the player list, the commands, the
// scoreboard, queued tasks and the tick loop; its console output goes to a PrintStream.
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.scores.Scoreboard;

public class MinecraftServer {
    private final Path worldDir;
    private final PrintStream console;
    private final CommandBuildContext registries = new CommandBuildContext() { };
    private final Scoreboard scoreboard = new Scoreboard();
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this, 20);
    private final List<Runnable> tasks = new ArrayList<>();
    private final Commands commands;
    private int tickCount;

    /** Starts the server; its commands are registered here, mods' included. */
    public MinecraftServer(Path worldDir, PrintStream console) {
        this.worldDir = worldDir;
        this.console = console;
        this.commands = new Commands(Commands.CommandSelection.DEDICATED, registries);
    }

    public PlayerList getPlayerList() { return playerList; }
    /** The count the server list shows. */
    public int getPlayerCount() { return playerList.getPlayerCount(); }
    public int getMaxPlayers() { return playerList.getMaxPlayers(); }
    public ServerLevel overworld() { return overworld; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public Commands getCommands() { return commands; }
    public HolderLookup.Provider registryAccess() { return registries; }
    public Path getWorldPath(LevelResource resource) { return worldDir.resolve(resource.id()); }
    public int getTickCount() { return tickCount; }
    public PrintStream console() { return console; }

    /** The console as a command source: op level 4, replies printed. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, "Server", 4, this::sendSystemMessage);
    }

    public void sendSystemMessage(Component message) { console.println("[console] " + message); }

    /** Queues a task for the server thread; it runs at the start of the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public void tickServer() {
        List<Runnable> due = List.copyOf(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        tickCount++;
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
