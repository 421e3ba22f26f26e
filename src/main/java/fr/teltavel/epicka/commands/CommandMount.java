/*
 * Registers a family of admin subcommands under one root that add, edit and remove named mounts in
 * each player's stored mount config, and builds items that carry a mount description. Every edit
 * follows the same sequence: parse the arguments, fetch the target's config from PlayerConfigCache
 * by UUID, stop with an error if it is null, change the MountEntry in the mounts map (keyed by the
 * custom name), then call updateConfig followed by savePlayer. The two add paths differ in where
 * the entity id comes from. addMountByView reads it, and the entity's NBT, from whatever the
 * executing player is looking at, through getTargetEntity. addMount takes the id as an argument.
 * giveUnlocker writes nothing to the config; it puts the mount data on an ItemStack and hands it
 * to the target. Speed values pass through the same optional Config.mountMaxSpeed cap in both add
 * paths and in setSpeed.
 */
package fr.teltavel.epicka.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.Epicka;
import fr.teltavel.epicka.items.ItemRegister;
import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Holds no state; every method is static and reads or writes the shared PlayerConfigCache and the
 * static Config values.
 */
public class CommandMount {

    /**
     * Builds one branch per subcommand, each behind the same requires predicate with 4. In the add
     * branches, speedModifier and mountType are optional trailing arguments: leaving them out
     * falls back to 1.0 and "GROUND", so "addmount p minecraft:horse Bob" behaves like "addmount p
     * minecraft:horse Bob 1.0 GROUND". The mountType suggestions list three values, but any string
     * is accepted and stored upper-cased. For setcost, leaving out count gives 1. Greedy arguments
     * (nbtData, description) come last because they take the rest of the input, spaces included.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Epicka.COMMAND_ID is the single root literal, so every subcommand is typed after it.
        dispatcher.register(Commands.m_82127_(Epicka.COMMAND_ID)
            .then(Commands.m_82127_("addbyview")
                .requires(src -> src.m_6761_(4))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("customName", StringArgumentType.string())
                        .executes(ctx -> addMountByView(ctx, 1.0, "GROUND"))
                        .then(Commands.m_82129_("speedModifier", DoubleArgumentType.doubleArg(0.1))
                            .executes(ctx -> addMountByView(ctx, DoubleArgumentType.getDouble(ctx, "speedModifier"), "GROUND"))
                            .then(Commands.m_82129_("mountType", StringArgumentType.string())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(List.of("GROUND", "AQUATIC", "FLYING"), builder))
                                .executes(ctx -> addMountByView(ctx, DoubleArgumentType.getDouble(ctx, "speedModifier"), StringArgumentType.getString(ctx, "mountType"))))))))
            .then(Commands.m_82127_("addmount")
                .requires(src -> src.m_6761_(4))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("entity_id", ResourceLocationArgument.m_106984_())
                        .suggests(CommandMount::suggestEntities)
                        .then(Commands.m_82129_("customName", StringArgumentType.string())
                            .executes(ctx -> addMount(ctx, 1.0, "GROUND"))
                            .then(Commands.m_82129_("speedModifier", DoubleArgumentType.doubleArg(0.1))
                                .executes(ctx -> addMount(ctx, DoubleArgumentType.getDouble(ctx, "speedModifier"), "GROUND"))
                                .then(Commands.m_82129_("mountType", StringArgumentType.string())
                                    .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(List.of("GROUND", "AQUATIC", "FLYING"), builder))
                                    .executes(ctx -> addMount(ctx, DoubleArgumentType.getDouble(ctx, "speedModifier"), StringArgumentType.getString(ctx, "mountType")))))))))
            .then(Commands.m_82127_("giveunlocker")
                .requires(src -> src.m_6761_(4))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("entity_id", ResourceLocationArgument.m_106984_())
                        .suggests(CommandMount::suggestEntities)
                        .then(Commands.m_82129_("customName", StringArgumentType.string())
                            .executes(ctx -> giveUnlocker(ctx, 1.0, "GROUND", ""))
                            .then(Commands.m_82129_("speedModifier", DoubleArgumentType.doubleArg(0.1))
                                .executes(ctx -> giveUnlocker(ctx, DoubleArgumentType.getDouble(ctx, "speedModifier"), "GROUND", ""))
                                .then(Commands.m_82129_("mountType", StringArgumentType.string())
                                    .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(List.of("GROUND", "AQUATIC", "FLYING"), builder))
                                    .executes(ctx -> giveUnlocker(ctx, DoubleArgumentType.getDouble(ctx, "speedModifier"), StringArgumentType.getString(ctx, "mountType"), ""))
                                    .then(Commands.m_82129_("nbtData", StringArgumentType.greedyString())
                                        .executes(ctx -> giveUnlocker(ctx, DoubleArgumentType.getDouble(ctx, "speedModifier"), StringArgumentType.getString(ctx, "mountType"), StringArgumentType.getString(ctx, "nbtData"))))))))))
            .then(Commands.m_82127_("delmount")
                .requires(src -> src.m_6761_(4))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("customName", StringArgumentType.string())
                        .suggests(CommandMount::suggestPlayerMounts)
                        .executes(CommandMount::deleteMount))))
            .then(Commands.m_82127_("setenabled")
                .requires(src -> src.m_6761_(4))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("customName", StringArgumentType.string())
                        .suggests(CommandMount::suggestPlayerMounts)
                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                            .executes(CommandMount::setEnabled)))))
            .then(Commands.m_82127_("setdesc")
                .requires(src -> src.m_6761_(4))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("customName", StringArgumentType.string())
                        .suggests(CommandMount::suggestPlayerMounts)
                        .then(Commands.m_82129_("description", StringArgumentType.greedyString())
                            .executes(CommandMount::setDescription)))))
            .then(Commands.m_82127_("cleardesc")
                .requires(src -> src.m_6761_(4))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("customName", StringArgumentType.string())
                        .suggests(CommandMount::suggestPlayerMounts)
                        .executes(CommandMount::clearDescription))))
            .then(Commands.m_82127_("setspeed")
                .requires(src -> src.m_6761_(4))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("customName", StringArgumentType.string())
                        .suggests(CommandMount::suggestPlayerMounts)
                        .then(Commands.m_82129_("speedModifier", DoubleArgumentType.doubleArg(0.1))
                            .executes(CommandMount::setSpeed)))))
            .then(Commands.m_82127_("setcost")
                .requires(src -> src.m_6761_(4))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("customName", StringArgumentType.string())
                        .suggests(CommandMount::suggestPlayerMounts)
                        .then(Commands.m_82129_("item_id", ResourceLocationArgument.m_106984_())
                            .suggests((ctx, builder) -> SharedSuggestionProvider.m_82926_(BuiltInRegistries.f_257033_.m_6566_(), builder))
                            .executes(ctx -> setCost(ctx, 1))
                            .then(Commands.m_82129_("count", IntegerArgumentType.integer(1))
                                .executes(ctx -> setCost(ctx, IntegerArgumentType.getInteger(ctx, "count"))))))))
            .then(Commands.m_82127_("clearcost")
                .requires(src -> src.m_6761_(4))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("customName", StringArgumentType.string())
                        .suggests(CommandMount::suggestPlayerMounts)
                        .executes(CommandMount::clearCost)))));
    }

    /**
     * Offers every key of BuiltInRegistries.f_256780_ as a string. This is the same registry that
     * addMount checks entity_id against and that addMountByView uses to name the viewed entity.
     */
    private static CompletableFuture<Suggestions> suggestEntities(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        Stream<String> ids = BuiltInRegistries.f_256780_.m_6566_().stream().map(ResourceLocation::toString);
        return SharedSuggestionProvider.m_82981_(ids, builder);
    }

    /**
     * Suggests the target player's existing mount names, so delmount, setenabled, setdesc and the
     * other editors only propose keys that the handlers can find.
     */
    private static CompletableFuture<Suggestions> suggestPlayerMounts(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        try {
            // Reads the "player" argument that was already typed. If it cannot be resolved into a
            // player yet, the CommandSyntaxException is caught below and no suggestions are
            // offered instead of the error spreading.
            ServerPlayer player = EntityArgument.m_91474_(ctx, "player");
            JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(player.m_20148_());
            // A config that is not loaded gives no suggestions rather than a failure.
            if (cfg != null) {
                // The map keys are the custom names, the same strings the handlers look up with
                // cfg.mounts.get.
                return SharedSuggestionProvider.m_82970_(cfg.mounts.keySet(), builder);
            }
        } catch (CommandSyntaxException e) {
            // Any failure while resolving the player ends in empty suggestions, the same result as
            // a missing config.
            return Suggestions.empty();
        }
        return Suggestions.empty();
    }

    /**
     * Two players are involved here. The source's own player (src.m_81375_()) is the one whose
     * line of sight is traced, and the "player" argument is the one who receives the mount. The
     * copied entity's type and its full NBT are both stored, so the mount keeps the look and state
     * of that specific entity.
     */
    private static int addMountByView(CommandContext<CommandSourceStack> ctx, double speedModifier, String mountType) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        ServerPlayer player = src.m_81375_();
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        String customName = StringArgumentType.getString(ctx, "customName");

        // When nothing is in view, the command stops before the config is touched, and 0 reports
        // failure to the dispatcher.
        Entity targetEntity = getTargetEntity(player);
        if (targetEntity == null) {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] You must be looking at an entity to copy.").m_130940_(ChatFormatting.RED));
            return 0;
        }

        // Gets the registry id of the viewed entity's type. Its string form is the value checked
        // against the blacklist and stored as the mount's entity id.
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(targetEntity.m_6095_());
        String sId = id.toString();
        // The blacklist is matched on the exact id string, for example "minecraft:horse", so an id
        // written differently in Config.mountBlacklist would not match.
        if (Config.mountBlacklist.contains(sId)) {
            ctx.getSource().m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] This entity is blacklisted: " + sId).m_130940_(ChatFormatting.RED));
            return 0;
        }

        // Writes the entity's current data into a fresh CompoundTag. An empty result is stored as
        // "", which is the same value addMount stores when there is no NBT.
        CompoundTag nbt = targetEntity.m_20240_(new CompoundTag());
        String nbtData = nbt.m_128456_() ? "" : nbt.toString();

        // The config is looked up only after the entity checks pass, so a blacklisted or missing
        // target fails without needing the player's config.
        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(target.m_20148_());
        if (cfg == null) {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] Player config not loaded.").m_130940_(ChatFormatting.RED));
            return 0;
        }

        // An existing name is rejected rather than overwritten. Replacing a mount means running
        // delmount first.
        if (cfg.mounts.containsKey(customName)) {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] A mount with the name '" + customName + "' already exists for this player.").m_130940_(ChatFormatting.RED));
            return 0;
        }

        // The cap applies only when Config.mountMaxSpeed is positive. With a cap of 2.0, a
        // requested 3.5 becomes 2.0 and 1.2 stays 1.2. With a cap of 0 or less, the value passes
        // through unchanged. The lower bound of 0.1 comes from the argument type, not from this
        // code.
        double finalSpeed = speedModifier;
        if (Config.mountMaxSpeed > 0) {
            finalSpeed = Math.min(finalSpeed, Config.mountMaxSpeed);
        }

        // The new entry starts enabled and its type is upper-cased, so "flying" and "FLYING" are
        // stored the same way.
        JsonPlayer.MountEntry entry = new JsonPlayer.MountEntry(sId, true, customName, nbtData, finalSpeed, mountType.toUpperCase(), null, null, 0);
        // The cached cfg object is changed first, then handed back with updateConfig, and only
        // then written out with savePlayer. This is the same order every handler in this class
        // uses.
        cfg.mounts.put(customName, entry);
        PlayerConfigCache.updateConfig(target.m_20148_(), cfg);
        PlayerConfigCache.savePlayer(target.m_20148_());

        // The success message is passed as a supplier, so the Component is built only if the
        // source asks for it.
        src.m_288197_(() -> Component.m_237113_("[" + Config.chatPrefixText + "] Mount '" + customName + "' (" + sId + ") added to " + target.m_7755_().getString()).m_130940_(ChatFormatting.GREEN), false);
        return 1;
    }

    /**
     * Unlike the other handlers this one is package-private, so other classes in the package can
     * call it directly with an already parsed context. It stores no NBT, so the mount is the plain
     * entity type.
     */
    static int addMount(CommandContext<CommandSourceStack> ctx, double speedModifier, String mountType) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        ResourceLocation id = ResourceLocationArgument.m_107011_(ctx, "entity_id");
        String customName = StringArgumentType.getString(ctx, "customName");
        String sId = id.toString();

        // The blacklist is checked before the registry, so a blacklisted id is reported as
        // blacklisted even if it is also unknown. These first errors have no chat prefix, unlike
        // the duplicate-name error further down.
        if (Config.mountBlacklist.contains(sId)) {
            ctx.getSource().m_81352_(Component.m_237113_("This entity is blacklisted: " + sId).m_130940_(ChatFormatting.RED));
            return 0;
        }

        // Rejects an id for which the registry check returns false. Without this, the id argument
        // could store any well-formed name, such as "foo:bar", as a mount.
        if (!BuiltInRegistries.f_256780_.m_7804_(id)) {
            ctx.getSource().m_81352_(Component.m_237113_("Entity ID not found: " + sId).m_130940_(ChatFormatting.RED));
            return 0;
        }

        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(target.m_20148_());
        if (cfg == null) {
            src.m_81352_(Component.m_237113_("Player config not loaded.").m_130940_(ChatFormatting.RED));
            return 0;
        }

        // The duplicate-name rule matches addMountByView: an existing key is never replaced.
        if (cfg.mounts.containsKey(customName)) {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] A mount with the name '" + customName + "' already exists for this player.").m_130940_(ChatFormatting.RED));
            return 0;
        }

        // The same cap as addMountByView. For example, with Config.mountMaxSpeed set to 1.5, a
        // requested 4.0 is stored as 1.5.
        double finalSpeed = speedModifier;
        if (Config.mountMaxSpeed > 0) {
            finalSpeed = Math.min(finalSpeed, Config.mountMaxSpeed);
        }

        // The empty NBT string marks an entry that was added by id rather than copied from a live
        // entity.
        JsonPlayer.MountEntry entry = new JsonPlayer.MountEntry(sId, true, customName, "", finalSpeed, mountType.toUpperCase(), null, null, 0);
        cfg.mounts.put(customName, entry);
        PlayerConfigCache.updateConfig(target.m_20148_(), cfg);
        PlayerConfigCache.savePlayer(target.m_20148_());

        src.m_288197_(() -> Component.m_237113_("[" + Config.chatPrefixText + "] Mount '" + customName + "' (" + sId + ") added to " + target.m_7755_().getString()).m_130940_(ChatFormatting.GREEN), false);
        return 1;
    }

    /**
     * Removes the named mount. Map.remove returns null for an absent key, and that null is what
     * decides between the success and not-found branches.
     */
    private static int deleteMount(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        String customName = StringArgumentType.getString(ctx, "customName");

        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(target.m_20148_());
        if (cfg == null) {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] Player config not loaded.").m_130940_(ChatFormatting.RED));
            return 0;
        }

        JsonPlayer.MountEntry removed = cfg.mounts.remove(customName);

        // The config is saved only when something was actually removed, so a miss leaves the
        // stored file untouched.
        if (removed != null) {
            PlayerConfigCache.updateConfig(target.m_20148_(), cfg);
            PlayerConfigCache.savePlayer(target.m_20148_());
            src.m_288197_(() -> Component.m_237113_("[" + Config.chatPrefixText + "] Mount '" + customName + "' removed from " + target.m_7755_().getString()).m_130940_(ChatFormatting.GREEN), false);
            return 1;
        } else {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] Mount '" + customName + "' not found for " + target.m_7755_().getString()).m_130940_(ChatFormatting.RED));
            return 0;
        }
    }

    /**
     * Switches the enable flag of an existing entry. The entry itself is kept, so turning it back
     * on restores the same settings.
     */
    private static int setEnabled(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        String customName = StringArgumentType.getString(ctx, "customName");
        boolean enabled = BoolArgumentType.getBool(ctx, "enabled");

        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(target.m_20148_());
        if (cfg == null) {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] Player config not loaded.").m_130940_(ChatFormatting.RED));
            return 0;
        }
        // Optional.ofNullable turns a missing key into an empty Optional. The entry is changed in
        // place, so the map inside cfg already holds the new value before updateConfig is called.
        Optional<JsonPlayer.MountEntry> entryOpt = Optional.ofNullable(cfg.mounts.get(customName));

        if (entryOpt.isPresent()) {
            entryOpt.get().enable = enabled;
            PlayerConfigCache.updateConfig(target.m_20148_(), cfg);
            PlayerConfigCache.savePlayer(target.m_20148_());
            String action = enabled ? "Enabled" : "Disabled";
            // The feedback colour follows the new state: green for enabled, red for disabled.
            ChatFormatting color = enabled ? ChatFormatting.GREEN : ChatFormatting.RED;
            src.m_288197_(() -> Component.m_237113_(action + " mount '" + customName + "' for " + target.m_7755_().getString()).m_130940_(color), false);
            return 1;
        } else {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] Mount '" + customName + "' not found for " + target.m_7755_().getString()).m_130940_(ChatFormatting.RED));
            return 0;
        }
    }

    /**
     * Sets the description to the whole rest of the command line, because the argument is greedy.
     * For example, "setdesc p Bob A fast horse" stores "A fast horse".
     */
    private static int setDescription(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        String customName = StringArgumentType.getString(ctx, "customName");
        String description = StringArgumentType.getString(ctx, "description");

        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(target.m_20148_());
        if (cfg == null) {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] Player config not loaded.").m_130940_(ChatFormatting.RED));
            return 0;
        }
        Optional<JsonPlayer.MountEntry> entryOpt = Optional.ofNullable(cfg.mounts.get(customName));

        if (entryOpt.isPresent()) {
            // Any existing description is replaced; no text is appended.
            entryOpt.get().description = description;
            PlayerConfigCache.updateConfig(target.m_20148_(), cfg);
            PlayerConfigCache.savePlayer(target.m_20148_());
            src.m_288197_(() -> Component.m_237113_("Set description for mount '" + customName + "' for " + target.m_7755_().getString()).m_130940_(ChatFormatting.GREEN), false);
            return 1;
        } else {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] Mount '" + customName + "' not found for " + target.m_7755_().getString()).m_130940_(ChatFormatting.RED));
            return 0;
        }
    }

    /**
     * Sets the description back to null instead of an empty string, so readers of the entry see
     * the same value as a freshly added mount.
     */
    private static int clearDescription(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        String customName = StringArgumentType.getString(ctx, "customName");

        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(target.m_20148_());
        if (cfg == null) {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] Player config not loaded.").m_130940_(ChatFormatting.RED));
            return 0;
        }
        Optional<JsonPlayer.MountEntry> entryOpt = Optional.ofNullable(cfg.mounts.get(customName));

        if (entryOpt.isPresent()) {
            entryOpt.get().description = null;
            PlayerConfigCache.updateConfig(target.m_20148_(), cfg);
            PlayerConfigCache.savePlayer(target.m_20148_());
            src.m_288197_(() -> Component.m_237113_("Cleared description for mount '" + customName + "' for " + target.m_7755_().getString()).m_130940_(ChatFormatting.YELLOW), false);
            return 1;
        } else {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] Mount '" + customName + "' not found for " + target.m_7755_().getString()).m_130940_(ChatFormatting.RED));
            return 0;
        }
    }

    /**
     * Changes the speed of an existing mount, applying the same cap as the add paths, and reports
     * the value that was actually stored.
     */
    private static int setSpeed(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        String customName = StringArgumentType.getString(ctx, "customName");
        double speed = DoubleArgumentType.getDouble(ctx, "speedModifier");

        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(target.m_20148_());
        if (cfg == null) {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] Player config not loaded.").m_130940_(ChatFormatting.RED));
            return 0;
        }
        Optional<JsonPlayer.MountEntry> entryOpt = Optional.ofNullable(cfg.mounts.get(customName));

        if (entryOpt.isPresent()) {
            // Capped the same way as when a mount is added. With Config.mountMaxSpeed set to 2.0,
            // a request of 5.0 is stored and reported as 2.0.
            double speedToApply = speed;
            if (Config.mountMaxSpeed > 0) {
                speedToApply = Math.min(speedToApply, Config.mountMaxSpeed);
            }
            // speedToApply is reassigned above, so the lambda below cannot capture it. This
            // separate copy, never reassigned, is what lets the message show the value that was
            // stored.
            double effectiveSpeed = speedToApply;
            entryOpt.get().speedModifier = effectiveSpeed;
            PlayerConfigCache.updateConfig(target.m_20148_(), cfg);
            PlayerConfigCache.savePlayer(target.m_20148_());
            src.m_288197_(() -> Component.m_237113_("Set speed for mount '" + customName + "' to " + effectiveSpeed + " for " + target.m_7755_().getString()).m_130940_(ChatFormatting.GREEN), false);
            return 1;
        } else {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] Mount '" + customName + "' not found for " + target.m_7755_().getString()).m_130940_(ChatFormatting.RED));
            return 0;
        }
    }

    /**
     * Sets the cost as an item id plus a count. The count has a minimum of 1 from the argument
     * type and defaults to 1 when left out.
     */
    private static int setCost(CommandContext<CommandSourceStack> ctx, int count) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        String customName = StringArgumentType.getString(ctx, "customName");
        ResourceLocation itemId = ResourceLocationArgument.m_107011_(ctx, "item_id");

        // The item is checked before the config is fetched, so an unknown id fails even for a
        // player whose config is not loaded.
        Optional<Item> itemOpt = BuiltInRegistries.f_257033_.m_6612_(itemId);
        // The id is also refused when it resolves to Items.f_41852_, so a registry entry that does
        // exist can still be rejected.
        if (itemOpt.isEmpty() || itemOpt.get() == Items.f_41852_) {
            src.m_81352_(Component.m_237113_("Invalid item ID: " + itemId).m_130940_(ChatFormatting.RED));
            return 0;
        }

        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(target.m_20148_());
        if (cfg == null) {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] Player config not loaded.").m_130940_(ChatFormatting.RED));
            return 0;
        }

        Optional<JsonPlayer.MountEntry> entryOpt = Optional.ofNullable(cfg.mounts.get(customName));
        if (entryOpt.isPresent()) {
            // The id is stored as its string form, for example "minecraft:diamond", together with
            // the count. Both fields are overwritten together, so no earlier cost remains.
            entryOpt.get().costItem = itemId.toString();
            entryOpt.get().costAmount = count;
            PlayerConfigCache.updateConfig(target.m_20148_(), cfg);
            PlayerConfigCache.savePlayer(target.m_20148_());
            src.m_288197_(() -> Component.m_237113_("Set cost for mount '" + customName + "' to " + count + "x " + itemId + " for " + target.m_7755_().getString()).m_130940_(ChatFormatting.GREEN), false);
            return 1;
        } else {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] Mount '" + customName + "' not found for " + target.m_7755_().getString()).m_130940_(ChatFormatting.RED));
            return 0;
        }
    }
  
    /**
     * Clears the cost by setting costItem to null and costAmount to 0.
     */
    private static int clearCost(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        String customName = StringArgumentType.getString(ctx, "customName");

        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(target.m_20148_());
        if (cfg == null) {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] Player config not loaded.").m_130940_(ChatFormatting.RED));
            return 0;
        }
        Optional<JsonPlayer.MountEntry> entryOpt = Optional.ofNullable(cfg.mounts.get(customName));
        if (entryOpt.isPresent()) {
            entryOpt.get().costItem = null;
            entryOpt.get().costAmount = 0;
            PlayerConfigCache.updateConfig(target.m_20148_(), cfg);
            PlayerConfigCache.savePlayer(target.m_20148_());
            src.m_288197_(() -> Component.m_237113_("Cleared cost for mount '" + customName + "' for " + target.m_7755_().getString()).m_130940_(ChatFormatting.YELLOW), false);
            return 1;
        } else {
            src.m_81352_(Component.m_237113_("[" + Config.chatPrefixText + "] Mount '" + customName + "' not found for " + target.m_7755_().getString()).m_130940_(ChatFormatting.RED));
            return 0;
        }
    }

    // Finds the first pickable, non-spectator entity within 10 blocks along the player's line of sight.
    private static Entity getTargetEntity(ServerPlayer player) {
        // The trace starts at the eye position, not the feet, so the hit follows what the player
        // is aiming at.
        Vec3 eyePos = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        // The end point is the eye position plus the look vector times 10. From an eye position of
        // (0,64,0) and a look vector of (0,0,1), the segment ends at (0,64,10).
        Vec3 endPos = eyePos.m_82549_(lookVec.m_82490_(10.0));

        // The candidate box is built from the player's own box, the same look vector times 10, and
        // a margin of 1.0. Only entities inside it are tested against the segment.
        AABB searchBox = player.m_20191_().m_82369_(lookVec.m_82490_(10.0)).m_82400_(1.0);
        EntityHitResult hitResult = ProjectileUtil.m_37304_(
            player.m_9236_(),
            player,
            eyePos,
            endPos,
            searchBox,
            e -> !e.m_5833_() && e.m_6087_()
        );

        // A null hit result becomes a null entity, which addMountByView turns into its "must be
        // looking at an entity" error.
        return hitResult != null ? hitResult.m_82443_() : null;
    }
    
    /**
     * Creates an item that carries the mount's definition instead of writing it into a player's
     * config. This handler does not check the blacklist, the registry, the player's config or the
     * speed cap. The speed is written exactly as given, and the result is always 1 unless the NBT
     * string is malformed.
     */
    private static int giveUnlocker(CommandContext<CommandSourceStack> ctx, double speedModifier, String mountType, String nbtData) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        ResourceLocation id = ResourceLocationArgument.m_107011_(ctx, "entity_id");
        String customName = StringArgumentType.getString(ctx, "customName");
        String sId = id.toString();

        // Reject malformed SNBT before it gets stored on the item
        if (!nbtData.isEmpty()) {
            try {
                // The parsed tag is thrown away. The call is made only so that malformed text
                // fails here, and the raw string is what gets stored.
                TagParser.m_129359_(nbtData);
            } catch (CommandSyntaxException e) {
                src.m_81352_(Component.m_237113_("Invalid NBT data: " + e.getMessage()).m_130940_(ChatFormatting.RED));
                return 0;
            }
        }

        // ItemRegister.MOUNT_UNLOCK_ITEM supplies the item type, and get() is called on every run
        // to obtain it.
        ItemStack stack = new ItemStack(ItemRegister.MOUNT_UNLOCK_ITEM.get());

        // Any code that reads this item back must use these exact key names: entity_id,
        // customName, speed, type and nbt.
        CompoundTag mountDataTag = new CompoundTag();
        mountDataTag.m_128359_("entity_id", sId);
        mountDataTag.m_128359_("customName", customName);
        mountDataTag.m_128347_("speed", speedModifier);
        mountDataTag.m_128359_("type", mountType.toUpperCase());
        // The nbt key is left out entirely when no data was given, rather than being stored as an
        // empty string.
        if (!nbtData.isEmpty()) {
            mountDataTag.m_128359_("nbt", nbtData);
        }

        // The mount fields are nested under "MountData" inside the tag that is attached to the
        // stack.
        CompoundTag mainTag = new CompoundTag();
        mainTag.m_128365_("MountData", mountDataTag);
        stack.m_41751_(mainTag);

        // The display name is "Unlocker: " in gold followed by the custom name in aqua, so the
        // holder can tell unlockers apart.
        Component itemName = Component.m_237113_("Unlocker: ").m_130940_(ChatFormatting.GOLD).m_7220_(Component.m_237113_(customName).m_130940_(ChatFormatting.AQUA));
        stack.m_41714_(itemName);

        List<Component> lore = new ArrayList<>();
        lore.add(Component.m_237113_("Entity: ").m_130940_(ChatFormatting.GRAY).m_7220_(Component.m_237113_(sId)));
        // The speed is shown with two decimals, so 1.5 appears as "1.50". String.format uses the
        // default locale, which can change the decimal separator.
        lore.add(Component.m_237113_("Speed: ").m_130940_(ChatFormatting.GRAY).m_7220_(Component.m_237113_(String.format("%.2f", speedModifier))));
        lore.add(Component.m_237113_("Type: ").m_130940_(ChatFormatting.GRAY).m_7220_(Component.m_237113_(mountType.toUpperCase())));
        lore.add(Component.m_237119_());
        lore.add(Component.m_237113_("Use this item to unlock the mount!").m_130940_(ChatFormatting.GREEN));

        // The lore is written into the stack's "display" compound as one StringTag per line. Each
        // line is converted to a string by Component.Serializer before it is wrapped.
        CompoundTag displayTag = stack.m_41698_("display");
        ListTag loreList = new ListTag();
        for (Component line : lore) {
            loreList.add(StringTag.m_129297_(Component.Serializer.m_130703_(line)));
        }
        displayTag.m_128365_("Lore", loreList);

        // The stack goes to m_36176_ only when the inventory call returns false, so the item is
        // handed over in one of two ways either way.
        if (!target.m_150109_().m_36054_(stack)) {
            target.m_36176_(stack, false);
        }

        // This message passes true as the second argument, where every other handler in this class
        // passes false.
        src.m_288197_(() -> Component.m_237113_("Gave mount unlocker '" + customName + "' to " + target.m_7755_().getString()), true);
        return 1;
    }

}
