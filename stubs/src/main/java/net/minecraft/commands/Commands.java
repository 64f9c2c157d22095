// Stand-in for Minecraft's Commands: the server's command dispatcher with the two vanilla commands
// the program uses (attribute and say); the mods add theirs through CommandRegistrationCallback.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.level.ServerPlayer;

public class Commands {
    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }

    /** A resource id such as minecraft:waypoint_transmit_range: a-z 0-9 _ - . / : */
    private static final ArgumentType<String> RESOURCE_ID = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && "abcdefghijklmnopqrstuvwxyz0123456789_-./:".indexOf(reader.peek()) >= 0) reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    };

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(CommandSelection selection, CommandBuildContext context) {
        // Any attribute id is stored in the player's base-value map without checking that such an
        // attribute exists, and the value is a plain word run through Double.parseDouble. Unlike
        // Minecraft's command, which takes a double argument and rejects unknown attributes, a
        // non-number here throws NumberFormatException, which performPrefixedCommand reports as
        // the generic unexpected-error message rather than as a syntax error.
        dispatcher.register(literal("attribute").requires(s -> s.hasPermission(2))
                .then(argument("target", EntityArgument.player())
                        .then(argument("attribute", RESOURCE_ID)
                                .then(literal("base").then(literal("set")
                                        .then(argument("value", StringArgumentType.word()).executes(ctx -> {
                                            ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
                                            String attribute = StringArgumentType.getString(ctx, "attribute");
                                            double value = Double.parseDouble(StringArgumentType.getString(ctx, "value"));
                                            target.getAttributeBaseValues().put(attribute, value);
                                            ctx.getSource().sendSuccess(() -> Component.literal("Base value for attribute " + attribute
                                                    + " for entity " + target.getScoreboardName() + " set to " + value), false);
                                            return 1;
                                        })))))));
        dispatcher.register(literal("say").requires(s -> s.hasPermission(2))
                .then(argument("message", StringArgumentType.greedyString()).executes(ctx -> {
                    CommandSourceStack source = ctx.getSource();
                    PlayerChatMessage message = new PlayerChatMessage(Component.literal(StringArgumentType.getString(ctx, "message")));
                    source.getServer().getPlayerList().broadcastChatMessage(message, source, ChatType.bind(ChatType.SAY_COMMAND, source));
                    return 1;
                })));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, context, selection);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Runs a typed command line ("/" optional); errors go back to the source. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }
}
