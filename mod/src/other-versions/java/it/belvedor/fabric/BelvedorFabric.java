/*
 * Mod entry point run once by the Fabric loader. It hooks ModCommands.register into the
 * command-registration event, so commands are added whenever a dispatcher is built. It then sets
 * up ModEvents and logs progress under the mod id.
 */
package it.belvedor.fabric;

import it.belvedor.fabric.commands.ModCommands;
import it.belvedor.fabric.events.ModEvents;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BelvedorFabric implements ModInitializer {

    /**
     * Also used as the logger name, so log lines are tagged with this id.
     */
    public static final String MOD_ID = "mondrithfabric";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[BelvedorFabric] Inizializzazione...");

        // Registra comandi
        CommandRegistrationCallback.EVENT.register(ModCommands::register);

        // Registra eventi
        ModEvents.register();

        LOGGER.info("[BelvedorFabric] Caricato! Versione 1.0.0");
    }
}
