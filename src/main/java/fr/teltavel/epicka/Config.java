/*
 * Declares the mod's configuration options with Forge's config spec builder and mirrors their
 * current values into plain static fields that the rest of the code can read. Each uppercase
 * constant registers a key and a default on the shared BUILDER, and some also register a range or
 * a validator. SPEC is built from all of them once every definition has run. When a config event
 * arrives on the mod event bus, onLoad copies each value into its matching lowercase field. Along
 * the way it turns hex color strings into packed ARGB ints through parseColor, uppercases the
 * particle type and copies the blacklist into a string list. Until that first event, readers of
 * the cached fields see Java defaults rather than the spec defaults.
 */
package fr.teltavel.epicka;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Registration on the MOD bus lets Forge call the static onLoad handler without an instance of
 * this class; config events are fired on that bus, not on the game bus.
 */
@Mod.EventBusSubscriber(modid = Epicka.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Every definition below appends to this single builder in declaration order. It must stay
     * above all of them, because a static initializer cannot use a field declared after it.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The validator rejects anything that is not a string or is blank (empty or whitespace only),
     * so a file value of "  " fails validation. The three texture keys below use the same check,
     * while the other string options are defined with only a default.
     */
    public static final ForgeConfigSpec.ConfigValue<String> CHAT_PREFIX_TEXT = BUILDER
            .comment("Text prefix for all mod messages in chat.")
            .define("chatPrefixText", "RpgMounts", s -> s instanceof String && !((String)s).isBlank());

    /**
     * The value is a resource location string in namespace:path form, kept as plain text; nothing
     * in this class checks that it names an existing texture.
     */
    public static final ForgeConfigSpec.ConfigValue<String> SET_GUI_TEXTURE_BACKGROUND = BUILDER
            .comment("Resource location for the main GUI background texture.")
            .define("setGuiMenuTextureBackground", "epicka:textures/gui/menu_background.png", s -> s instanceof String && !((String)s).isBlank());

    public static final ForgeConfigSpec.ConfigValue<String> SET_GUI_TEXTURE_CLOSE_BUTTON = BUILDER
            .comment("Resource location for the 'Close' button texture (normal state).")
            .define("setGuiMenuTextureCloseButton", "epicka:textures/gui/close_button.png", s -> s instanceof String && !((String)s).isBlank());

    public static final ForgeConfigSpec.ConfigValue<String> SET_GUI_TEXTURE_CLOSE_BUTTON_HOVERED = BUILDER
            .comment("Resource location for the 'Close' button texture (hovered state).")
            .define("setGuiMenuTextureCloseButtonHovered", "epicka:textures/gui/close_button_hovered.png", s -> s instanceof String && !((String)s).isBlank());

    /**
     * Both close-button offsets are limited to 0..1000, so a file value outside that range does
     * not pass the spec's validation.
     */
    public static final ForgeConfigSpec.IntValue GUI_CLOSE_BUTTON_X_OFFSET_RIGHT = BUILDER
            .comment("X offset from the right screen edge for the Close button.")
            .defineInRange("guiCloseButtonXOffsetRight", 15, 0, 1000);

    public static final ForgeConfigSpec.IntValue GUI_CLOSE_BUTTON_Y_OFFSET_TOP = BUILDER
            .comment("Y offset from the top screen edge for the Close button.")
            .defineInRange("guiCloseButtonYOffsetTop", 15, 0, 1000);

    public static final ForgeConfigSpec.ConfigValue<String> GUI_RIDE_BUTTON_TEXT = BUILDER
            .comment("Text for the 'Ride' button (if not using custom textures).")
            .define("guiRideButtonText", "Ride");

    /**
     * Color strings are stored as text and only become ints when parseColor runs in onLoad. An
     * entry that is not valid hex is therefore accepted by the spec and later replaced by that
     * call's fallback color.
     */
    public static final ForgeConfigSpec.ConfigValue<String> GUI_RIDE_BUTTON_TEXT_COLOR = BUILDER
            .comment("Hex color for the 'Ride' button text (if not using custom textures).")
            .define("guiRideButtonTextColor", "#55FF55");

    /**
     * Unlike most colors here, this default has eight digits, so its leading FF is used directly
     * as alpha instead of being added by parseColor.
     */
    public static final ForgeConfigSpec.ConfigValue<String> GUI_SCROLLBAR_COLOR = BUILDER
            .comment("Hex color for the scrollbar in the UI.")
            .define("guiScrollbarColor", "#FF00FF00");

    public static final ForgeConfigSpec.ConfigValue<String> GUI_SLOT_BACKGROUND_COLOR = BUILDER
            .comment("Hex color for the background of the mount slots in the UI.")
            .define("guiSlotBackgroundColor", "#303030");

    public static final ForgeConfigSpec.ConfigValue<String> GUI_MOUNT_NAME_TEXT_COLOR = BUILDER
            .comment("Hex color for the mount name text.")
            .define("guiMountNameTextColor", "#FFFFFF");

    public static final ForgeConfigSpec.BooleanValue GUI_SHOW_MOUNT_TYPE = BUILDER
            .comment("Show mount type [GROUND, AQUATIC, FLYING] next to the mount name.")
            .define("guiShowMountType", false);

    public static final ForgeConfigSpec.ConfigValue<String> GUI_MOUNT_TYPE_GROUND_TEXT_COLOR = BUILDER
            .comment("Hex color for the GROUND mount type text.")
            .define("guiMountTypeGroundTextColor", "#AAAAAA");

    public static final ForgeConfigSpec.ConfigValue<String> GUI_MOUNT_TYPE_AQUATIC_TEXT_COLOR = BUILDER
            .comment("Hex color for the AQUATIC mount type text.")
            .define("guiMountTypeAquaticTextColor", "#5555FF");

    public static final ForgeConfigSpec.ConfigValue<String> GUI_MOUNT_TYPE_FLYING_TEXT_COLOR = BUILDER
            .comment("Hex color for the FLYING mount type text.")
            .define("guiMountTypeFlyingTextColor", "#FFFFFF");

    public static final ForgeConfigSpec.BooleanValue GUI_SHOW_MOUNT_SPEED = BUILDER
            .comment("Show mount speed text under the mount name.")
            .define("guiShowMountSpeed", true);

    public static final ForgeConfigSpec.ConfigValue<String> GUI_SPEED_TEXT_COLOR = BUILDER
            .comment("Hex color for the mount speed text.")
            .define("guiSpeedTextColor", "#AAAAAA");

    public static final ForgeConfigSpec.ConfigValue<String> GUI_DESCRIPTION_TEXT_COLOR = BUILDER
            .comment("Hex color for the mount description text.")
            .define("guiDescriptionTextColor", "#808080");

    public static final ForgeConfigSpec.ConfigValue<String> GUI_COST_TEXT_COLOR = BUILDER
            .comment("Hex color for the mount cost text.")
            .define("guiCostTextColor", "#FF5555");

    public static final ForgeConfigSpec.BooleanValue ENABLE_GUI_CUSTOM_RIDE_BUTTON = BUILDER
            .comment("Enable custom textures for the 'Ride' button.")
            .define("enableGuiCustomRideButton", false);

    /**
     * The three ride textures have no comment and no validator, so any string, including an empty
     * one, is accepted for them.
     */
    public static final ForgeConfigSpec.ConfigValue<String> GUI_RIDE_BUTTON_TEXTURE_NORMAL = BUILDER
            .define("guiRideButtonTextureNormal", "epicka:textures/gui/ride_normal.png");

    public static final ForgeConfigSpec.ConfigValue<String> GUI_RIDE_BUTTON_TEXTURE_HOVERED = BUILDER
            .define("guiRideButtonTextureHovered", "epicka:textures/gui/ride_hovered.png");

    public static final ForgeConfigSpec.ConfigValue<String> GUI_RIDE_BUTTON_TEXTURE_CLICKED = BUILDER
            .define("guiRideButtonTextureClicked", "epicka:textures/gui/ride_clicked.png");

    public static final ForgeConfigSpec.BooleanValue GUI_SHOW_FILTER_BUTTON = BUILDER
            .comment("Show the 'Filters & Sort' button in the UI.")
            .define("guiShowFilterButton", true);

    /**
     * -1 is both the lower bound and the centering value, so it is the only negative value the
     * range admits; the Y position starts at 0 and has no such special value.
     */
    public static final ForgeConfigSpec.IntValue GUI_FILTER_BUTTON_X = BUILDER
            .comment("X position of the Filter button. Set to -1 to center horizontally.")
            .defineInRange("guiFilterButtonX", -1, -1, 10000);

    public static final ForgeConfigSpec.IntValue GUI_FILTER_BUTTON_Y = BUILDER
            .comment("Y position of the Filter button.")
            .defineInRange("guiFilterButtonY", 15, 0, 10000);

    public static final ForgeConfigSpec.ConfigValue<String> GUI_FILTER_BUTTON_TEXT = BUILDER
            .define("guiFilterButtonText", "Filters & Sort");

    public static final ForgeConfigSpec.BooleanValue ENABLE_GUI_CUSTOM_FILTER_BUTTON = BUILDER
            .comment("Enable custom textures for the 'Filter' button.")
            .define("enableGuiCustomFilterButton", false);

    public static final ForgeConfigSpec.ConfigValue<String> GUI_FILTER_BUTTON_TEXTURE_NORMAL = BUILDER
            .define("guiFilterButtonTextureNormal", "epicka:textures/gui/filter_normal.png");

    public static final ForgeConfigSpec.ConfigValue<String> GUI_FILTER_BUTTON_TEXTURE_HOVERED = BUILDER
            .define("guiFilterButtonTextureHovered", "epicka:textures/gui/filter_hovered.png");

    public static final ForgeConfigSpec.ConfigValue<String> GUI_FILTER_BUTTON_TEXTURE_CLICKED = BUILDER
            .define("guiFilterButtonTextureClicked", "epicka:textures/gui/filter_clicked.png");

    /**
     * The default A0202020 carries an explicit alpha of A0, which makes the panel translucent; a
     * six-digit value entered here would become fully opaque after parseColor.
     */
    public static final ForgeConfigSpec.ConfigValue<String> GUI_FILTER_PANEL_COLOR = BUILDER
            .comment("Hex color for the filter dropdown panel background.")
            .define("guiFilterPanelColor", "#A0202020");

    public static final ForgeConfigSpec.BooleanValue ENABLE_GUI_CUSTOM_FILTER_SUB_BUTTON = BUILDER
            .comment("Enable custom textures for the 'Filter' sub-buttons (Ground, Aquatic, etc.).")
            .define("enableGuiCustomFilterSubButton", false);

    public static final ForgeConfigSpec.ConfigValue<String> GUI_FILTER_SUB_BUTTON_TEXTURE_NORMAL = BUILDER
            .define("guiFilterSubButtonTextureNormal", "epicka:textures/gui/filter_sub_normal.png");

    public static final ForgeConfigSpec.ConfigValue<String> GUI_FILTER_SUB_BUTTON_TEXTURE_HOVERED = BUILDER
            .define("guiFilterSubButtonTextureHovered", "epicka:textures/gui/filter_sub_hovered.png");

    public static final ForgeConfigSpec.ConfigValue<String> GUI_FILTER_SUB_BUTTON_TEXTURE_CLICKED = BUILDER
            .define("guiFilterSubButtonTextureClicked", "epicka:textures/gui/filter_sub_clicked.png");

    public static final ForgeConfigSpec.BooleanValue ENABLE_TEXT_ON_CUSTOM_BUTTONS = BUILDER
            .comment("If true, renders the default text ON TOP of custom textured buttons (Ride, main Filter). Filter sub-buttons always show text if they use custom textures.")
            .define("enableTextOnCustomButtons", false);


    /**
     * The cooldown range 0..3600 allows 0, which is the setting for no wait between summons.
     */
    public static final ForgeConfigSpec.IntValue MOUNT_SUMMON_COOLDOWN_SECONDS = BUILDER
            .comment("Cooldown in seconds between each mount summon.")
            .defineInRange("mountSummonCooldownSeconds", 5, 0, 3600);

    public static final ForgeConfigSpec.BooleanValue ENABLE_SUMMON_INDOORS = BUILDER
            .comment("Allow players to summon mounts indoors (When there is no sky above the player).")
            .define("enableSummonIndoors", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_AUTO_DISMOUNT_IN_WATER = BUILDER
            .comment("Automatically dismount the player if the mount enters water.")
            .define("enableAutoDismountInWater", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_SNEAK_DISMOUNT = BUILDER
            .comment("Allow players to dismount by pressing Sneak (Shift) key.")
            .define("enableSneakDismount", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_MOUNT_JUMP = BUILDER
            .comment("Allow mounts to jump.")
            .define("enableMountJump", true);

    /**
     * Boost amounts are doubles limited to 0.0..10.0, and the super boost defaults to twice the
     * normal one (0.2 against 0.1).
     */
    public static final ForgeConfigSpec.DoubleValue MOUNT_SPEED_BOOST_VALUE = BUILDER
            .comment("Amount of speed to add when using the speed boost food.")
            .defineInRange("mountSpeedBoostValue", 0.1, 0.0, 10.0);

    public static final ForgeConfigSpec.DoubleValue MOUNT_SUPER_BOOST_VALUE = BUILDER
            .comment("Amount of speed to add when using the SUPER speed boost food.")
            .defineInRange("mountSuperBoostValue", 0.2, 0.0, 10.0);

    /**
     * The range -1.0..100.0 includes both 0 and negative values, the ones the option's text treats
     * as no limit; the default 3.0 is an active cap.
     */
    public static final ForgeConfigSpec.DoubleValue MOUNT_MAX_SPEED = BUILDER
            .comment("The maximum speed a mount can have. Set to 0 or less to disable the limit.")
            .defineInRange("mountMaxSpeed", 3.0, -1.0, 100.0);

    public static final ForgeConfigSpec.BooleanValue ENABLE_MOUNT_CLIMB = BUILDER
            .comment("Allow mounts to climb walls like spiders.")
            .define("enableMountClimb", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_MOUNT_INVINCIBILITY = BUILDER
            .comment("Make mounts invincible to damage.")
            .define("enableMountInvincibility", true);

    /**
     * No validator restricts this to the listed names: any string passes, and onLoad only
     * uppercases it. As a result "flame" and "FLAME" end up equal, while an unknown name is stored
     * as it is.
     */
    public static final ForgeConfigSpec.ConfigValue<String> MOUNT_SPAWN_PARTICLES_TYPE = BUILDER
            .comment("Type of particle to spawn. Valid options: \"NONE\", \"FLAME\", \"HEART\", \"PORTAL\", \"BUBBLE\", \"SMOKE\".")
            .define("mountSpawnParticlesType", "FLAME");

    public static final ForgeConfigSpec.IntValue MOUNT_SPAWN_PARTICLES_AMOUNT = BUILDER
            .comment("Amount of particles to spawn when summoning a mount.")
            .defineInRange("mountSpawnParticlesAmount", 100, 0, 300);

    /**
     * The gravity, speed and climb multipliers are ints in -10..10, so a fraction such as 0.5
     * cannot be expressed, while negative factors are allowed. Only the jump multiplier is a
     * double, and it is limited to 0.0..10.0.
     */
    public static final ForgeConfigSpec.IntValue MULTIPLY_MOUNT_GRAVITY = BUILDER
            .comment("Multiplier for mount gravity. Higher value = falls faster.")
            .defineInRange("multiplyMountGravity", 1, -10, 10);

    public static final ForgeConfigSpec.IntValue MULTIPLY_MOUNT_SPEED = BUILDER
            .comment("Global multiplier for mount speed.")
            .defineInRange("multiplyMountSpeed", 1, -10, 10);

    public static final ForgeConfigSpec.IntValue MULTIPLY_MOUNT_CLIMB = BUILDER
            .comment("Multiplier for mount climbing speed.")
            .defineInRange("multiplyMountClimb", 1, -10, 10);

    public static final ForgeConfigSpec.DoubleValue MULTIPLY_MOUNT_JUMP = BUILDER
            .comment("Multiplier for mount jump height.")
            .defineInRange("multiplyMountJump", 1.0, 0.0, 10.0);

    /**
     * defineListAllowEmpty accepts an empty list, and the element check only requires strings, so
     * entries are not checked here against real entity IDs.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MOUNT_BLACKLIST = BUILDER
            .comment("List of entity IDs that cannot be used as mounts (e.g., \"minecraft:wither\").")
            .defineListAllowEmpty("mountBlacklist",
                    List.of("minecraft:wither", "minecraft:player"),
                    s -> s instanceof String);

    public static final ForgeConfigSpec.BooleanValue ENABLE_STARTUP_MOUNT_VALIDATION = BUILDER
            .comment("Clean inexistent world entity in player configuration when server start.")
            .define("enableStartupMountValidation", false);

    /**
     * These are the cached copies that the rest of the mod reads, and only onLoad fills them.
     * Before the first config event, strings other than the three below are null, ints are 0 and
     * booleans are false, whatever the spec defaults say. For example, guiShowMountSpeed reads
     * false even though its default is true.
     */
    public static String chatPrefixText;
    /**
     * These three start as empty strings rather than null, so a read before loading gets ""
     * instead of null.
     */
    public static String setGuiMenuTextureBackground = "";
    public static String setGuiMenuTextureCloseButton = "";
    public static String setGuiMenuTextureCloseButtonHovered = "";
    public static int guiCloseButtonXOffsetRight;
    public static int guiCloseButtonYOffsetTop;
    public static String guiRideButtonText;
    /**
     * Color fields hold packed ARGB ints from parseColor, so a value such as 0xFF55FF55 is
     * negative when read as an int; treat these as bit patterns, not amounts.
     */
    public static int guiRideButtonTextColor;
    public static int guiScrollbarColor;
    public static int guiSlotBackgroundColor;
    public static int guiMountNameTextColor;
    public static boolean guiShowMountType;
    public static int guiMountTypeGroundTextColor;
    public static int guiMountTypeAquaticTextColor;
    public static int guiMountTypeFlyingTextColor;
    public static boolean guiShowMountSpeed;
    public static int guiSpeedTextColor;
    public static int guiDescriptionTextColor;
    public static int guiCostTextColor;
    public static boolean enableGuiCustomRideButton;
    public static String guiRideButtonTextureNormal;
    public static String guiRideButtonTextureHovered;
    public static String guiRideButtonTextureClicked;
    public static boolean guiShowFilterButton;
    public static int guiFilterButtonX;
    public static int guiFilterButtonY;
    public static String guiFilterButtonText;
    public static boolean enableGuiCustomFilterButton;
    public static String guiFilterButtonTextureNormal;
    public static String guiFilterButtonTextureHovered;
    public static String guiFilterButtonTextureClicked;
    public static int guiFilterPanelColor;
    public static boolean enableGuiCustomFilterSubButton;
    public static String guiFilterSubButtonTextureNormal;
    public static String guiFilterSubButtonTextureHovered;
    public static String guiFilterSubButtonTextureClicked;
    public static boolean enableTextOnCustomButtons;
    public static int mountSummonCooldownSeconds;
    public static boolean enableSummonIndoors;
    public static boolean enableAutoDismountInWater;
    public static boolean enableSneakDismount;
    public static boolean enableMountJump;
    public static double mountSpeedBoostValue;
    public static double mountSuperBoostValue;
    public static double mountMaxSpeed;
    public static boolean enableMountClimb;
    public static boolean enableMountInvincibility;
    public static String mountSpawnParticlesType;
    public static int mountSpawnParticlesAmount;
    public static int multiplyMountGravity;
    public static int multiplyMountSpeed;
    public static int multiplyMountClimb;
    public static double multiplyMountJump;
    /**
     * Holds the list built in onLoad, which Stream.toList makes unmodifiable, so readers cannot
     * add entries to it.
     */
    public static List<String> mountBlacklist;
    public static boolean enableStartupMountValidation;

    /**
     * Built last because static fields initialize in textual order; a value defined after this
     * line would not be part of the spec.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    // Parses "#RRGGBB" or "#AARRGGBB"; six-digit values get full opacity.
    private static int parseColor(String hex, int defaultColor) {
        // Any exception yields defaultColor, for example a NullPointerException on a null string
        // or a NumberFormatException on non-hex characters, so a bad entry never interrupts
        // onLoad.
        try {
            if (hex.startsWith("#")) hex = hex.substring(1);
            // Only a length of exactly 6 gets an alpha prefix, and other lengths are parsed as
            // they are. So "#FFF" gives 0x00000FFF with zero alpha, while "#A0202020" keeps its
            // own A0.
            if (hex.length() == 6) hex = "FF" + hex;
            // Parsing as a long lets eight-digit values above 7FFFFFFF succeed, which
            // Integer.parseInt would reject; the cast then keeps the low 32 bits. Example:
            // "#55FF55" becomes "FF55FF55", then 4283826005L, then the int -11141291, which is
            // 0xFF55FF55.
            return (int) Long.parseLong(hex, 16);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * Listens for the base ModConfigEvent, so it runs whenever Forge fires a config event for this
     * mod, not only on the first load. It refreshes every cached field without checking which
     * config the event is about.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Each get() returns the value the spec holds after validation and range checks;
        // ConfigValue.get() needs a loaded config, which is why the copying happens inside this
        // handler.
        Config.chatPrefixText = CHAT_PREFIX_TEXT.get();
        Config.setGuiMenuTextureBackground = SET_GUI_TEXTURE_BACKGROUND.get();
        Config.setGuiMenuTextureCloseButton = SET_GUI_TEXTURE_CLOSE_BUTTON.get();
        Config.setGuiMenuTextureCloseButtonHovered = SET_GUI_TEXTURE_CLOSE_BUTTON_HOVERED.get();
        Config.guiCloseButtonXOffsetRight = GUI_CLOSE_BUTTON_X_OFFSET_RIGHT.get();
        Config.guiCloseButtonYOffsetTop = GUI_CLOSE_BUTTON_Y_OFFSET_TOP.get();
        Config.guiRideButtonText = GUI_RIDE_BUTTON_TEXT.get();

        // Each color fallback equals its spec default with full alpha, so an unparsable entry
        // looks the same as leaving the default in place.
        Config.guiRideButtonTextColor = parseColor(GUI_RIDE_BUTTON_TEXT_COLOR.get(), 0xFF55FF55);
        Config.guiScrollbarColor = parseColor(GUI_SCROLLBAR_COLOR.get(), 0xFF00FF00);
        Config.guiSlotBackgroundColor = parseColor(GUI_SLOT_BACKGROUND_COLOR.get(), 0xFF303030);
        Config.guiMountNameTextColor = parseColor(GUI_MOUNT_NAME_TEXT_COLOR.get(), 0xFFFFFFFF);
        Config.guiShowMountType = GUI_SHOW_MOUNT_TYPE.get();
        Config.guiMountTypeGroundTextColor = parseColor(GUI_MOUNT_TYPE_GROUND_TEXT_COLOR.get(), 0xFFAAAAAA);
        Config.guiMountTypeAquaticTextColor = parseColor(GUI_MOUNT_TYPE_AQUATIC_TEXT_COLOR.get(), 0xFF5555FF);
        Config.guiMountTypeFlyingTextColor = parseColor(GUI_MOUNT_TYPE_FLYING_TEXT_COLOR.get(), 0xFFFFFFFF);
        Config.guiShowMountSpeed = GUI_SHOW_MOUNT_SPEED.get();
        Config.guiSpeedTextColor = parseColor(GUI_SPEED_TEXT_COLOR.get(), 0xFFAAAAAA);
        Config.guiDescriptionTextColor = parseColor(GUI_DESCRIPTION_TEXT_COLOR.get(), 0xFF808080);
        Config.guiCostTextColor = parseColor(GUI_COST_TEXT_COLOR.get(), 0xFFFF5555);

        // Texture paths are copied as raw strings, without any check of their form.
        Config.enableGuiCustomRideButton = ENABLE_GUI_CUSTOM_RIDE_BUTTON.get();
        Config.guiRideButtonTextureNormal = GUI_RIDE_BUTTON_TEXTURE_NORMAL.get();
        Config.guiRideButtonTextureHovered = GUI_RIDE_BUTTON_TEXTURE_HOVERED.get();
        Config.guiRideButtonTextureClicked = GUI_RIDE_BUTTON_TEXTURE_CLICKED.get();

        Config.guiShowFilterButton = GUI_SHOW_FILTER_BUTTON.get();
        // -1 is passed through unchanged; the centering it stands for is not computed here.
        Config.guiFilterButtonX = GUI_FILTER_BUTTON_X.get();
        Config.guiFilterButtonY = GUI_FILTER_BUTTON_Y.get();
        Config.guiFilterButtonText = GUI_FILTER_BUTTON_TEXT.get();
        Config.enableGuiCustomFilterButton = ENABLE_GUI_CUSTOM_FILTER_BUTTON.get();
        Config.guiFilterButtonTextureNormal = GUI_FILTER_BUTTON_TEXTURE_NORMAL.get();
        Config.guiFilterButtonTextureHovered = GUI_FILTER_BUTTON_TEXTURE_HOVERED.get();
        Config.guiFilterButtonTextureClicked = GUI_FILTER_BUTTON_TEXTURE_CLICKED.get();
        // This fallback keeps the default's A0 alpha instead of FF, matching what parseColor
        // returns for the default string itself.
        Config.guiFilterPanelColor = parseColor(GUI_FILTER_PANEL_COLOR.get(), 0xA0202020);
        Config.enableGuiCustomFilterSubButton = ENABLE_GUI_CUSTOM_FILTER_SUB_BUTTON.get();
        Config.guiFilterSubButtonTextureNormal = GUI_FILTER_SUB_BUTTON_TEXTURE_NORMAL.get();
        Config.guiFilterSubButtonTextureHovered = GUI_FILTER_SUB_BUTTON_TEXTURE_HOVERED.get();
        Config.guiFilterSubButtonTextureClicked = GUI_FILTER_SUB_BUTTON_TEXTURE_CLICKED.get();
        Config.enableTextOnCustomButtons = ENABLE_TEXT_ON_CUSTOM_BUTTONS.get();


        // Gameplay numbers and flags are copied as they are; the spec has already enforced their
        // ranges, so no clamping happens here.
        Config.mountSummonCooldownSeconds = MOUNT_SUMMON_COOLDOWN_SECONDS.get();
        Config.enableSummonIndoors = ENABLE_SUMMON_INDOORS.get();
        Config.enableAutoDismountInWater = ENABLE_AUTO_DISMOUNT_IN_WATER.get();
        Config.enableSneakDismount = ENABLE_SNEAK_DISMOUNT.get();
        Config.enableMountJump = ENABLE_MOUNT_JUMP.get();
        Config.mountSpeedBoostValue = MOUNT_SPEED_BOOST_VALUE.get();
        Config.mountSuperBoostValue = MOUNT_SUPER_BOOST_VALUE.get();
        Config.mountMaxSpeed = MOUNT_MAX_SPEED.get();
        Config.enableMountClimb = ENABLE_MOUNT_CLIMB.get();
        Config.enableMountInvincibility = ENABLE_MOUNT_INVINCIBILITY.get();
        // Uppercasing lets comparisons against the capitalized particle names work whatever case
        // the file uses.
        Config.mountSpawnParticlesType = MOUNT_SPAWN_PARTICLES_TYPE.get().toUpperCase();
        Config.mountSpawnParticlesAmount = MOUNT_SPAWN_PARTICLES_AMOUNT.get();
        Config.multiplyMountGravity = MULTIPLY_MOUNT_GRAVITY.get();
        Config.multiplyMountSpeed = MULTIPLY_MOUNT_SPEED.get();
        Config.multiplyMountClimb = MULTIPLY_MOUNT_CLIMB.get();
        Config.multiplyMountJump = MULTIPLY_MOUNT_JUMP.get();
        // String::valueOf turns the wildcard-typed list into a List<String> and produces a fresh
        // copy. Later changes to the spec's list are therefore not seen until the next config
        // event replaces this field.
        Config.mountBlacklist = MOUNT_BLACKLIST.get().stream().map(String::valueOf).toList();
        // This flag is copied like the others and has no effect inside this class; it only holds
        // whatever the last config event supplied.
        Config.enableStartupMountValidation = ENABLE_STARTUP_MOUNT_VALIDATION.get();

    }
}
