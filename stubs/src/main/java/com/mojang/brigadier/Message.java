// Stand-in for brigadier (com.mojang.brigadier): a piece of text shown to the user.
package com.mojang.brigadier;

/** A user-facing message. */
public interface Message {
    /** Returns the plain text of this message. */
    String getString();
}
