/*
 * Tests the server side in one game with Xaero's world map loaded. It covers reading
 * cri-server.json, the required-item rule, when the access flag is pushed to a player, and how
 * refresh requests are answered. Pushes are observed by wrapping the sender that the mod
 * installed, so each flag is recorded and still delivered.
 */
package com.dalnolor.cri;

import static com.dalnolor.cri.TestGames.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dalnolor.cri.config.RaidServerConfig;
import com.dalnolor.cri.network.*;
import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.data.raid.RaidType;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.IntSupplier;
import java.util.stream.IntStream;

import dev.architectury.platform.Platform;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Server config, access pushes and resyncs, logout, refresh answers. */
class ServerSideTest {
    private static Game game;
    /** Every access flag that the mod's installed sender delivered. */
    private static final List<Boolean> sent = new ArrayList<>();

    @BeforeAll
    @SuppressWarnings("unchecked")
    static void startGame() throws Exception {
        game = start("-", null, "xaeroworldmap");
        // The private static sender is read by reflection, and the wrapper records the flag first.
        // Because ArrayList.add returns true, the && always goes on to the original sender.
        Field field = RaidIconServerAccess.class.getDeclaredField("sender");
        field.setAccessible(true);
        BiPredicate<ServerPlayer, RaidIconAccessS2CPayload> installed = (BiPredicate<ServerPlayer, RaidIconAccessS2CPayload>) field.get(null);
        RaidIconServerAccess.installSender((player, payload) -> sent.add(payload.allowed()) && installed.test(player, payload));
    }

    @AfterEach
    void logout() {
        if (game.player != null) game.logout();
        // Cleared after each case, so every assertion sees only that case's pushes.
        sent.clear();
    }

    /** Writes cri-server.json (or deletes it for null) and starts the server again. */
    private static void restart(String json) throws Exception {
        Path path = Platform.getConfigFolder().resolve("cri-server.json");
        // Null deletes the file, so the server writes its default one.
        if (json == null) Files.deleteIfExists(path);
        else Files.writeString(path, json);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(game.server));
    }

    /**
     * Restarts with the given requirement and checks a fresh player holding one of the item, or
     * holding nothing when item is null.
     */
    private static boolean allowed(String requiredItemId, String item) throws Exception {
        restart("{\"requiredItemId\": \"" + requiredItemId + "\"}");
        ServerPlayer player = new ServerPlayer(game.server, game.server.overworld());
        if (item != null) player.getInventory().add(new ItemStack(Game.item(item), 1));
        return RaidServerConfig.allowed(player);
    }

    @Test
    void serverStartWritesAMissingConfigWithoutRequirement() throws Exception {
        restart(null);
        // The written default has an empty requiredItemId, which lets any player through.
        assertTrue(Files.readString(Platform.getConfigFolder().resolve("cri-server.json")).contains("\"requiredItemId\": \"\""));
        assertTrue(RaidServerConfig.allowed(new ServerPlayer(game.server, game.server.overworld())));
    }

    @Test
    void requirementMatchesItemOrTagAndBlocksEveryoneWhenUnresolved() throws Exception {
        // A leading # names an item tag, and spaces around an id are tolerated.
        assertTrue(allowed("#c:gems", "minecraft:emerald"));
        assertFalse(allowed("#c:gems", "minecraft:stick"));
        assertTrue(allowed(" minecraft:diamond ", "minecraft:diamond"));
        assertFalse(allowed("minecraft:diamond", "minecraft:emerald"));
        assertFalse(allowed("minecraft:diamond", null));
        // Both "-" and the empty string mean there is no requirement.
        assertTrue(allowed("-", null));
        assertTrue(allowed("", null));
        // An unknown item or an id that cannot be parsed blocks everyone, even a player holding a
        // diamond.
        assertFalse(allowed("minecraft:unknown", "minecraft:diamond"));
        assertFalse(allowed("Not An Id", "minecraft:diamond"));
        // A truncated file cannot be parsed, and then the player holding a diamond is refused as
        // well.
        restart("{\"requiredItemId\": ");
        ServerPlayer player = new ServerPlayer(game.server, game.server.overworld());
        player.getInventory().add(new ItemStack(Game.item("minecraft:diamond"), 1));
        assertFalse(RaidServerConfig.allowed(player));
    }

    @Test
    void loginAndRespawnPushTheFlagToTheClient() throws Exception {
        restart("{\"requiredItemId\": \"-\"}");
        // Login pushes one flag, and with access the client shows both waypoints.
        showTwoCrystals(game);
        assertEquals(List.of(true), sent);
        assertEquals(List.of("Charizard", "Pikachu"), xaeroWaypoints());
        game.respawn();
        // Respawning pushes the flag again even though its value did not change.
        assertEquals(List.of(true, true), sent);
    }

    @Test
    void everyInventoryChangeResyncsButSendsOnlyChanges() throws Exception {
        restart("{\"requiredItemId\": \"minecraft:diamond\"}");
        showTwoCrystals(game);
        // Without a diamond, login pushes false and no waypoints appear.
        assertEquals(List.of(false), sent);
        assertEquals(List.of(), xaeroWaypoints());
        Inventory inventory = game.player.getInventory();
        inventory.add(new ItemStack(Game.item("minecraft:stick"), 1));
        // A stick leaves the flag false, so nothing new is sent.
        assertEquals(List.of(false), sent);
        inventory.add(new ItemStack(Game.item("minecraft:diamond"), 2));
        // The tick lets the client act on the true flag and show the markers.
        game.tick();
        assertEquals(List.of(false, true), sent);
        assertEquals(List.of("Charizard", "Pikachu"), xaeroWaypoints());

        // Finds the first of the 36 main slots that holds diamonds, and throws if none is left.
        IntSupplier diamonds = () -> IntStream.range(0, 36).filter(slot -> inventory.getItem(slot).is(Game.item("minecraft:diamond"))).findFirst().orElseThrow();
        // Each removal takes away every diamond in a different way, including direct slot writes
        // and a split followed by setChanged.
        List<Runnable> removals = List.of(
                () -> inventory.removeItem(diamonds.getAsInt(), 2),
                () -> inventory.removeItemNoUpdate(diamonds.getAsInt()),
                inventory::clearContent,
                inventory::dropAll,
                () -> { inventory.selected = diamonds.getAsInt(); inventory.removeFromSelected(true); },
                () -> inventory.removeItem(inventory.getItem(diamonds.getAsInt())),
                () -> inventory.clearOrCountMatchingItems(stack -> stack.is(Game.item("minecraft:diamond")), -1, inventory),
                () -> inventory.setItem(diamonds.getAsInt(), ItemStack.EMPTY),
                () -> { inventory.getItem(diamonds.getAsInt()).split(2); inventory.setChanged(); });
        List<Runnable> additions = List.of(
                () -> inventory.add(new ItemStack(Game.item("minecraft:diamond"), 2)),
                () -> inventory.add(1, new ItemStack(Game.item("minecraft:diamond"), 2)),
                () -> inventory.placeItemBackInInventory(new ItemStack(Game.item("minecraft:diamond"), 2), true),
                () -> inventory.setItem(1, new ItemStack(Game.item("minecraft:diamond"), 2)));
        // Nine removals cycle through four additions by i % 4, so removal 4 is followed by
        // addition 0 again. Every step must push exactly one flag, and the flag must flip each
        // time, without any tick.
        for (int i = 0; i < removals.size(); i++) {
            sent.clear();
            removals.get(i).run();
            assertEquals(List.of(false), sent, "removal " + i);
            additions.get(i % additions.size()).run();
            assertEquals(List.of(false, true), sent, "addition " + i % additions.size());
        }
        // Clearing the inventory at the end removes both markers from the client.
        inventory.clearContent();
        game.tick();
        assertEquals(List.of(), xaeroWaypoints());
    }

    @Test
    void logoutDropsTheCachedFlag() throws Exception {
        restart("{\"requiredItemId\": \"-\"}");
        ServerPlayer player = game.login();
        player.getInventory().add(new ItemStack(Game.item("minecraft:stick"), 1));
        assertEquals(List.of(true), sent);
        game.logout();
        // After logout the cached flag is gone, so a change to the old player's inventory sends
        // true again instead of counting as unchanged.
        player.getInventory().add(new ItemStack(Game.item("minecraft:stick"), 1));
        assertEquals(List.of(true, true), sent);
    }

    @Test
    void refreshRequestIsAnsweredWithTheServersCrystal() throws Exception {
        restart("{\"requiredItemId\": \"-\"}");
        showTwoCrystals(game);
        // The server's crystal changes without a block update reaching the client.
        game.server.overworld().setBlock(NEAR, RaidCrystalBlock.INSTANCE.defaultBlockState(), new RaidCrystalBlockEntity(NEAR, RAYQUAZA));
        // The refresh answer makes the client show Rayquaza at NEAR, and after the block becomes
        // air a second refresh drops that marker.
        assertTrue(CriPlatform.requestRefresh(NEAR));
        game.tick();
        assertEquals(List.of("Charizard", "Rayquaza"), xaeroWaypoints());
        game.server.overworld().setBlock(NEAR, Blocks.AIR.defaultBlockState(), null);
        assertTrue(CriPlatform.requestRefresh(NEAR));
        game.tick();
        assertEquals(List.of("Charizard"), xaeroWaypoints());
    }

    @Test
    void refreshChecksAccessDistanceChunkAndCrystal() throws Exception {
        restart("{\"requiredItemId\": \"-\"}");
        game.placeCrystal(NEAR, PIKACHU);
        game.placeCrystal(new BlockPos(0, 64, 0), ResourceLocation.parse("raid:missing"));
        ServerPlayer player = new ServerPlayer(game.server, game.server.overworld());
        List<CustomPacketPayload> replies = new ArrayList<>();
        // The refresh is called directly with a reply collector. A crystal with a known boss
        // answers with a spawn payload carrying its type and stars, and a position with no crystal
        // answers with a despawn.
        RaidSyncServer.refresh(player, NEAR, replies::add);
        assertEquals(List.of(new RaidBlockSpawnS2CPayload(NEAR, new RaidBossHolder(PIKACHU, RaidType.ELECTRIC, "★★★"))), replies);
        replies.clear();
        RaidSyncServer.refresh(player, new BlockPos(1, 64, 1), replies::add);
        assertEquals(List.of(new RaidBlockDespawnS2CPayload(new BlockPos(1, 64, 1))), replies);
        replies.clear();
        // A crystal whose boss is missing from the registry, a chunk the server has not loaded,
        // and a crystal beyond (32 + 2) * 16 blocks get no answer.
        RaidSyncServer.refresh(player, new BlockPos(0, 64, 0), replies::add);
        RaidSyncServer.refresh(player, new BlockPos(100, 64, 100), replies::add);
        // Moving 545 blocks east of NEAR puts the player one block past (32 + 2) * 16 = 544.
        player.setPos(NEAR.getX() + 545, 64, NEAR.getZ());
        RaidSyncServer.refresh(player, NEAR, replies::add);
        // The player is back in range, so only the new diamond requirement, which this player
        // lacks, stops the last answer.
        player.setPos(0, 64, 0);
        restart("{\"requiredItemId\": \"minecraft:diamond\"}");
        RaidSyncServer.refresh(player, NEAR, replies::add);
        assertEquals(List.of(), replies);
    }
}
