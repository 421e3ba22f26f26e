/*
 * Shows a client-side scrolling list of mounts, one slot per mount, each with a 3D entity preview,
 * name, optional type, speed, description and cost, and a button that sends a ride request for
 * that mount and closes the screen. Setup resets all state, builds the close and filter controls,
 * then sends PacketMountListRequest; the list arrives later through onReceiveMountList, which
 * stores it in originalMountInfos and calls applyFiltersAndSort. That method derives
 * displayedMountInfos, rebuilds one ride button per displayed entry in the same order, and resets
 * the scroll. The scroll wheel, filter toggles and sort toggle then change scrollOffset or the
 * filter state and reposition or rebuild those buttons. Rendering draws the slots, the scrollbar,
 * the other widgets and, when open, the filter panel on top.
 */
package fr.teltavel.epicka.UI;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.Epicka;
import fr.teltavel.epicka.network.PacketMountListRequest;
import fr.teltavel.epicka.network.PacketMountListResponse;
import fr.teltavel.epicka.network.PacketUiMountRequest;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;

/**
 * Much of the look comes from static Config values read at construction, setup and render time, so
 * a config change only shows when those points run again.
 */
@OnlyIn(Dist.CLIENT)
public class UIMenu extends Screen {

    // --- Constantes ---
    private static final int MIN_BUTTON_WIDTH = 60;
    private static final int MIN_BUTTON_HEIGHT = 20;
    private static final int MIN_SLOT_HEIGHT = 60;
    private static final int SLOT_GAP = 8;
    private static final int MAX_SLOT_WIDTH = 400;
    /**
     * Static and reassigned by every constructor call, so all instances share whatever textures
     * the most recent construction read from Config.
     */
    private static ResourceLocation BACKGROUND_TEXTURE = null;
    private static ResourceLocation CLOSE_BUTTON_TEXTURE = null;
    private static ResourceLocation CLOSE_BUTTON_TEXTURE_HOVERED = null;
    // --- Variables de données ---
    private final List<PacketMountListResponse.MountInfo> originalMountInfos = new ArrayList<>();
    /**
     * Index-aligned with mountWidgets: entry i here is the mount that ride button i requests, and
     * both rendering and button positioning rely on this order.
     */
    private final List<PacketMountListResponse.MountInfo> displayedMountInfos = new ArrayList<>();
    /**
     * Keyed by customName, so two mounts with the same name share one preview entity; emptied
     * whenever a new list arrives.
     */
    private final Map<String, Entity> entityCache = new HashMap<>();
    // --- Widgets ---
    private final List<AbstractWidget> mountWidgets = new ArrayList<>();
    private final List<AbstractWidget> filterWidgets = new ArrayList<>();
    private AbstractWidget filterButton;
    private Button filterGroundButton;
    private Button filterAquaticButton;
    private Button filterFlyingButton;
    private Button sortButton;
    // --- Mise en page ---
    private int scrollOffset = 0;
    private int buttonWidth;
    private int buttonHeight;
    private int slotWidth;
    private int slotHeight;
    /**
     * Number of rows drawn at once, computed in calculateLayout and never below 3.
     */
    private int visibleSlots;
    private int filterPanelX;
    private int filterPanelY;
    private int filterPanelWidth;
    private int filterPanelHeight;
    // --- Filtres et Tri ---
    private boolean showFilterMenu = false;
    /**
     * The three type filters start enabled, which is why the sub-buttons are created with "ON"
     * labels.
     */
    private boolean filterGround = true;
    private boolean filterAquatic = true;
    private boolean filterFlying = true;
    private SortType sortType = SortType.BY_NAME;

    public UIMenu() {
        super(Component.m_237119_());
        BACKGROUND_TEXTURE = ResourceLocation.m_135820_(Config.setGuiMenuTextureBackground);
        CLOSE_BUTTON_TEXTURE = ResourceLocation.m_135820_(Config.setGuiMenuTextureCloseButton);
        CLOSE_BUTTON_TEXTURE_HOVERED = ResourceLocation.m_135820_(Config.setGuiMenuTextureCloseButtonHovered);
    }

    /**
     * The target angles grow with the cursor offset but flatten out, for example mouseX 40 gives
     * atan(1) about 0.785 times 20, roughly 15.7. Each call moves the entity's stored angles 10%
     * of the way toward the target and writes them back, so the preview eases toward the cursor
     * over several frames. Null entities, such as unknown types, draw nothing.
     */
    public void drawEntityOnScreen(GuiGraphics guiGraphics, int x, int y, int scale, float mouseX, float mouseY, Entity entity) {
        if (entity == null) return;
        Minecraft mc = Minecraft.m_91087_();
        float targetRotY = (float) Math.atan(mouseX / 40.0F) * 20.0F;
        float targetRotX = (float) Math.atan(mouseY / 40.0F) * 20.0F;
        float currentRotY = entity.m_146908_() + (targetRotY - entity.m_146908_()) * 0.1F;
        float currentRotX = entity.m_146909_() + (targetRotX - entity.m_146909_()) * 0.1F;
        PoseStack pose = guiGraphics.m_280168_();
        // The pose push here is matched by the pop after drawing, so the translate, scale and flip
        // do not leak into later GUI drawing.
        pose.m_85836_();
        // Z of 100 keeps the model in front of the slot background drawn earlier in the same
        // frame.
        pose.m_252880_(x, y, 100.0F);
        pose.m_85841_(scale, scale, scale);
        Quaternionf flip = Axis.f_252403_.m_252977_(180.0F);
        pose.m_252781_(flip);
        entity.m_146922_(currentRotY);
        entity.m_146926_(currentRotX);
        EntityRenderDispatcher disp = mc.m_91290_();
        // The dispatcher flag is turned off only for this draw and turned back on at the end, so
        // other rendering sees it unchanged.
        disp.m_114468_(false);
        MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
        disp.m_114384_(entity, 0.0, 0.0, 0.0, 0.0F, 1.0F, pose, buf, 15728880);
        // The buffer is flushed before the pose is popped, so the model is drawn with this slot's
        // transform.
        buf.m_109911_();
        pose.m_85849_();
        disp.m_114468_(true);
    }

    @Override
    protected void m_7856_() {
        // Every per-open collection and flag is cleared first, so reopening or re-running setup
        // never duplicates buttons or keeps an old list or scroll position.
        super.m_7856_();
        this.originalMountInfos.clear();
        this.displayedMountInfos.clear();
        this.entityCache.clear();
        this.mountWidgets.clear();
        this.filterWidgets.clear();
        this.scrollOffset = 0;
        this.showFilterMenu = false;
        // Layout must come before widget creation because the ride buttons use buttonWidth and
        // buttonHeight.
        this.calculateLayout();
        // The static widgets must be built before createFilterWidgets, which positions its panel
        // from filterButton; both depend on the same Config flag, so filterButton is set whenever
        // the panel is built.
        this.createStaticWidgets();
        if (Config.guiShowFilterButton) {
            this.createFilterWidgets();
            this.updateFilterButtonText();
        }
        // The request is sent last; until the reply reaches onReceiveMountList the list is empty
        // and no slots are drawn.
        PacketMountListRequest.send();
    }

    private void calculateLayout() {
        // Example: f_96543_ 800 gives 480, capped to 400 for slotWidth, and buttonWidth becomes
        // max(60, 100) = 100. Rows start at y 40 and 100 is kept free below; with f_96544_ 400
        // that leaves 260, and 260 / 68 = 3 visible rows. The floor of 3 applies even when the
        // screen is too short for them to fit.
        this.slotWidth = Math.min((int) (this.f_96543_ * 0.6), MAX_SLOT_WIDTH);
        this.buttonWidth = Math.max(MIN_BUTTON_WIDTH, (int) (this.slotWidth * 0.25));
        this.buttonHeight = Math.max(MIN_BUTTON_HEIGHT, 20);
        this.slotHeight = Math.max(MIN_SLOT_HEIGHT, 60);
        int startY = 40;
        int availableHeight = this.f_96544_ - startY - 100;
        int slotFullHeight = this.slotHeight + SLOT_GAP;
        this.visibleSlots = Math.max(3, availableHeight / slotFullHeight);
    }

    /**
     * Replaces the list, rather than appending to it, and drops cached preview entities so the
     * previews are rebuilt from the new data.
     */
    public void onReceiveMountList(List<PacketMountListResponse.MountInfo> infos) {
        this.originalMountInfos.clear();
        this.originalMountInfos.addAll(infos);
        this.entityCache.clear();
        applyFiltersAndSort();
    }

    /**
     * Filtering only applies when the filter button is configured; otherwise all mounts are kept
     * and always sorted by name.
     */
    private void applyFiltersAndSort() {
        Stream<PacketMountListResponse.MountInfo> stream;
        if (Config.guiShowFilterButton) {
            stream = this.originalMountInfos.stream()
                    .filter(info -> {
                        // A null type counts as GROUND and types are compared in upper case, so
                        // "aquatic" follows the Aquatic toggle.
                        String type = info.mountType() != null ? info.mountType().toUpperCase() : "GROUND";
                        if (this.filterGround && "GROUND".equals(type)) return true;
                        if (this.filterAquatic && "AQUATIC".equals(type)) return true;
                        if (this.filterFlying && "FLYING".equals(type)) return true;
                        // Any type other than the three known ones always passes, whatever the
                        // toggles are; for example "BOAT" is never hidden.
                        return !(type.equals("GROUND") || type.equals("AQUATIC") || type.equals("FLYING"));
                    });
        } else {
            stream = this.originalMountInfos.stream();
        }
        if (!Config.guiShowFilterButton || this.sortType == SortType.BY_NAME) {
            // Name order uses natural String order, which is case-sensitive; speed order puts the
            // highest speedModifier first.
            stream = stream.sorted(Comparator.comparing(PacketMountListResponse.MountInfo::customName));
        } else {
            stream = stream.sorted(Comparator.comparingDouble(PacketMountListResponse.MountInfo::speedModifier).reversed());
        }
        this.displayedMountInfos.clear();
        stream.forEach(this.displayedMountInfos::add);
        // The ride buttons are rebuilt after every filter or sort change because they are bound to
        // displayedMountInfos by index. The scroll is reset so the offset cannot point past the
        // end of a shorter list.
        this.clearMountWidgets();
        this.createMountWidgets();
        this.scrollOffset = 0;
        this.updateMountWidgetPositions();
    }

    private void createStaticWidgets() {
        int closeButtonSize = 20;
        // The close button is a 20-pixel square placed from the right edge and the top by the two
        // Config offsets.
        int closeX = this.f_96543_ - closeButtonSize - Config.guiCloseButtonXOffsetRight;
        int closeY = Config.guiCloseButtonYOffsetTop;

        this.m_142416_(new AbstractButton(closeX, closeY, closeButtonSize, closeButtonSize, Component.m_237119_()) {
            @Override
            public void m_5691_() {
                // Closing sets the current screen to null, which is the same step a ride button
                // takes after sending its request.
                if (UIMenu.this.f_96541_ != null) {
                    UIMenu.this.f_96541_.m_91152_(null);
                }
            }

            @Override
            protected void m_87963_(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
                RenderSystem.enableBlend();
                
                // When hovered, the hovered texture is used, falling back to the normal one if it
                // is null; if both are null, the button draws nothing but can still be clicked.
                ResourceLocation texture = this.m_198029_() ? CLOSE_BUTTON_TEXTURE_HOVERED : CLOSE_BUTTON_TEXTURE;
                // Si la texture hover est null, on utilise la normale
                if (texture == null) texture = CLOSE_BUTTON_TEXTURE; 

                if (texture != null) {
                    pGuiGraphics.m_280163_(texture, this.m_252754_(), this.m_252907_(), 0.0F, 0.0F, this.f_93618_, this.f_93619_, this.f_93618_, this.f_93619_);
                }
                RenderSystem.disableBlend();
            }

            @Override
            protected void m_168797_(@NotNull NarrationElementOutput pNarrationElementOutput) {
                this.m_168802_(pNarrationElementOutput);
            }
        });

        if (Config.guiShowFilterButton) {
            int filterButtonWidth = 100;
            int filterButtonHeight = Math.max(MIN_BUTTON_HEIGHT, 20);
            // A Config X of -1 centres the button; for example f_96543_ 400 gives (400 - 100) / 2
            // = 150.
            int filterButtonX = Config.guiFilterButtonX == -1 ? (this.f_96543_ - filterButtonWidth) / 2 : Config.guiFilterButtonX;
            int filterButtonY = Config.guiFilterButtonY;
            Component msg = Component.m_237113_(Config.guiFilterButtonText);
            Button.OnPress onFilterPress = btn -> {
                // Pressing only toggles whether the panel is shown; the filter values themselves
                // change through the sub-buttons.
                this.showFilterMenu = !this.showFilterMenu;
                updateFilterWidgetsVisibility();
            };

            if (Config.enableGuiCustomFilterButton) {
                this.filterButton = new UIMenu.ImageButton(filterButtonX, filterButtonY, filterButtonWidth, filterButtonHeight, msg,
                        Config.enableTextOnCustomButtons,
                        ResourceLocation.m_135820_(Config.guiFilterButtonTextureNormal),
                        ResourceLocation.m_135820_(Config.guiFilterButtonTextureHovered),
                        ResourceLocation.m_135820_(Config.guiFilterButtonTextureClicked),
                        onFilterPress);
            } else {
                this.filterButton = Button.m_253074_(msg, onFilterPress)
                        .m_252987_(filterButtonX, filterButtonY, filterButtonWidth, filterButtonHeight).m_253136_();
            }
            this.m_142416_(this.filterButton);
        }
    }

    private void createFilterWidgets() {
        int filterWidgetWidth = 100;
        int filterWidgetHeight = Math.max(MIN_BUTTON_HEIGHT, 20);
        this.filterPanelX = this.filterButton.m_252754_();
        // The panel starts 2 pixels below the filter button, and the four 20-pixel sub-buttons
        // stack downward from there without gaps.
        this.filterPanelY = this.filterButton.m_252907_() + this.filterButton.m_93694_() + 2;
        int currentY = this.filterPanelY;

        // Ground Button
        Component groundMsg = Component.m_237113_("Ground: ON");
        // Each toggle re-filters right away, which rebuilds the ride buttons and scrolls back to
        // the top, and then refreshes all four labels.
        Button.OnPress groundPress = btn -> {
            this.filterGround = !this.filterGround;
            applyFiltersAndSort();
            updateFilterButtonText();
        };
        if (Config.enableGuiCustomFilterSubButton) {
            this.filterGroundButton = new UIMenu.ImageButton(this.filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight, groundMsg, true,
                    ResourceLocation.m_135820_(Config.guiFilterSubButtonTextureNormal),
                    ResourceLocation.m_135820_(Config.guiFilterSubButtonTextureHovered),
                    ResourceLocation.m_135820_(Config.guiFilterSubButtonTextureClicked),
                    groundPress);
        } else {
            this.filterGroundButton = Button.m_253074_(groundMsg, groundPress)
                    .m_252987_(this.filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight).m_253136_();
        }
        this.filterWidgets.add(this.filterGroundButton);
        currentY += filterWidgetHeight;

        // Aquatic Button
        Component aquaticMsg = Component.m_237113_("Aquatic: ON");
        Button.OnPress aquaticPress = btn -> {
            this.filterAquatic = !this.filterAquatic;
            applyFiltersAndSort();
            updateFilterButtonText();
        };
        if (Config.enableGuiCustomFilterSubButton) {
            this.filterAquaticButton = new UIMenu.ImageButton(this.filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight, aquaticMsg, true,
                    ResourceLocation.m_135820_(Config.guiFilterSubButtonTextureNormal),
                    ResourceLocation.m_135820_(Config.guiFilterSubButtonTextureHovered),
                    ResourceLocation.m_135820_(Config.guiFilterSubButtonTextureClicked),
                    aquaticPress);
        } else {
            this.filterAquaticButton = Button.m_253074_(aquaticMsg, aquaticPress)
                    .m_252987_(this.filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight).m_253136_();
        }
        this.filterWidgets.add(this.filterAquaticButton);
        currentY += filterWidgetHeight;

        // Flying Button
        Component flyingMsg = Component.m_237113_("Flying: ON");
        Button.OnPress flyingPress = btn -> {
            this.filterFlying = !this.filterFlying;
            applyFiltersAndSort();
            updateFilterButtonText();
        };
        if (Config.enableGuiCustomFilterSubButton) {
            this.filterFlyingButton = new UIMenu.ImageButton(this.filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight, flyingMsg, true,
                    ResourceLocation.m_135820_(Config.guiFilterSubButtonTextureNormal),
                    ResourceLocation.m_135820_(Config.guiFilterSubButtonTextureHovered),
                    ResourceLocation.m_135820_(Config.guiFilterSubButtonTextureClicked),
                    flyingPress);
        } else {
            this.filterFlyingButton = Button.m_253074_(flyingMsg, flyingPress)
                    .m_252987_(this.filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight).m_253136_();
        }
        this.filterWidgets.add(this.filterFlyingButton);
        currentY += filterWidgetHeight;

        // Sort Button
        Component sortMsg = Component.m_237113_("Sort: Name");
        Button.OnPress sortPress = btn -> {
            // Sorting alternates between the two orders on every press.
            this.sortType = (this.sortType == SortType.BY_NAME) ? SortType.BY_SPEED : SortType.BY_NAME;
            applyFiltersAndSort();
            updateFilterButtonText();
        };
        if (Config.enableGuiCustomFilterSubButton) {
            this.sortButton = new UIMenu.ImageButton(this.filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight, sortMsg, true,
                    ResourceLocation.m_135820_(Config.guiFilterSubButtonTextureNormal),
                    ResourceLocation.m_135820_(Config.guiFilterSubButtonTextureHovered),
                    ResourceLocation.m_135820_(Config.guiFilterSubButtonTextureClicked),
                    sortPress);
        } else {
            this.sortButton = Button.m_253074_(sortMsg, sortPress)
                    .m_252987_(this.filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight).m_253136_();
        }
        this.filterWidgets.add(this.sortButton);

        this.filterPanelWidth = filterWidgetWidth;
        // currentY was advanced after only three buttons, so the fourth button's height is added
        // back in; for example a panel starting at P gives (P + 60 + 20) - P = 80.
        this.filterPanelHeight = (currentY + filterWidgetHeight) - this.filterPanelY;

        // The sub-buttons are registered with the screen but start hidden; the render method skips
        // them in its main loop and draws them only inside the open panel.
        this.filterWidgets.forEach(w -> {
            w.f_93624_ = false;
            this.m_142416_(w);
        });
    }

    private void updateFilterWidgetsVisibility() {
        if (!Config.guiShowFilterButton) return;
        // All four sub-buttons follow showFilterMenu together.
        this.filterWidgets.forEach(w -> w.f_93624_ = this.showFilterMenu);
    }

    private void updateFilterButtonText() {
        if (!Config.guiShowFilterButton) return;
        // The labels are rebuilt from the current state, so they match the flags and sortType
        // after any toggle.
        this.filterGroundButton.m_93666_(Component.m_237113_("Ground: " + (this.filterGround ? "ON" : "OFF")));
        this.filterAquaticButton.m_93666_(Component.m_237113_("Aquatic: " + (this.filterAquatic ? "ON" : "OFF")));
        this.filterFlyingButton.m_93666_(Component.m_237113_("Flying: " + (this.filterFlying ? "ON" : "OFF")));
        this.sortButton.m_93666_(Component.m_237113_("Sort: " + (this.sortType == SortType.BY_NAME ? "Name" : "Speed")));
    }

    private void clearMountWidgets() {
        // The buttons are taken out of both screen lists, so a rebuild leaves no old ride buttons
        // behind next to the new ones.
        this.f_169369_.removeAll(this.mountWidgets);
        this.m_6702_().removeAll(this.mountWidgets);
        this.mountWidgets.clear();
    }

    private void createMountWidgets() {
        for (PacketMountListResponse.MountInfo info : this.displayedMountInfos) {
            // Each lambda captures its own MountInfo, so a button keeps requesting the mount it
            // was created for, by customName, until the list is rebuilt.
            Button.OnPress onPress = btn -> {
                PacketUiMountRequest.send(info.customName());
                Minecraft.m_91087_().m_91152_(null);
            };

            Component rideMsg = Component.m_237113_(Config.guiRideButtonText)
                    .m_130948_(Style.f_131099_.m_178520_(Config.guiRideButtonTextColor));
            
            AbstractWidget button;
            if (Config.enableGuiCustomRideButton) {
                button = new UIMenu.ImageButton(0, 0, buttonWidth, buttonHeight, rideMsg,
                        Config.enableTextOnCustomButtons,
                        ResourceLocation.m_135820_(Config.guiRideButtonTextureNormal),
                        ResourceLocation.m_135820_(Config.guiRideButtonTextureHovered),
                        ResourceLocation.m_135820_(Config.guiRideButtonTextureClicked),
                        onPress);
            } else {
                button = Button.m_253074_(rideMsg, onPress)
                        .m_252987_(0, 0, buttonWidth, buttonHeight).m_253136_();
            }
            
            // Buttons are created hidden at 0,0; updateMountWidgetPositions places and shows only
            // the ones in visible rows.
            button.f_93624_ = false;
            this.m_142416_(button);
            this.mountWidgets.add(button);
        }
    }

    private void updateMountWidgetPositions() {
        int startX = (this.f_96543_ - this.slotWidth) / 2;
        int startY = 40;
        for (int i = 0; i < this.mountWidgets.size(); i++) {
            AbstractWidget widget = this.mountWidgets.get(i);
            int slotIndex = i - this.scrollOffset;
            // Example: slotHeight 60 and buttonHeight 20 centre the button 20 pixels down its
            // slot, so visible row 1 gets y = 40 + 68 + 20 = 128, and x puts its right edge on the
            // slot's right edge. Rows outside the window stay hidden.
            if (slotIndex >= 0 && slotIndex < this.visibleSlots) {
                widget.m_252865_(startX + this.slotWidth - buttonWidth);
                widget.m_253211_(startY + slotIndex * (this.slotHeight + SLOT_GAP) + (this.slotHeight - buttonHeight) / 2);
                widget.f_93624_ = true;
            } else {
                widget.f_93624_ = false;
            }
        }
    }

    @Override
    public boolean m_6050_(double pMouseX, double pMouseY, double pDelta) {
        // While the filter panel is open the wheel does nothing and the event is not consumed.
        if (Config.guiShowFilterButton && this.showFilterMenu) {
            return false;
        }
        // Example: 10 mounts and 3 visible rows give maxScroll 7. A negative delta moves down one
        // row and a positive one moves up, and both stop at the ends.
        int maxScroll = Math.max(0, this.displayedMountInfos.size() - this.visibleSlots);
        if (pDelta < 0 && this.scrollOffset < maxScroll) {
            this.scrollOffset++;
            updateMountWidgetPositions();
        } else if (pDelta > 0 && this.scrollOffset > 0) {
            this.scrollOffset--;
            updateMountWidgetPositions();
        }
        return true;
    }

    @Override
    public boolean m_6375_(double pMouseX, double pMouseY, int pButton) {
        // Widgets get the click first, so a click on the filter button or a sub-button never
        // closes the panel here.
        if (super.m_6375_(pMouseX, pMouseY, pButton)) {
            return true;
        }
        if (Config.guiShowFilterButton && this.showFilterMenu) {
            // A click outside the panel's rectangle while it is open closes it and consumes the
            // click, even if nothing else was hit.
            if (pMouseX < this.filterPanelX || pMouseX > this.filterPanelX + this.filterPanelWidth ||
                    pMouseY < this.filterPanelY || pMouseY > this.filterPanelY + this.filterPanelHeight) {
                this.showFilterMenu = false;
                updateFilterWidgetsVisibility();
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_280273_(@NotNull GuiGraphics gui) {
        if (BACKGROUND_TEXTURE != null) {
            // The texture is stretched over the full f_96543_ by f_96544_ area as a single image.
            gui.m_280163_(BACKGROUND_TEXTURE, 0, 0, 0.0F, 0.0F, this.f_96543_, this.f_96544_, this.f_96543_, this.f_96544_);
        } else {
            super.m_280273_(gui);
        }
    }

    private Entity getOrCreateCachedEntity(PacketMountListResponse.MountInfo info) {
        // A cached entity is returned at once; a cached null for an unknown type falls through to
        // the lookup again.
        Entity cachedEntity = this.entityCache.get(info.customName());
        if (cachedEntity != null) return cachedEntity;
        // Without a client level nothing can be created, so null is returned without caching and
        // creation is tried again next frame.
        if (this.f_96541_ == null || this.f_96541_.f_91073_ == null) return null;
        EntityType<?> type = EntityType.m_20632_(info.entityId()).orElse(null);
        if (type == null) {
            this.entityCache.put(info.customName(), null);
            return null;
        }
        Entity entity = type.m_20615_(this.f_96541_.f_91073_);
        // If the NBT fails to parse, the error is logged and the entity is still cached and drawn
        // with its default data.
        if (entity != null) {
            if (info.nbtData() != null && !info.nbtData().isEmpty()) {
                try {
                    CompoundTag tag = TagParser.m_129359_(info.nbtData());
                    entity.m_20258_(tag);
                } catch (Exception ex) {
                    Epicka.LOGGER.error("Failed to parse NBT for client entity {}", info.customName(), ex);
                }
            }
            entity.m_6034_(0, 0, 0);
        }
        this.entityCache.put(info.customName(), entity);
        return entity;
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics gui, int mouseX, int mouseY, float pt) {
        // The background is drawn here and the widgets are drawn by the loop below, in place of
        // the superclass render, so the ride buttons end up over the slots.
        m_280273_(gui);
        int startX = (this.f_96543_ - this.slotWidth) / 2;
        int startY = 40;
        // Only rows from scrollOffset up to visibleSlots are drawn, stopping early when the list
        // runs out.
        for (int i = 0; i < this.visibleSlots; i++) {
            int idx = this.scrollOffset + i;
            if (idx >= this.displayedMountInfos.size()) break;
            PacketMountListResponse.MountInfo info = this.displayedMountInfos.get(idx);
            int y = startY + i * (this.slotHeight + SLOT_GAP);
            gui.m_280509_(startX, y, startX + this.slotWidth, y + this.slotHeight, Config.guiSlotBackgroundColor);
            Entity entityToRender = getOrCreateCachedEntity(info);
            // The preview is anchored 40 pixels into the slot and 5 below its middle, at
            // slotHeight / 3 scale (20 for a 60-pixel slot). The cursor offset is measured from
            // that same anchor, so each preview turns toward the cursor.
            int entityScale = this.slotHeight / 3;
            float relativeMouseX = mouseX - (startX + 40);
            float relativeMouseY = mouseY - (y + this.slotHeight / 2f + 5);
            drawEntityOnScreen(gui, startX + 40, y + this.slotHeight / 2 + 5, entityScale, relativeMouseX, relativeMouseY, entityToRender);

            Component nameComponent = Component.m_237113_(info.customName());
            gui.m_280430_(this.f_96547_, nameComponent, startX + 80, y + 10, Config.guiMountNameTextColor);
            if (Config.guiShowMountType) {
                int nameWidth = this.f_96547_.m_92852_(nameComponent);
                // The same null-as-GROUND and upper-case rule as the filter is used here; unknown
                // types keep the name colour.
                String typeString = info.mountType() != null ? info.mountType().toUpperCase() : "GROUND";
                Component typeComponent = Component.m_237113_(" [" + typeString + "]");
                int color = Config.guiMountNameTextColor;
                switch (typeString) {
                    case "GROUND":
                        color = Config.guiMountTypeGroundTextColor;
                        break;
                    case "AQUATIC":
                        color = Config.guiMountTypeAquaticTextColor;
                        break;
                    case "FLYING":
                        color = Config.guiMountTypeFlyingTextColor;
                        break;
                }
                gui.m_280430_(this.f_96547_, typeComponent, startX + 80 + nameWidth, y + 10, color);
            }

            int textY = y + 22;
            // The text column starts 80 pixels in and stops 10 pixels before the ride button; for
            // example 400 - 80 - 100 - 10 = 210.
            int maxTextWidth = this.slotWidth - 80 - this.buttonWidth - 10;
            if (Config.guiShowMountSpeed) {
                String speedText = String.format("Speed: %.2f", info.speedModifier());
                gui.m_280488_(this.f_96547_, speedText, startX + 80, textY, Config.guiSpeedTextColor);
                textY += 12;
            }
            String description = info.description();
            if (description != null && !description.isEmpty()) {
                String truncatedDesc = this.f_96547_.m_92834_(description, maxTextWidth);
                // When the font cut the string, its last three kept characters are replaced by
                // "..." to mark the cut.
                if (!truncatedDesc.equals(description)) {
                    truncatedDesc = truncatedDesc.substring(0, Math.max(0, truncatedDesc.length() - 3)) + "...";
                }
                gui.m_280488_(this.f_96547_, truncatedDesc, startX + 80, textY, Config.guiDescriptionTextColor);
                textY += 12;
            }
            String costItem = info.costItem();
            int costAmount = info.costAmount();
            // The cost line is shown only for a non-empty item id and a positive amount; an id not
            // in the item registry is shown as the raw id string.
            if (costItem != null && !costItem.isEmpty() && costAmount > 0) {
                Optional<Item> item = BuiltInRegistries.f_257033_.m_6612_(ResourceLocation.m_135820_(costItem));
                String itemName = item.map(it -> it.m_41466_().getString()).orElse(costItem);
                String costText = String.format("Cost: %dx %s", costAmount, itemName);
                String truncatedCost = this.f_96547_.m_92834_(costText, maxTextWidth);
                if (!truncatedCost.equals(costText)) {
                    truncatedCost = truncatedCost.substring(0, Math.max(0, truncatedCost.length() - 3)) + "...";
                }
                gui.m_280488_(this.f_96547_, truncatedCost, startX + 80, textY, Config.guiCostTextColor);
            }
        }

        if (this.displayedMountInfos.size() > this.visibleSlots) {
            int barX = startX + this.slotWidth + 4;
            // Example: 3 rows of 68 minus the final gap gives barHeight 196. With 10 mounts the
            // thumb is max(196 * 3 / 10, 10) = 58, and at scroll 7 of 7 its top is 40 + 138 = 178,
            // so it ends at the bar's bottom.
            int barHeight = this.visibleSlots * (this.slotHeight + SLOT_GAP) - SLOT_GAP;
            gui.m_280509_(barX, startY, barX + 6, startY + barHeight, 0xFF202020);
            int cursorHeight = Math.max((barHeight * this.visibleSlots) / this.displayedMountInfos.size(), 10);
            int maxOffset = this.displayedMountInfos.size() - this.visibleSlots;
            int cursorY = startY;
            if (maxOffset > 0) {
                cursorY = startY + ((barHeight - cursorHeight) * this.scrollOffset) / maxOffset;
            }
            gui.m_280509_(barX, cursorY, barX + 6, cursorY + cursorHeight, Config.guiScrollbarColor);
        }

        for (Renderable renderable : this.f_169369_) {
            // Filter sub-buttons are skipped here, even if visible, so they can be drawn after the
            // panel background.
            if (!this.filterWidgets.contains(renderable)) {
                renderable.m_88315_(gui, mouseX, mouseY, pt);
            }
        }

        // The panel and its buttons are drawn last so they overlay the mount rows and ride
        // buttons.
        if (Config.guiShowFilterButton && this.showFilterMenu) {
            gui.m_280509_(this.filterPanelX, this.filterPanelY, this.filterPanelX + this.filterPanelWidth, this.filterPanelY + this.filterPanelHeight, Config.guiFilterPanelColor);
            for (AbstractWidget widget : this.filterWidgets) {
                widget.m_88315_(gui, mouseX, mouseY, pt);
            }
        }
    }

    @Override
    public boolean m_7043_() {
        // Returns false unconditionally.
        return false;
    }

    @Override
    public void m_6574_(@NotNull Minecraft mc, int width, int height) {
        super.m_6574_(mc, width, height);
    }

    private enum SortType {BY_NAME, BY_SPEED}

    /**
     * Bouton affichant une texture selon son état (normal, survolé, cliqué).
     */
    private static class ImageButton extends Button {
        private final ResourceLocation textureNormal;
        private final ResourceLocation textureHovered;
        private final ResourceLocation textureClicked;
        private boolean isPressed;
        private final boolean showText;

        public ImageButton(int x, int y, int width, int height, Component message, boolean showText, ResourceLocation normal, ResourceLocation hovered, ResourceLocation clicked, Button.OnPress onPress) {
            // The button's own press handling runs the given OnPress; f_252438_ is handed to the
            // superclass unchanged.
            super(x, y, width, height, message, onPress, f_252438_);
            this.textureNormal = normal;
            this.textureHovered = hovered;
            this.textureClicked = clicked;
            this.isPressed = false;
            this.showText = showText;
        }

        @Override
        public void m_5716_(double pMouseX, double pMouseY) { // onClick
            // The pressed flag is set before the superclass handler runs and cleared after the
            // release handler, so the clicked texture shows for as long as the press lasts.
            this.isPressed = true;
            super.m_5716_(pMouseX, pMouseY);
        }

        @Override
        public void m_7691_(double pMouseX, double pMouseY) { // onRelease
            super.m_7691_(pMouseX, pMouseY);
            this.isPressed = false;
        }

        @Override
        protected void m_7212_(double pMouseX, double pMouseY, double pDragX, double pDragY) {
            // When f_93622_ is false during a drag, the pressed look is dropped, even though
            // release will still clear the flag later.
            if (!this.f_93622_) this.isPressed = false;
            super.m_7212_(pMouseX, pMouseY, pDragX, pDragY);
        }

        @Override
        protected void m_87963_(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            ResourceLocation texture;
            // The clicked texture needs both the pressed flag and m_198029_(); releasing outside
            // falls back to the normal texture.
            if (this.isPressed && this.m_198029_()) {
                texture = this.textureClicked;
            } else if (this.m_198029_()) {
                texture = this.textureHovered;
            } else {
                texture = this.textureNormal;
            }

            // A null texture for the current state skips all drawing, including the label.
            if (texture == null) return;

            RenderSystem.enableBlend();
            pGuiGraphics.m_280163_(texture, this.m_252754_(), this.m_252907_(), 0.0F, 0.0F, this.f_93618_, this.f_93619_, this.f_93618_, this.f_93619_);
            RenderSystem.disableBlend();

            if (this.showText) {
                int textColor = this.getFGColor();
                // The label is centred and placed (height - 8) / 2 from the top, which is 6 for a
                // 20-pixel button; f_93625_ times 255 is shifted into the top byte as alpha, so
                // 1.0 gives 0xFF.
                pGuiGraphics.m_280653_(Minecraft.m_91087_().f_91062_, this.m_6035_(), this.m_252754_() + this.f_93618_ / 2, this.m_252907_() + (this.f_93619_ - 8) / 2, textColor | (int) (this.f_93625_ * 255.0F) << 24);
            }
        }

        @Override
        public void m_168797_(@NotNull NarrationElementOutput pNarrationElementOutput) {
            this.m_168802_(pNarrationElementOutput);
        }
    }
}
