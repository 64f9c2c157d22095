// Stand-in for brigadier (com.mojang.brigadier.exceptions): marker for a kind of command error.
package com.mojang.brigadier.exceptions;

/** Marks a kind of command syntax error. */
public interface CommandExceptionType {
}
