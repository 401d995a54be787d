package standin.agent;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for Fabric Loader's mixin bootstrap (the java agent of the stubs jar, Premain-Class): boots the served
 * Mixin runtime with {@link StandinMixinService}, adds the mixin configs named by every fabric.mod.json on the
 * class path, moves Mixin to its DEFAULT phase, and hands every class the JVM loads to Mixin's transformer.
 */
public final class MixinAgent {
    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        // The side is always CLIENT here, where Fabric Loader sets client or server from the
        // environment it launches in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (ModJson mod : ModJson.all()) {
            for (String config : mod.mixinConfigs()) {
                Mixins.addConfiguration(config);
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StandinMixinService.transformer();
        if (transformer == null) {
            throw new IllegalStateException("Mixin offered no transformer to the stand-in service");
        }
        instrumentation.addTransformer(new Transformer(transformer));
    }

    /** Passes loaded classes through Mixin; a failure is printed and makes the class's load fail. */
    private static final class Transformer implements ClassFileTransformer {
        private final IMixinTransformer mixin;

        Transformer(IMixinTransformer mixin) {
            this.mixin = mixin;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (className == null || redefined != null || skipped(className)) {
                return null;
            }
            String name = className.replace('/', '.');
            try {
                byte[] result = mixin.transformClassBytes(name, name, bytes);
                return result == bytes ? null : result;
            } catch (Throwable t) {
                System.err.println("[standin.agent] Mixin failed to transform " + name + ":");
                t.printStackTrace();
                // The JVM ignores a transformer's exception and would load the class unmixed; bytes that are
                // no class file make the load fail with a ClassFormatError instead.
                return new byte[] {0};
            }
        }

        private static boolean skipped(String className) {
            return className.startsWith("java/") || className.startsWith("javax/") || className.startsWith("jdk/")
                    || className.startsWith("sun/") || className.startsWith("com/sun/")
                    || className.startsWith("org/spongepowered/") || className.startsWith("org/objectweb/asm/")
                    || className.startsWith("standin/agent/");
        }
    }
}
