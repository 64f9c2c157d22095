// Stand-in for brigadier (com.mojang.brigadier): the action run when a command is executed.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Code run for a parsed command; returns a result count. */
@FunctionalInterface
public interface Command<S> {
    /** Conventional return value for a command that succeeded once. */
    int SINGLE_SUCCESS = 1;

    int run(CommandContext<S> context) throws CommandSyntaxException;
}
