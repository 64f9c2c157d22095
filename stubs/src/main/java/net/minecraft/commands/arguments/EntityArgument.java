// Stand-in for Minecraft's EntityArgument: a player name or a selector (@a, @s) for commands.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    private static final SimpleCommandExceptionType NO_PLAYERS_FOUND =
            new SimpleCommandExceptionType(Component.translatable("argument.entity.notfound.player"));
    private static final SimpleCommandExceptionType ERROR_NOT_SINGLE_PLAYER =
            new SimpleCommandExceptionType(Component.literal("Only one player is allowed, but the provided selector allows more than one"));

    private final boolean single;

    private EntityArgument(boolean single) { this.single = single; }

    public static EntityArgument player() { return new EntityArgument(true); }
    public static EntityArgument players() { return new EntityArgument(false); }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String text = (reader.canRead() && reader.peek() == '@' ? String.valueOf(reader.read()) : "") + reader.readUnquotedString();
        if (single && text.equals("@a")) {
            reader.setCursor(start);
            throw ERROR_NOT_SINGLE_PLAYER.createWithContext(reader);
        }
        return text;
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return getPlayers(ctx, name).iterator().next();
    }

    /** The players the name or selector stands for; none is an error. */
    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        String text = ctx.getArgument(name, String.class);
        CommandSourceStack source = ctx.getSource();
        List<ServerPlayer> online = source.getServer().getPlayerList().getPlayers();
        // Only @a, @s and exact player names are understood here; any other selector, such as @p,
        // @r or @e or one with [..] arguments, is looked up as a player name and ends in "No
        // player was found", unlike Minecraft, which resolves them all.
        List<ServerPlayer> found = switch (text) {
            case "@a" -> List.copyOf(online);
            case "@s" -> source.getPlayer() == null ? List.of() : List.of(source.getPlayer());
            default -> {
                ServerPlayer p = source.getServer().getPlayerList().getPlayerByName(text);
                yield p == null ? List.of() : List.of(p);
            }
        };
        if (found.isEmpty()) throw NO_PLAYERS_FOUND.create();
        return found;
    }
}
