// Stand-in for Minecraft's CommandBuildContext: the registries commands are built against
// (the stand-in's registries are static).
package net.minecraft.commands;

import net.minecraft.core.HolderLookup;

public interface CommandBuildContext extends HolderLookup.Provider {
}
