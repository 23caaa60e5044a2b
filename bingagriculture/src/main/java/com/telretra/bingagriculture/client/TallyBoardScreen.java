/*
 * Shows and edits the settings of the tally board whose position the menu holds. It reads that
 * block entity straight from the client level on every frame and tick, and sends changes to the
 * server in two ways: a TallyRenamePayload for the name, or an int button id for everything else.
 * init builds the widgets, and refreshWidgets copies labels, tooltips and the active anchor from
 * the block entity; containerTick reruns refreshWidgets, so server-side changes appear without
 * rebuilding the screen. While the colour palette is open it takes over rendering, clicks, wheel
 * and Escape. The animal grid shares scrollRow with its hit-testing, wheel handling and the
 * scrollbar drag.
 */
package com.telretra.bingagriculture.client;

import com.telretra.bingagriculture.block.TallyAnchor;
import com.telretra.bingagriculture.block.TallyTextStyle;
import com.telretra.bingagriculture.block.entity.TallyBoardBlockEntity;
import com.telretra.bingagriculture.menu.TallyBoardMenu;
import com.telretra.bingagriculture.network.TallyRenamePayload;
import com.telretra.bingagriculture.registry.ModEntityTypeTags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * 计数板 GUI：改名、标题/计数样式、目标动物图鉴、范围、锚点，旁边带一块实时预览。
 * 所有改动都只发按钮 id / 改名包给服务端。
 */
public class TallyBoardScreen extends AbstractContainerScreen<TallyBoardMenu> {
	/**
	 * Panel size handed to imageWidth/imageHeight, so super.init centres it; every other
	 * coordinate here is an offset from that corner.
	 */
	private static final int W = 176;
	private static final int H = 214;
	private static final int PAD = 8;

	private static final int NAME_Y = 18; // 改名框
	private static final int TITLE_STYLE_Y = 37; // 标题样式行（颜色 / 字号 / 加粗）
	private static final int COUNT_STYLE_Y = 53; // 计数样式行
	private static final int STYLE_LABEL_W = 40; // 样式行标签列宽
	// 预览框：样式行按钮右边
	private static final int PREVIEW_X = PAD + STYLE_LABEL_W + 3 * 22 + PAD;
	/**
	 * With the values above, the preview sits at x = 8+40+66+8 = 122, width 176-8-122 = 46, y =
	 * 35, height 67-35 = 32, so it spans both style rows to the right of their three buttons.
	 */
	private static final int PREVIEW_Y = TITLE_STYLE_Y - 2;
	private static final int PREVIEW_W = W - PAD - PREVIEW_X;
	private static final int PREVIEW_H = (COUNT_STYLE_Y + 14) - PREVIEW_Y;
	/**
	 * 7×4 cells of 20 px make a 140×80 grid; the bar then starts at 13+140+2 = 155 and ends at
	 * 162, inside the right padding at 168.
	 */
	private static final int COLS = 7;
	private static final int ROWS = 4;
	private static final int CELL = 20;
	private static final int ICON = 16;
	private static final int GRID_Y = 75;
	private static final int BAR_W = 7;
	private static final int GRID_X = PAD + 5;
	private static final int BAR_X = GRID_X + COLS * CELL + 2;
	private static final int BAR_H = ROWS * CELL;
	private static final int RANGE_Y = 162;
	private static final int ANCHOR_Y = 179;
	private static final int COUNT_Y = 199;
	private static final int TEXT = 0xFF404040;
	private static final int SECTION = 0xFF8B8B8B;
	private static final int SWATCH = 12;
	/**
	 * Swatches wrap after this many per row; paletteRows derives the row count by ceiling
	 * division.
	 */
	private static final int PALETTE_COLS = 9;

	/** 正在展开配色面板的那一行（NONE = 没展开）。同一时刻只开一个。 */
	private enum PaletteFor {
		NONE, TITLE, COUNT
	}

	/** 目标图鉴，一开始就从 {@link ModEntityTypeTags#TALLY_BOARD_ANIMALS} 展开。 */
	private final List<EntityType<?>> animals = new ArrayList<>();

	/**
	 * Kept in [0, maxScroll()] by setScroll; multiplied by COLS it gives the index of the first
	 * animal drawn.
	 */
	private int scrollRow = 0; // 图鉴网格顶行（行号）
	/**
	 * Set by a left click on the bar and cleared by any mouse release; while it is set,
	 * mouseDragged drives the scroll.
	 */
	private boolean draggingBar = false;
	private PaletteFor palette = PaletteFor.NONE;

	private EditBox nameBox;
	private Button titleColor;
	private Button titleSize;
	private Button titleBold;
	private Button countColor;
	private Button countSize;
	private Button countBold;
	/**
	 * Indexed by TallyAnchor ordinal so refreshWidgets can disable the button of the current
	 * anchor.
	 */
	private final Button[] anchorButtons = new Button[TallyAnchor.values().length];

	public TallyBoardScreen(TallyBoardMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		this.imageWidth = W;
		this.imageHeight = H;
		// The tag is read once here; its iteration order fixes each animal's grid slot. An empty
		// tag leaves the grid blank and maxScroll at 0.
		BuiltInRegistries.ENTITY_TYPE.getTagOrEmpty(ModEntityTypeTags.TALLY_BOARD_ANIMALS)
				.forEach(holder -> this.animals.add(holder.value()));
	}

	@Override
	protected void init() {
		super.init();
		// leftPos/topPos are only valid after super.init has centred the panel, so they are read
		// after it.
		int x = this.leftPos;
		int y = this.topPos;

		nameBox = new EditBox(this.font, x + PAD, y + NAME_Y, W - PAD * 2, 14, Component.translatable("gui.bing_agriculture.tally_board.name"));
		nameBox.setMaxLength(TallyBoardBlockEntity.MAX_NAME_LENGTH);
		nameBox.setHint(Component.translatable("gui.bing_agriculture.tally_board.name_hint").withStyle(ChatFormatting.DARK_GRAY));
		// The stored name is set before the responder is attached, so filling the box does not
		// send a rename packet.
		TallyBoardBlockEntity be = board();
		if (be != null) {
			nameBox.setValue(be.name());
		}
		// 敲一个字就发一个包。
		nameBox.setResponder(value -> PacketDistributor.sendToServer(new TallyRenamePayload(value)));
		this.addRenderableWidget(nameBox);

		// Style buttons start after the label column: colour at sx, size at sx+22, bold at sx+44,
		// the same 3×22 that PREVIEW_X reserves.
		int sx = x + PAD + STYLE_LABEL_W;

		// ── 标题样式行：[颜色][字号][B] ──
		titleColor = this.addRenderableWidget(Button.builder(Component.empty(), b -> togglePalette(PaletteFor.TITLE))
			.bounds(sx, y + TITLE_STYLE_Y - 3, SWATCH + 8, 14).build());
		// Shift picks the PREV id instead of NEXT; the server applies the change and the label
		// updates on the next refresh.
		titleSize = this.addRenderableWidget(Button.builder(Component.empty(),
				b -> send(Screen.hasShiftDown() ? TallyBoardBlockEntity.BUTTON_TITLE_SIZE_PREV : TallyBoardBlockEntity.BUTTON_TITLE_SIZE_NEXT))
			.bounds(sx + 22, y + TITLE_STYLE_Y - 3, 20, 14).build());
		titleBold = this.addRenderableWidget(Button.builder(Component.literal("B").withStyle(ChatFormatting.BOLD),
				b -> send(TallyBoardBlockEntity.BUTTON_TITLE_BOLD)).bounds(sx + 44, y + TITLE_STYLE_Y - 3, 16, 14).build());

		// ── 计数样式行：[颜色][字号][B] ──
		countColor = this.addRenderableWidget(Button.builder(Component.empty(), b -> togglePalette(PaletteFor.COUNT))
			.bounds(sx, y + COUNT_STYLE_Y - 3, SWATCH + 8, 14).build());
		countSize = this.addRenderableWidget(Button.builder(Component.empty(),
				b -> send(Screen.hasShiftDown() ? TallyBoardBlockEntity.BUTTON_COUNT_SIZE_PREV : TallyBoardBlockEntity.BUTTON_COUNT_SIZE_NEXT))
			.bounds(sx + 22, y + COUNT_STYLE_Y - 3, 20, 14).build());
		countBold = this.addRenderableWidget(Button.builder(Component.literal("B").withStyle(ChatFormatting.BOLD),
				b -> send(TallyBoardBlockEntity.BUTTON_COUNT_BOLD)).bounds(sx + 44, y + COUNT_STYLE_Y - 3, 16, 14).build());

		// 三组 [-][+]：宽、高、深。
		int[][] range = {{TallyBoardBlockEntity.BUTTON_WIDTH_DOWN, TallyBoardBlockEntity.BUTTON_WIDTH_UP},
			{TallyBoardBlockEntity.BUTTON_HEIGHT_DOWN, TallyBoardBlockEntity.BUTTON_HEIGHT_UP},
			{TallyBoardBlockEntity.BUTTON_DEPTH_DOWN, TallyBoardBlockEntity.BUTTON_DEPTH_UP}};
		// Each range group starts at PAD+i*54: label at gx, minus at gx+11, value centred at gx+32
		// by renderLabels, plus at gx+41.
		for (int i = 0; i < 3; i++) {
			int gx = x + rangeGroupX(i);
			// Copied into locals so each lambda keeps its own group's ids; bigStep runs at click
			// time, so the Shift state at the moment of the click counts.
			int dec = range[i][0];
			int inc = range[i][1];
			Tooltip tip = Tooltip.create(Component.translatable("gui.bing_agriculture.tally_board.step_tip"));
			Button minus = Button.builder(Component.literal("-"), b -> send(dec + bigStep()))
				.bounds(gx + 11, y + RANGE_Y - 3, 12, 14).build();
			Button plus = Button.builder(Component.literal("+"), b -> send(inc + bigStep()))
				.bounds(gx + 41, y + RANGE_Y - 3, 12, 14).build();
			minus.setTooltip(tip);
			plus.setTooltip(tip);
			this.addRenderableWidget(minus);
			this.addRenderableWidget(plus);
		}

		TallyAnchor[] anchors = TallyAnchor.values();
		int bw = 22;
		int gap = 2;
		// Right-aligns the anchor row: n buttons take n*(bw+gap) minus the trailing gap, so the
		// last right edge lands at x+W-PAD.
		int ax = x + W - PAD - (anchors.length * (bw + gap)) + gap;
		for (int i = 0; i < anchors.length; i++) {
			TallyAnchor anchor = anchors[i];
			// The sent id is BUTTON_ANCHOR_BASE plus the ordinal, so reordering TallyAnchor
			// changes which id each button sends.
			Button btn = Button.builder(Component.translatable(anchor.shortKey()), b -> send(TallyBoardBlockEntity.BUTTON_ANCHOR_BASE + anchor.ordinal()))
				.bounds(ax + i * (bw + gap), y + ANCHOR_Y - 3, bw, 14).build();
			btn.setTooltip(Tooltip.create(Component.translatable(anchor.translationKey()).append("\n")
				.append(Component.translatable("gui.bing_agriculture.tally_board.anchor.tooltip"))));
			anchorButtons[i] = this.addRenderableWidget(btn);
		}

		// Runs last because it touches every widget field; init reruns on resize, so fresh widgets
		// get the same state.
		refreshWidgets();
	}

	private static int rangeGroupX(int i) {
		return PAD + i * 54;
	}

	/** 按方块实体刷新按钮的显示——tooltip、字号按钮文字、当前锚点。 */
	private void refreshWidgets() {
		// With no tally board block entity at menu.pos(), the widgets keep whatever labels and
		// states they already had.
		TallyBoardBlockEntity be = board();
		if (be == null) {
			return;
		}
		titleColor.setTooltip(Tooltip.create(colorTip(be.titleColor())));
		countColor.setTooltip(Tooltip.create(colorTip(be.textColor())));
		titleSize.setMessage(sizeLabel(be.titleSize()));
		countSize.setMessage(sizeLabel(be.textSize()));
		Tooltip sizeTip = Tooltip.create(Component.translatable("gui.bing_agriculture.tally_board.size"));
		titleSize.setTooltip(sizeTip);
		countSize.setTooltip(sizeTip);
		titleBold.setTooltip(Tooltip.create(boldTip(be.titleBold())));
		countBold.setTooltip(Tooltip.create(boldTip(be.textBold())));
		// 当前锚点的按钮置灰。
		for (int i = 0; i < anchorButtons.length; i++) {
			// Greying out the current anchor both marks it and stops the same id from being sent
			// again.
			anchorButtons[i].active = be.anchor().ordinal() != i;
		}
	}

	private static Component colorTip(int index) {
		return Component.translatable("gui.bing_agriculture.tally_board.color", Component.translatable(TallyTextStyle.colorKey(index)));
	}

	private static Component sizeLabel(int size) {
		// SIZE_KEYS is indexed directly, so size must lie within its bounds or this throws.
		return Component.translatable("gui.bing_agriculture.tally_board.size." + TallyTextStyle.SIZE_KEYS[size]);
	}

	private static Component boldTip(boolean on) {
		return Component.translatable(on ? "gui.bing_agriculture.tally_board.bold.on" : "gui.bing_agriculture.tally_board.bold.off");
	}

	private void togglePalette(PaletteFor which) {
		// Clicking the open row's colour button closes it; clicking the other row's switches
		// straight over, since only one value is held.
		palette = palette == which ? PaletteFor.NONE : which;
	}

	/** 按住 shift 时按钮 id 加 10（大步长）。 */
	private static int bigStep() {
		return Screen.hasShiftDown() ? TallyBoardBlockEntity.BUTTON_BIG_STEP : 0;
	}

	private void send(int buttonId) {
		// Without a game mode the click is dropped silently.
		if (minecraft != null && minecraft.gameMode != null) {
			// Sends the container id and button id to the server, which passes the id to the
			// menu's clickMenuButton.
			minecraft.gameMode.handleInventoryButtonClick(menu.containerId, buttonId);
		}
	}

	@Nullable
	private TallyBoardBlockEntity board() {
		// Null when there is no client level or the block entity at the position is not a tally
		// board.
		return minecraft == null || minecraft.level == null
				|| !(minecraft.level.getBlockEntity(menu.pos()) instanceof TallyBoardBlockEntity be) ? null : be;
	}

	@Override
	protected void containerTick() {
		super.containerTick();
		// 界面开着期间每刻续一下预览。
		TallyBoardBlockEntity be = board();
		if (be != null) {
			// Called every tick, and only while this screen is open.
			be.keepPreview();
		}
		// Rerun each tick so values changed on the server and synced back show on the buttons.
		refreshWidgets();
	}

	@Override
	public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		// super.render draws the background, widgets and labels first, so the swatches then paint
		// over the colour buttons' empty faces.
		super.render(g, mouseX, mouseY, partialTick);
		TallyBoardBlockEntity be = board();
		if (be != null) {
			swatch(g, titleColor, be.titleColor());
			swatch(g, countColor, be.textColor());
		}
		// With the palette open, the grid tooltip is skipped and drawing stops after the palette.
		if (palette != PaletteFor.NONE) {
			renderPalette(g, mouseX, mouseY, be);
			return;
		}
		EntityType<?> hovered = animalAt(mouseX, mouseY);
		if (hovered != null) {
			g.renderTooltip(this.font, hovered.getDescription(), mouseX, mouseY);
		}
	}

	/** 按钮面上盖一小块当前色块，之后就不用开面板就知道在用什么色。 */
	private static void swatch(GuiGraphics g, Button button, int colorIndex) {
		// A 20×14 button gets a 12×10 black frame starting 4 px in and 2 px down, filled by a 10×8
		// block of the stored colour.
		int cx = button.getX() + 5;
		int cy = button.getY() + 3;
		g.fill(cx - 1, cy - 1, cx + SWATCH - 1, cy + SWATCH - 3, 0xFF000000);
		g.fill(cx, cy, cx + SWATCH - 2, cy + SWATCH - 4, 0xFF000000 | TallyTextStyle.rgb(colorIndex));
	}

	private int paletteX() {
		return leftPos + PAD + STYLE_LABEL_W;
	}

	private int paletteY() {
		// Opens 12 px below the row's y, just under its buttons, which run from y-3 to y+11.
		return topPos + (palette == PaletteFor.TITLE ? TITLE_STYLE_Y : COUNT_STYLE_Y) + 12;
	}

	private int paletteRows() {
		// Ceiling division, e.g. 16 colours: (16+8)/9 = 2 rows.
		return (TallyTextStyle.COLOR_COUNT + PALETTE_COLS - 1) / PALETTE_COLS;
	}

	/** 鼠标落在第几格颜色上，没落上就 -1。 */
	private int paletteIndexAt(double mouseX, double mouseY) {
		// The 3 px offset matches the inner margin renderPalette uses; flooring first maps a
		// fractional mouse position to the pixel it is in.
		int px = (int) Math.floor(mouseX) - paletteX() - 3;
		int py = (int) Math.floor(mouseY) - paletteY() - 3;
		if (px < 0 || py < 0 || px >= PALETTE_COLS * SWATCH || py >= paletteRows() * SWATCH) {
			return -1;
		}
		// Example: px = 30, py = 14 gives row 1, column 2, so i = 1*9+2 = 11.
		int i = (py / SWATCH) * PALETTE_COLS + px / SWATCH;
		// The last row can be partial; cells past COLOR_COUNT count as misses.
		return i < TallyTextStyle.COLOR_COUNT ? i : -1;
	}

	/** 调色板：一排排色块，标出当前色和悬停色。 */
	private void renderPalette(GuiGraphics g, int mouseX, int mouseY, @Nullable TallyBoardBlockEntity be) {
		int x = paletteX();
		int y = paletteY();
		int w = PALETTE_COLS * SWATCH + 6;
		int h = paletteRows() * SWATCH + 6;
		// -1 when there is no block entity, so no swatch gets the white frame.
		int current = be == null ? -1 : (palette == PaletteFor.TITLE ? be.titleColor() : be.textColor());
		int hovered = paletteIndexAt(mouseX, mouseY);
		g.pose().pushPose();
		g.pose().translate(0.0F, 0.0F, 400.0F); // 盖住图鉴格、按钮和左栏字

		g.fill(x, y, x + w, y + h, 0xFF000000);
		g.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFFC6C6C6);
		for (int i = 0; i < TallyTextStyle.COLOR_COUNT; i++) {
			int sx = x + 3 + (i % PALETTE_COLS) * SWATCH;
			int sy = y + 3 + (i / PALETTE_COLS) * SWATCH;
			// 当前用中的给亮框，悬停的给暗框。
			int border = i == current ? 0xFFFFFFFF : i == hovered ? 0xFF000000 : 0xFF555555;
			g.fill(sx, sy, sx + SWATCH - 1, sy + SWATCH - 1, border);
			g.fill(sx + 1, sy + 1, sx + SWATCH - 2, sy + SWATCH - 2, 0xFF000000 | TallyTextStyle.rgb(i));
		}

		g.pose().popPose();
		if (hovered >= 0) {
			g.renderTooltip(this.font, Component.translatable(TallyTextStyle.colorKey(hovered)), mouseX, mouseY);
		}
	}

	@Override
	protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
		int x = this.leftPos;
		int y = this.topPos;
		// These two overlapping black fills leave the four corner pixels empty, then grey fill,
		// white top-left edges and dark bottom-right edges give the panel its bevel.
		g.fill(x + 1, y, x + W - 1, y + H, 0xFF000000);
		g.fill(x, y + 1, x + W, y + H - 1, 0xFF000000);
		g.fill(x + 1, y + 1, x + W - 1, y + H - 1, 0xFFC6C6C6);
		g.fill(x + 1, y + 1, x + W - 2, y + 3, 0xFFFFFFFF);
		g.fill(x + 1, y + 1, x + 3, y + H - 2, 0xFFFFFFFF);
		g.fill(x + 3, y + H - 3, x + W - 1, y + H - 1, 0xFF555555);
		g.fill(x + W - 3, y + 3, x + W - 1, y + H - 1, 0xFF555555);

		// Two separators, above the grid and above the range row, each a grey line over a white
		// line.
		for (int sy : new int[] {GRID_Y - 5, RANGE_Y - 7}) {
			g.fill(x + PAD, y + sy, x + W - PAD, y + sy + 1, SECTION);
			g.fill(x + PAD, y + sy + 1, x + W - PAD, y + sy + 2, 0xFFFFFFFF);
		}

		TallyBoardBlockEntity be = board();
		renderPreview(g, be);

		EntityType<?> selected = be == null ? null : be.target();
		// 配色面板开着的时候，悬停反馈是另一套东西（面板自己悬停），这里就不抢了。
		EntityType<?> hovered = palette == PaletteFor.NONE ? animalAt(mouseX, mouseY) : null;
		for (int i = 0; i < COLS * ROWS; i++) {
			int cx = x + GRID_X + (i % COLS) * CELL;
			int cy = y + GRID_Y + (i / COLS) * CELL;
			// Cells past the end of the list are drawn as empty slots with no icon.
			int index = scrollRow * COLS + i;
			EntityType<?> type = index < animals.size() ? animals.get(index) : null;
			boolean sel = type != null && type == selected;
			g.fill(cx, cy, cx + CELL, cy + CELL, 0xFF373737);
			g.fill(cx + 1, cy + 1, cx + CELL, cy + CELL, 0xFFFFFFFF);
			// The selected target's fill overrides the hover shade.
			g.fill(cx + 1, cy + 1, cx + CELL - 1, cy + CELL - 1, sel ? 0xFFD8B35A : type != null && type == hovered ? 0xFFA8A8A8 : 0xFF8B8B8B);
			if (type != null) {
				int ix = cx + (CELL - ICON) / 2;
				int iy = cy + (CELL - ICON) / 2;
				// When drawInGui returns false, a centred "?" takes the icon's place.
				if (!TallyPortraits.INSTANCE.drawInGui(g, type, ix, iy, ICON)) {
					g.drawCenteredString(this.font, "?", cx + CELL / 2, cy + (CELL - 8) / 2, 0xFFFFFFFF);
				}
			}
		}

		// The scrollbar is drawn only when there are more rows than fit.
		if (maxScroll() > 0) {
			int bx = x + BAR_X;
			int by = y + GRID_Y;
			g.fill(bx, by, bx + BAR_W, by + BAR_H, 0xFF373737);
			g.fill(bx + 1, by + 1, bx + BAR_W, by + BAR_H, 0xFFFFFFFF);
			g.fill(bx + 1, by + 1, bx + BAR_W - 1, by + BAR_H - 1, 0xFF8B8B8B);
			int ty = by + 1 + thumbOffset();
			int th = thumbHeight();
			g.fill(bx + 1, ty, bx + BAR_W - 1, ty + th, 0xFF555555);
			g.fill(bx + 1, ty, bx + BAR_W - 2, ty + th - 1, 0xFFFFFFFF);
			g.fill(bx + 2, ty + 1, bx + BAR_W - 2, ty + th - 1, 0xFFC6C6C6);
		}
	}

	/** 预览框：按当前样式画名字和计数。 */
	private void renderPreview(GuiGraphics g, @Nullable TallyBoardBlockEntity be) {
		int x = leftPos + PREVIEW_X;
		int y = topPos + PREVIEW_Y;
		g.fill(x, y, x + PREVIEW_W, y + PREVIEW_H, 0xFF3B2A1A);
		g.fill(x + 2, y + 2, x + PREVIEW_W - 2, y + PREVIEW_H - 2, 0xFFB8945F);
		if (be == null) {
			return;
		}
		// An empty name is replaced by a translated placeholder so the title line still shows
		// something.
		String name = be.name().isEmpty()
				? Component.translatable("gui.bing_agriculture.tally_board.preview_name").getString()
				: be.name();
		// The title uses 0.8 of its size's preview scale and the count uses the full scale; both
		// are limited to the preview width minus 6.
		drawScaled(g, Component.literal(name).withStyle(TallyTextStyle.style(be.titleColor(), be.titleBold())),
				x + PREVIEW_W / 2, y + 5, TallyTextStyle.PREVIEW_SCALE[be.titleSize()] * 0.8F, PREVIEW_W - 6);
		drawScaled(g, Component.literal(Integer.toString(be.count())).withStyle(TallyTextStyle.style(be.textColor(), be.textBold())),
				x + PREVIEW_W / 2, y + 17, TallyTextStyle.PREVIEW_SCALE[be.textSize()], PREVIEW_W - 6);
	}

	/** 以 (cx, top) 为水平居中 + 顶边缩放画，超宽时缩到 maxWidth。 */
	private void drawScaled(GuiGraphics g, Component text, int cx, int top, float size, int maxWidth) {
		int width = this.font.width(text);
		float scale = size;
		// The scale is replaced, not multiplied: text 60 px wide at size 1.0 with maxWidth 40
		// draws at 40/60 ≈ 0.67 whatever size was asked.
		if (width * scale > maxWidth) {
			scale = maxWidth / (float) width;
		}
		g.pose().pushPose();
		g.pose().translate(cx, top, 0.0F);
		g.pose().scale(scale, scale, 1.0F);
		// The offset is in unscaled units; scaling after the translate keeps the text centred on
		// cx at any scale.
		g.drawString(this.font, text, -width / 2, 0, 0xFFFFFFFF, false);
		g.pose().popPose();
	}

	@Override
	protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
		// Coordinates here are relative to the panel corner, since the container screen translates
		// before calling this.
		g.drawString(this.font, this.title, PAD, 6, TEXT, false);
		g.drawString(this.font, Component.translatable("gui.bing_agriculture.tally_board.title_style"), PAD, TITLE_STYLE_Y, TEXT, false);
		g.drawString(this.font, Component.translatable("gui.bing_agriculture.tally_board.count_style"), PAD, COUNT_STYLE_Y, TEXT, false);

		TallyBoardBlockEntity be = board();
		if (be == null) {
			return;
		}

		// Suffixes build the label keys; each value is centred at gx+32, between that group's
		// minus and plus buttons.
		String[] ids = {"w", "h", "d"};
		int[] values = {be.width(), be.height(), be.depth()};
		for (int i = 0; i < 3; i++) {
			int gx = rangeGroupX(i);
			g.drawString(this.font, Component.translatable("gui.bing_agriculture.tally_board." + ids[i]), gx, RANGE_Y, TEXT, false);
			g.drawCenteredString(this.font, Integer.toString(values[i]), gx + 32, RANGE_Y, 0xFFFFFFFF);
		}
		g.drawString(this.font, Component.translatable("gui.bing_agriculture.tally_board.anchor"), PAD, ANCHOR_Y, TEXT, false);

		// Until a target is chosen, the line shows the pick prompt instead of the count.
		Component line = be.target() == null
				? Component.translatable("gui.bing_agriculture.tally_board.pick")
				: Component.translatable("gui.bing_agriculture.tally_board.count", be.target().getDescription(), be.count());
		g.drawString(this.font, line, PAD, COUNT_Y, TEXT, false);
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		// ESC：调色板开着就先收起它，否则关界面（改名框有焦点时也一样）。
		if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
			if (palette != PaletteFor.NONE) {
				palette = PaletteFor.NONE;
				return true;
			}
			onClose();
			return true;
		}
		// 焦点在改名框上时键盘交给它。
		if (nameBox.isFocused()) {
			// When the box can take input, the key is consumed even if the box did not use it, so
			// keys such as the inventory key cannot close the screen while typing.
			return nameBox.keyPressed(keyCode, scanCode, modifiers) || nameBox.canConsumeInput()
					|| super.keyPressed(keyCode, scanCode, modifiers);
		}
		return super.keyPressed(keyCode, scanCode, modifiers);
	}

	private int maxScroll() {
		// Ceiling rows minus visible rows, e.g. 30 animals gives 5 rows and maxScroll 1.
		int rows = (animals.size() + COLS - 1) / COLS;
		return Math.max(0, rows - ROWS);
	}

	private int thumbHeight() {
		int rows = ROWS + maxScroll();
		// The thumb takes the visible share of the 78 px track, e.g. 4 of 5 rows gives 78*4/5 =
		// 62, never less than 10.
		return Math.max(10, (BAR_H - 2) * ROWS / rows);
	}

	private int thumbOffset() {
		int max = maxScroll();
		if (max == 0) {
			return 0;
		}
		// Linear in scrollRow: with max 1 and a 62 px thumb, the thumb moves 78-62 = 16 px at the
		// last row.
		return (BAR_H - 2 - thumbHeight()) * scrollRow / max;
	}

	private void setScroll(int row) {
		scrollRow = Math.max(0, Math.min(maxScroll(), row));
	}

	private boolean overBar(double mouseX, double mouseY) {
		// Offsets are relative to the bar; always false when there is nothing to scroll.
		double bx = mouseX - leftPos - BAR_X;
		double by = mouseY - topPos - GRID_Y;
		return maxScroll() > 0 && bx >= 0 && bx < BAR_W && by >= 0 && by < BAR_H;
	}

	/** 让鼠标所在点始终落在滑块中央（拖轨道就这么跟手）。 */
	private void scrollToMouse(double mouseY) {
		int track = BAR_H - 2 - thumbHeight();
		// Subtracting half the thumb puts the mouse at the thumb's centre; max(1, …) avoids
		// dividing by zero when the thumb fills the track, and setScroll clamps any t outside
		// 0..1.
		double t = (mouseY - topPos - GRID_Y - 1 - thumbHeight() / 2.0) / Math.max(1, track);
		setScroll((int) Math.round(t * maxScroll()));
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		double gx = mouseX - leftPos - GRID_X;
		double gy = mouseY - topPos - GRID_Y;
		boolean overGrid = gx >= 0 && gx < COLS * CELL && gy >= 0 && gy < ROWS * CELL;
		// Moves one row per wheel event whatever its size; positive scrollY moves toward the top.
		// Only applies with the palette closed and over the grid or bar.
		if (palette == PaletteFor.NONE && maxScroll() > 0 && (overGrid || overBar(mouseX, mouseY)) && scrollY != 0.0) {
			setScroll(scrollRow - (int) Math.signum(scrollY));
			return true;
		}
		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		if (draggingBar) {
			scrollToMouse(mouseY);
			return true;
		}
		return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		// Cleared on release of any button, not only the one that started the drag.
		draggingBar = false;
		return super.mouseReleased(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// While the palette is open every click is consumed here and closes it.
		if (palette != PaletteFor.NONE) {
			int i = paletteIndexAt(mouseX, mouseY);
			if (i >= 0) {
				// The id is the row's colour base plus the palette index.
				send((palette == PaletteFor.TITLE ? TallyBoardBlockEntity.BUTTON_TITLE_COLOR_BASE : TallyBoardBlockEntity.BUTTON_COUNT_COLOR_BASE) + i);
				click();
			}
			// 点外面（包括调色板四周的黑边）都算收面板，不穿透到底下的图鉴格。
			palette = PaletteFor.NONE;
			return true;
		}
		// Clicking the track starts a drag and jumps there immediately, without waiting for
		// movement.
		if (button == 0 && overBar(mouseX, mouseY)) {
			draggingBar = true;
			scrollToMouse(mouseY);
			return true;
		}
		EntityType<?> type = animalAt(mouseX, mouseY);
		if (type != null && button == 0) {
			// Adds the entity type's numeric registry id to BUTTON_SELECT_BASE, so the choice
			// travels as a single int.
			send(TallyBoardBlockEntity.BUTTON_SELECT_BASE + BuiltInRegistries.ENTITY_TYPE.getId(type));
			click();
			return true;
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

	private void click() {
		if (minecraft != null) {
			minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
		}
	}

	@Nullable
	private EntityType<?> animalAt(double mouseX, double mouseY) {
		int gx = (int) Math.floor(mouseX) - leftPos - GRID_X;
		int gy = (int) Math.floor(mouseY) - topPos - GRID_Y;
		if (gx < 0 || gy < 0 || gx >= COLS * CELL || gy >= ROWS * CELL) {
			return null;
		}
		// The row is offset by scrollRow: scrollRow 1, gy 25, gx 45 gives (1+1)*7+2 = 16.
		int i = (scrollRow + gy / CELL) * COLS + gx / CELL;
		return i < animals.size() ? animals.get(i) : null;
	}
}
