/*
 * Entry point that Fabric calls once at startup. It installs a filter on broadcast command
 * messages, then hooks command registration and the server event handlers in ModEvents. Per-player
 * flags are read from ModState rather than kept here.
 */
package it.belvedor.fabric;

import it.belvedor.fabric.commands.ModCommands;
import it.belvedor.fabric.events.ModEvents;
import it.belvedor.fabric.managers.ModState;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BelvedorFabric implements ModInitializer {

    public static final String MOD_ID = "mondrithfabric";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[BelvedorFabric] Inizializzazione per 26.1.x...");

        // Blocca i messaggi dei comandi dei giocatori con comandi invisibili attivi
        ServerMessageEvents.ALLOW_COMMAND_MESSAGE.register((message, sender, params) -> {
            // A false return suppresses the message; senders without a player entity, such as the
            // console, always pass.
            if (sender.getEntity() instanceof ServerPlayer player) {
                return !ModState.hasInvisCmd(player.getUUID());
            }
            return true;
        });

        CommandRegistrationCallback.EVENT.register(ModCommands::register);
        ModEvents.register();

        LOGGER.info("[BelvedorFabric] Caricato! Versione 1.0.0");
    }
}
