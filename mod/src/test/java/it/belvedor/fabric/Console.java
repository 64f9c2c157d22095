package it.belvedor.fabric;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Starts the server with the mod as its host does (loader, entry points, mixins applied by the
 * agent), once a JVM: Surefire forks one per test class. Tests play console lines through it.
 */
final class Console {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static Main main;

    /** Plays the lines and returns what the console printed for them. */
    static synchronized String play(String... lines) {
        try {
            if (main == null) main = new Main(Files.createTempDirectory(Path.of("target"), "world"), new PrintStream(OUT, true, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        OUT.reset();
        for (String line : lines) main.handle(line);
        return OUT.toString(StandardCharsets.UTF_8);
    }

    static MinecraftServer server() {
        play();
        return main.server();
    }

    static ServerPlayer player(String name) { return server().getPlayerList().getPlayerByName(name); }

    static void assertHas(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), "missing \"" + part + "\" in:\n" + out);
    }

    static void assertHasNot(String out, String... parts) {
        for (String part : parts) assertFalse(out.contains(part), "unexpected \"" + part + "\" in:\n" + out);
    }

    /** The first line of the output that contains the part, or "". */
    static String line(String out, String part) {
        return out.lines().filter(l -> l.contains(part)).findFirst().orElse("");
    }

    /** How many lines of the output contain all the parts. */
    static long lines(String out, String... parts) {
        return out.lines().filter(l -> java.util.Arrays.stream(parts).allMatch(l::contains)).count();
    }
}
