// Stand-in for brigadier (com.mojang.brigadier.builder): builds a literal (fixed word) node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

/** Builder for a {@link LiteralCommandNode}. */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public LiteralCommandNode<S> build() {
        // Builds the children now, while brigadier's then() builds each child as it is added.
        return addChildrenTo(new LiteralCommandNode<>(literal, getRequirement(), getCommand()));
    }
}
