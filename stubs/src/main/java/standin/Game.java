/*
 * Stand-in for the game and its mod loader: one server and one client in this JVM, joined by the
 * in-memory connection. It reads neoforge.mods.toml, constructs the @Mod class with its mod bus,
 * posts RegisterPayloadHandlersEvent, registers @EventBusSubscriber classes on the game bus, starts
 * @JourneyMapPlugin classes, and sets up the map mods that Platform reports as loaded.
 */
package standin;

import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.RaidRegistry;
import dev.architectury.platform.Platform;
import dev.diorama.waypoint.WaypointStore;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.IClientPlugin;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import xaero.hud.minimap.world.state.MinimapWorldState;
import xaero.hud.path.XaeroPath;
import xaero.map.mods.SupportMods;
import xaero.map.mods.SupportXaeroMinimap;

public final class Game {
    public final MinecraftServer server = new MinecraftServer();
    public final Minecraft client = new Minecraft();
    public final IEventBus modBus = BusBuilder.builder().build();
    /** Xaero's minimap world state, when Xaero's world map is loaded. */
    public MinimapWorldState xaero;
    /** JourneyMap's client API, when JourneyMap is loaded. */
    public IClientAPI.Map journeyMap;
    public ServerPlayer player;

    /** Loads the mods and starts the server, with the given config folder and loaded map mods. */
    public Game(Path configFolder, String... loadedMods) throws Exception {
        Platform.configFolder = configFolder;
        Platform.loadedMods = Set.of(loadedMods);
        for (String item : new String[] {"diamond", "emerald", "stick"}) {
            BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", item), new Item());
        }
        TagKey<Item> gems = TagKey.create(Registries.ITEM, ResourceLocation.parse("c:gems"));
        BuiltInRegistries.ITEM.bindTag(gems, item("diamond"));
        BuiltInRegistries.ITEM.bindTag(gems, item("emerald"));
        Map<String, List<String>> annotated = scanMods();
        for (String name : annotated.getOrDefault("Lnet/neoforged/fml/common/Mod;", List.of())) {
            // Only the first public constructor is used, and every parameter whose type is not
            // Dist receives the mod bus, whereas NeoForge's loader also supplies a ModContainer to
            // constructors that ask for one.
            Constructor<?> constructor = Class.forName(name).getConstructors()[0];
            Object[] arguments = Arrays.stream(constructor.getParameterTypes())
                    .map(type -> type == Dist.class ? Dist.CLIENT : modBus).toArray();
            constructor.newInstance(arguments);
        }
        for (String name : annotated.getOrDefault("Lnet/neoforged/fml/common/EventBusSubscriber;", List.of())) {
            // Each @EventBusSubscriber class goes on the game bus whatever bus or dist its
            // annotation names, settings that NeoForge's loader takes into account.
            NeoForge.EVENT_BUS.register(Class.forName(name));
        }
        // Posted once, after every @Mod constructor has run, so handlers they added to modBus see
        // it; PayloadRegistrar.CHANNELS then holds what login hands the client as the server's
        // channels.
        modBus.post(new RegisterPayloadHandlersEvent());
        if (Platform.isModLoaded("xaeroworldmap")) {
            xaero = new MinimapWorldState();
            SupportMods.xaeroMinimap = new SupportXaeroMinimap(xaero);
        }
        if (Platform.isModLoaded("journeymap")) {
            journeyMap = new IClientAPI.Map();
            for (String name : annotated.getOrDefault("Ljourneymap/api/v2/client/JourneyMapPlugin;", List.of())) {
                ((IClientPlugin) Class.forName(name).getConstructor().newInstance()).initialize(journeyMap);
            }
        }
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    public static Item item(String id) {
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id)).orElseThrow();
    }

    /** Classes of the mods in neoforge.mods.toml's code source, by their class annotations. */
    private static Map<String, List<String>> scanMods() throws Exception {
        Map<String, List<String>> annotated = new HashMap<>();
        URL toml = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml");
        Path root;
        if (toml.getProtocol().equals("jar")) {
            URI jar = ((JarURLConnection) toml.openConnection()).getJarFileURL().toURI().normalize();
            root = FileSystems.newFileSystem(Path.of(jar)).getPath("/");
        } else {
            root = Path.of(URI.create(toml.toString())).getParent().getParent();
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                try (InputStream in = Files.newInputStream(file)) {
                    ClassReader reader = new ClassReader(in);
                    reader.accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            annotated.computeIfAbsent(descriptor, key -> new ArrayList<>())
                                    .add(reader.getClassName().replace('/', '.'));
                            return null;
                        }
                    }, ClassReader.SKIP_CODE);
                }
            }
        }
        return annotated;
    }

    /** Logs a new player in at the origin, in a new client level, with the server's channels. */
    public ServerPlayer login() {
        player = new ServerPlayer(server, server.overworld());
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        ClientPacketListener connection = new ClientPacketListener(new Player(level), player, PayloadRegistrar.CHANNELS.keySet());
        player.connection = new ServerGamePacketListenerImpl(player, connection);
        server.getPlayerList().players.add(player);
        client.join(connection, level);
        if (xaero != null) xaero.setAutoWorldPath(new XaeroPath("overworld"));
        if (Platform.isModLoaded("diorama")) WaypointStore.mapChanged("overworld");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        tick();
        return player;
    }

    public void respawn() {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        tick();
    }

    public void logout() {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.getPlayerList().players.remove(player);
        if (Platform.isModLoaded("diorama")) WaypointStore.onLeave();
        client.clearClientLevel(null);
        tick();
    }

    /** The boss data that the raid dens mod syncs from the server's registry to the client's. */
    public void registerBoss(RaidBoss boss) {
        RaidRegistry.register(boss);
        // Both registries are filled directly, with no sync packet between server and client.
        ClientRaidRegistry.register(boss);
        tick();
    }

    /**
     * Places a raid crystal, or changes its boss, on the server; a client that has the chunk gets
     * the block and then the block entity data packet.
     */
    public void placeCrystal(BlockPos pos, ResourceLocation boss) {
        Level level = server.overworld();
        level.chunks.computeIfAbsent(new ChunkPos(pos).toLong(), key -> new LevelChunk(new ChunkPos(pos)));
        level.setBlock(pos, RaidCrystalBlock.INSTANCE.defaultBlockState(), new RaidCrystalBlockEntity(pos, boss));
        if (client.level != null && client.level.getChunkAt(pos) != null) {
            if (!(client.level.getBlockEntity(pos) instanceof RaidCrystalBlockEntity)) {
                // A client without a crystal here first gets one with no boss, which the data
                // packet below then fills, as after a block update.
                client.level.setBlock(pos, RaidCrystalBlock.INSTANCE.defaultBlockState(), new RaidCrystalBlockEntity(pos, null));
            }
            client.getConnection().handleBlockEntityData(new ClientboundBlockEntityDataPacket(pos, level.getBlockEntity(pos).getUpdateTag()));
        }
        tick();
    }

    /** Sends the server's chunk to the client, which loads it and posts the chunk load event. */
    public void loadChunk(int x, int z) {
        ChunkPos pos = new ChunkPos(x, z);
        LevelChunk chunk = new LevelChunk(pos);
        LevelChunk source = server.overworld().chunks.get(pos.toLong());
        if (source != null) {
            chunk.blocks.putAll(source.blocks);
            for (BlockEntity blockEntity : source.getBlockEntities().values()) {
                RaidCrystalBlockEntity copy = new RaidCrystalBlockEntity(blockEntity.getBlockPos(), null);
                copy.load(blockEntity.getUpdateTag());
                chunk.getBlockEntities().put(copy.getBlockPos(), copy);
            }
        }
        client.level.chunks.put(pos.toLong(), chunk);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(client.level, chunk));
        tick();
    }

    public void unloadChunk(int x, int z) {
        LevelChunk chunk = client.level.chunks.remove(new ChunkPos(x, z).toLong());
        NeoForge.EVENT_BUS.post(new ChunkEvent.Unload(client.level, chunk));
        tick();
    }

    /** Runs the server and client task queues, and Xaero's per-frame waypoint check, until idle. */
    public void tick() {
        boolean ran = true;
        while (ran) {
            // Xaero's checkWaypoints runs on every pass of this loop, not once per frame as in the
            // game.
            if (SupportMods.xaeroMinimap != null) SupportMods.xaeroMinimap.checkWaypoints();
            // The single | runs both queues on every pass; the loop ends only after a pass in
            // which neither ran a task.
            ran = server.runAllTasks() | client.runAllTasks();
        }
    }
}
