// Stand-in for Minecraft's WrittenBookContent: a signed book's title, author and pages.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.Filterable;

public record WrittenBookContent(Filterable<String> title, String author, int generation,
                                 List<Filterable<Component>> pages, boolean resolved) {
    /** Title, author, page count and the first line of the second page (the index). */
    @Override
    public String toString() {
        String second = pages.size() > 1 ? pages.get(1).raw().getString().split("\n")[0] : "";
        return "\"" + title.raw() + "\" by " + author + ", " + pages.size() + " pages, page 2: " + second;
    }
}
