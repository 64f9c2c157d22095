// Stand-in for brigadier (com.mojang.brigadier): holds the command tree, parses input and runs commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

/** Registers commands under a root node and executes input strings against them. */
public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown command"));
    private static final SimpleCommandExceptionType INCORRECT_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType INCOMPLETE_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private static final SimpleCommandExceptionType TRAILING_DATA = new SimpleCommandExceptionType(
            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /**
     * How far parsing got: the last matched node, the arguments parsed on the way, the cursor
     * where unparsed input starts, and the one specific error explaining why it stopped (or null).
     */
    private record Parse<S>(CommandNode<S> node, Map<String, Object> arguments, int cursor,
                            CommandSyntaxException error) {
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Adds the built literal under the root, merging into an existing literal of the same name. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses {@code input} for {@code source} and runs the command reached; returns its result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Parse<S> parse = parse(root, reader, source, new LinkedHashMap<>());
        reader.setCursor(parse.cursor());
        if (reader.canRead()) {
            if (parse.node() == root) {
                throw UNKNOWN_COMMAND.createWithContext(reader);
            }
            if (parse.error() != null) {
                throw parse.error();
            }
            throw INCORRECT_ARGUMENT.createWithContext(reader);
        }
        Command<S> command = parse.node().getCommand();
        if (command == null) {
            throw INCOMPLETE_COMMAND.createWithContext(reader);
        }
        return command.run(new CommandContext<>(source, parse.arguments()));
    }

    /** Matches the input at the reader's cursor against the children of {@code node}, recursively. */
    private Parse<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
        int start = reader.getCursor();
        if (!reader.canRead()) {
            return new Parse<>(node, arguments, start, null);
        }
        String input = reader.getString();
        int wordEnd = input.indexOf(' ', start);
        String word = input.substring(start, wordEnd < 0 ? input.length() : wordEnd);
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode && child.getName().equals(word) && child.canUse(source)) {
                reader.setCursor(start + word.length());
                return descend(child, reader, source, arguments);
            }
        }

        Parse<S> best = null;
        CommandSyntaxException lastError = null;
        int failures = 0;
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof ArgumentCommandNode<S, ?> argument) || !child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                childArguments.put(argument.getName(), argument.getType().parse(reader));
                if (reader.canRead() && reader.peek() != ' ') {
                    throw TRAILING_DATA.createWithContext(reader);
                }
            } catch (CommandSyntaxException e) {
                failures++;
                lastError = e;
                continue;
            }
            Parse<S> candidate = descend(child, reader, source, childArguments);
            if (best == null || rank(candidate, input) < rank(best, input)) {
                best = candidate;
            }
        }
        if (best != null) {
            return best;
        }
        return new Parse<>(node, arguments, start, failures == 1 ? lastError : null);
    }

    /** After {@code child} matched: continue past one space if more input follows, else stop here. */
    private Parse<S> descend(CommandNode<S> child, StringReader reader, S source, Map<String, Object> arguments) {
        if (reader.canRead(2) && reader.peek() == ' ') {
            reader.skip();
            return parse(child, reader, source, arguments);
        }
        return new Parse<>(child, arguments, reader.getCursor(), null);
    }

    /** Lower is better: whole input consumed first, then no error; ties keep the earlier child. */
    private static int rank(Parse<?> parse, String input) {
        return (parse.cursor() == input.length() ? 0 : 2) + (parse.error() == null ? 0 : 1);
    }
}
