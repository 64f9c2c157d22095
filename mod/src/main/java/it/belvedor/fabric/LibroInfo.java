/*
 * Builds a written book from one of two fixed page arrays and hands it to a server player. dai
 * picks the Italian or English array from the language string. It wraps each page string as a
 * literal text component and packs the pages, a title and an author into the written-book content
 * component. It then sets that component on a new written book stack and gives the stack to the
 * player. The class holds no state apart from the two constant arrays, so every call builds a new,
 * independent book.
 */
package it.belvedor.fabric;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;

/**
 * Consegna il "libro guida" del mod: un libro scritto (written book)
 * con le spiegazioni semplici di tutto ciò che fa il mod e l'indice.
 * Se l'inventario è pieno il libro viene lasciato cadere a terra.
 */
public class LibroInfo {

    /**
     * Italian pages, one string per page, in reading order: a cover, the index, one or two pages
     * per feature and a closing page, 20 pages in all. The index lists the features in the same
     * order as the pages that follow it, so a new feature needs both an index line and its page in
     * the matching position. Line breaks are written as \n inside the strings, and accented
     * letters are spelled with an apostrophe, as in "piu'".
     */
    private static final String[] PAGINE_IT = {
        "MONDRITHMOD\nLibro guida\n\nQui c'e' scritto tutto quello che questo mod aggiunge al gioco, spiegato facile facile.\n\nGira pagina per l'indice.",

        "INDICE\n(Difficolta': 1 su 10, facile)\n\n- /sparisci\n- /sparismessaggio\n- /list\n- /spiainventario\n- /spiaoffline\n- /filtrohopper\n- Autofusione\n- Durabilita'\n- Hopper veloci\n- Casse sotto blocco\n- Incantesimi 255\n- Frost Walker\n- Ricette carne\n- Permessi",

        "/sparisci\n\nScrivi /sparisci e diventi invisibile: " +
            "gli altri non ti vedono piu'.\n\n" +
            "Scrivilo di nuovo e ritorni visibile.\n\n" +
            "Per far sparire un altro:\n/sparisci nomegiocatore",

        "/sparisci (2)\n\n" +
            "Chi ha il permesso 'belvedor.vedispariti' " +
            "ti vede lo stesso mentre sei sparito. " +
            "Serve agli operatori.\n\n" +
            "Mentre sei sparito non prendi danni " +
            "e i mostri non ti attaccano.",

        "/sparismessaggio\n\n" +
            "Lo accendi o lo spegni.\n\n" +
            "Se e' acceso, quando sparisci esce il finto " +
            "messaggio 'e' uscito dal gioco', cosi' sembra " +
            "che te ne sei andato. Quando riappari esce " +
            "'e' entrato'.",

        "/list\n\n" +
            "Mostra chi e' online, ma nasconde chi e' sparito.\n\n" +
            "Chi ha il permesso vede anche gli spariti.",

        "/spiainventario\n\n" +
            "/spiainventario nomegiocatore\n\n" +
            "Apre l'inventario di un giocatore che e' online. " +
            "Lo puoi anche cambiare dal vivo.",

        "/spiaoffline\n\n" +
            "/spiaoffline nome\n\n" +
            "Apre l'inventario di un giocatore anche se " +
            "NON e' online. Le modifiche si salvano " +
            "quando chiudi la finestra.",

        "/filtrohopper\n\n" +
            "/filtrohopper raggio\n(esempio: /filtrohopper 8)\n\n" +
            "Segna gli hopper vicini come filtro. Poi metti " +
            "1 oggetto dentro ogni hopper: quello sara' " +
            "l'unico che accetta.",

        "Filtro hopper (2)\n\n" +
            "Un hopper filtro prende solo l'oggetto uguale " +
            "a quello che ha dentro e lo manda nella cassa. " +
            "Gli altri li lascia passare al filtro dopo.\n\n" +
            "Quell'1 oggetto resta sempre dentro.",

        "Autofusione\n\n" +
            "Quando raccogli certi oggetti vicino a te, " +
            "si cuociono da soli.\n\n" +
            "I minerali diventano lingotti e la carne " +
            "diventa cotta, senza usare la fornace.",

        "Durabilita'\n\n" +
            "Gli oggetti non si consumano mai.\n\n" +
            "Spade, picconi e armature non si rompono " +
            "piu', durano per sempre.",

        "Hopper veloci\n\n" +
            "Gli hopper spostano gli oggetti molto piu' " +
            "veloci del normale.\n\n" +
            "Ottimo per i magazzini automatici.",

        "Casse sotto blocco\n\n" +
            "Nel gioco normale una cassa non si apre se " +
            "ha un blocco pieno sopra.\n\n" +
            "Con questo mod si apre lo stesso.",

        "Incantesimi 255\n\n" +
            "Gli incantesimi arrivano fino al livello 255.\n\n" +
            "Usa il comando /enchant.\n" +
            "Esempio:\n/enchant @s sharpness 100",

        "Incantesimi 255 (2)\n\n" +
            "L'incudine costa pochissimo.\n\n" +
            "Puoi mettere qualsiasi incantesimo su " +
            "qualsiasi oggetto, anche quelli che di " +
            "solito non vanno insieme.\n\n" +
            "Anche il tavolo da' di tutto.",

        "Frost Walker\n\n" +
            "Con gli stivali Frost Walker, se cammini " +
            "vicino alla lava, la lava diventa ossidiana.\n\n" +
            "Cammina sul bordo. Non saltarci dentro, " +
            "ti bruci lo stesso.",

        "Ricette carne\n\n" +
            "Se l'autofusione ti cuoce la carne e la " +
            "vuoi cruda, metti la carne cotta nel tavolo " +
            "da lavoro: ti torna cruda.",

        "Permessi\n\n" +
            "I comandi sono per gli operatori. Con " +
            "LuckPerms li puoi dare a chi vuoi.\n\n" +
            "Esempio: 'belvedor.vedispariti' fa " +
            "vedere i giocatori spariti.",

        "FINE\n\nDivertiti!\n\n- Belvedor"
    };

    /**
     * English pages, kept in step with PAGINE_IT page for page: the same 20 pages in the same
     * order, with command names left in Italian. A page added to or removed from one array needs
     * the same change in the other, or the two books stop matching.
     */
    private static final String[] PAGINE_EN = {
        "MONDRITHMOD\nGuide book\n\nThis book explains everything this mod adds to the game, written in a very easy way.\n\nTurn the page for the index.",

        "INDEX\n(Difficulty: 1 out of 10, easy)\n\n- /sparisci (vanish)\n- /sparismessaggio\n- /list\n- /spiainventario\n- /spiaoffline\n- /filtrohopper\n- Auto-smelt\n- Durability\n- Fast hoppers\n- Chests under a block\n- Enchants to 255\n- Frost Walker\n- Meat recipes\n- Permissions",

        "/sparisci (vanish)\n\nType /sparisci and you turn invisible: " +
            "others can't see you.\n\n" +
            "Type it again to become visible.\n\n" +
            "To hide someone else:\n/sparisci playername",

        "/sparisci (2)\n\n" +
            "Anyone with the permission 'belvedor.vedispariti' " +
            "can still see you while you're hidden. This is " +
            "for staff.\n\n" +
            "While hidden you take no damage and mobs " +
            "don't attack you.",

        "/sparismessaggio\n\n" +
            "Turns it on or off.\n\n" +
            "If it's on, when you vanish a fake 'left the " +
            "game' message shows, so it looks like you left. " +
            "When you come back it shows 'joined the game'.",

        "/list\n\n" +
            "Shows who is online, but hides players who are " +
            "vanished.\n\n" +
            "People with the permission also see the hidden ones.",

        "/spiainventario\n\n" +
            "/spiainventario playername\n\n" +
            "Opens the inventory of a player who is online. " +
            "You can also edit it live.",

        "/spiaoffline\n\n" +
            "/spiaoffline name\n\n" +
            "Opens a player's inventory even if they are NOT " +
            "online. Your changes are saved when you close " +
            "the window.",

        "/filtrohopper\n\n" +
            "/filtrohopper radius\n(example: /filtrohopper 8)\n\n" +
            "Marks nearby hoppers as filters. Then put 1 item " +
            "inside each hopper: that will be the only item " +
            "it accepts.",

        "Hopper filter (2)\n\n" +
            "A filter hopper only takes the item that matches " +
            "the one inside it and sends it to the chest. " +
            "The others are left to pass to the next filter.\n\n" +
            "That 1 item always stays inside.",

        "Auto-smelt\n\n" +
            "When you pick up certain items near you, they " +
            "cook by themselves.\n\n" +
            "Ores become ingots and meat becomes cooked, " +
            "without a furnace.",

        "Durability\n\n" +
            "Items never wear out.\n\n" +
            "Swords, pickaxes and armor don't break anymore, " +
            "they last forever.",

        "Fast hoppers\n\n" +
            "Hoppers move items much faster than normal.\n\n" +
            "Great for automatic storage systems.",

        "Chests under a block\n\n" +
            "In the normal game a chest won't open if it has " +
            "a solid block on top.\n\n" +
            "With this mod it opens anyway.",

        "Enchants to 255\n\n" +
            "Enchantments go up to level 255.\n\n" +
            "Use the /enchant command.\n" +
            "Example:\n/enchant @s sharpness 100",

        "Enchants to 255 (2)\n\n" +
            "The anvil is very cheap.\n\n" +
            "You can put any enchantment on any item, " +
            "even ones that normally don't go together.\n\n" +
            "The enchanting table also gives everything.",

        "Frost Walker\n\n" +
            "With Frost Walker boots, if you walk near " +
            "lava, the lava turns into obsidian.\n\n" +
            "Walk along the edge. Don't jump in, " +
            "you still burn.",

        "Meat recipes\n\n" +
            "If auto-smelt cooks your meat and you want it " +
            "raw, put the cooked meat in the crafting table: " +
            "it turns back to raw.",

        "Permissions\n\n" +
            "The commands are for operators. With LuckPerms " +
            "you can give them to anyone.\n\n" +
            "Example: 'belvedor.vedispariti' lets someone " +
            "see hidden players.",

        "THE END\n\nHave fun!\n\n- Belvedor"
    };

    /**
     * Builds and delivers one guide book to the given player. The language check calls a method on
     * lingua itself, so a null lingua throws a NullPointerException before any book is built. Only
     * the word "english" selects the English pages.
     */
    public static void dai(ServerPlayer player, String lingua) {
        // The match ignores case, so "English" and "ENGLISH" both give PAGINE_EN. Any other value,
        // such as "en", "italiano" or an empty string, falls back to PAGINE_IT.
        String[] pagine = lingua.equalsIgnoreCase("english")
                ? PAGINE_EN : PAGINE_IT;
        // Filterable.passThrough uses the same text as both the raw and the filtered version of
        // each page, so a player with text filtering turned on reads exactly the same pages.
        List<Filterable<Component>> fp = new ArrayList<>();
        for (String s : pagine) {
            // Component.literal shows the string exactly as written, with no translation-key
            // lookup, so the language depends only on which array was chosen, not on the client's
            // language setting.
            fp.add(Filterable.passThrough(Component.literal(s)));
        }
        // Title "BelvedorMod", author "Belvedor", generation 0 (an original, not a copy). The last
        // argument, true, marks the pages as already resolved; plain literal text has nothing to
        // resolve.
        WrittenBookContent contenuto = new WrittenBookContent(
                Filterable.passThrough("BelvedorMod"),
                "Belvedor", 0, fp, true);

        // A new stack of a single written book for each call; its pages, title and author live
        // only in the content component set on the next line.
        ItemStack libro = new ItemStack(Items.WRITTEN_BOOK);
        // Setting the component replaces any content the stack had, so every book handed out
        // carries the full set of pages for the chosen language.
        libro.set(DataComponents.WRITTEN_BOOK_CONTENT, contenuto);

        // Inventory.add returns false when the book cannot be placed, such as with every slot
        // full; only in that case does the book go to the world, so it is never both stored and
        // dropped.
        if (!player.getInventory().add(libro)) {
            // Drops the book into the world from the player's position as an item entity, so the
            // player can still pick it up once they free a slot.
            player.drop(libro, false);
        }
    }
}
