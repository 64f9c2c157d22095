// Stand-in for Fabric Loader's mixin start-up: a Java agent that applies the mods' mixin configs with sponge-mixin.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final String[] SKIPPED = {
        "java/", "jdk/", "sun/", "org/spongepowered/", "org/objectweb/asm/", "com/google/"
    };

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        for (JsonObject mod : Loader.readModFiles()) {
            if (mod.has("mixins")) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    Mixins.addConfiguration(config.getAsString());
                }
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        MixinService.phaseConsumer.accept(MixinEnvironment.Phase.INIT);
        MixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);

        MixinService service = (MixinService) org.spongepowered.asm.service.MixinService.getService();
        IMixinTransformer transformer = service.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || className == null) {
                    return null;
                }
                for (String prefix : SKIPPED) {
                    if (className.startsWith(prefix)) {
                        return null;
                    }
                }
                try {
                    return transformer.transformClassBytes(className.replace('/', '.'), className.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    // Fabric Loader stops the game when a mixin fails to apply. Here the stack
                    // trace is printed and the class loads unchanged.
                    System.err.println("[MixinAgent] Mixins failed on " + className + ", loading it unchanged:");
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
