// Stand-in for brigadier (com.mojang.brigadier.tree): the unnamed top of the command tree.
package com.mojang.brigadier.tree;

/** The root node: no name, no command, usable by everyone. */
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super("", source -> true, null);
    }
}
