/*
 * Stand-in for the game's mod launcher: a java agent that boots the real Mixin library, adds the
 * mod's cri.mixins.json and runs every class the JVM loads through Mixin's transformer.
 */
package standin;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Map;
import java.util.Set;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent implements ClassFileTransformer {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "com/llamalad7/", "com/google/", "org/junit/", "org/slf4j/", "standin/"};
    private final IMixinTransformer transformer;
    private final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);
    // Mixin numbers its synthetic Args classes from 1.
    private int synthetic = 1;

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        // Synthetic classes that Mixin generates (ModifyArgs' Args subclasses) are defined through
        // ClassLoader.defineClass, which java.lang has to open to this agent.
        instrumentation.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        MixinBootstrap.init();
        Mixins.addConfiguration("cri.mixins.json");
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        // MixinExtras finds the transformer through the environment, so it is created first.
        MixinAgent agent = new MixinAgent(MixinService.transformer());
        MixinExtrasBootstrap.init();
        instrumentation.addTransformer(agent);
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || busy.get()) return null;
        for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
        busy.set(true);
        try {
            byte[] result = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
            defineSynthetic(loader);
            return result;
        } catch (ReflectiveOperationException | RuntimeException | Error error) {
            error.printStackTrace();
            throw new IllegalStateException(error);
        } finally {
            busy.set(false);
        }
    }

    private void defineSynthetic(ClassLoader loader) throws ReflectiveOperationException {
        Method define = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        define.setAccessible(true);
        byte[] bytes;
        while ((bytes = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(),
                "org.spongepowered.asm.synthetic.args.Args$" + synthetic)) != null) {
            define.invoke(loader, "org.spongepowered.asm.synthetic.args.Args$" + synthetic++, bytes, 0, bytes.length);
        }
    }
}
