/*
 * Declares every server-side tunable as a public static handle and builds them all into a single
 * ModConfigSpec in the static block. Each push opens a named section and each matching pop closes
 * it, so keys and translation keys follow the nesting, such as compost_bin.basic.maxCompost. The
 * define calls only declare the entries, and code elsewhere reads current values through each
 * handle's get(). SPEC is built last, after every push has been popped, and BingAgriculture
 * registers it as the server config.
 */
package com.telretra.bingagriculture;

import net.neoforged.neoforge.common.ModConfigSpec;

// 服务端配置：按功能分节。
public final class Config {
    /**
     * Used only while the static block runs; every define appends to whatever section path is open
     * at that moment.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /**
     * Prefix for translation keys; appending the section path yields keys such as
     * bing_agriculture.configuration.compost_bin.seed_value.
     */
    private static final String KEY = "bing_agriculture.configuration.";

    // ---- 堆肥箱：各物品的堆肥量 ----
    public static final ModConfigSpec.IntValue SEED_VALUE;
    public static final ModConfigSpec.IntValue CROP_VALUE;
    public static final ModConfigSpec.IntValue COMPOST_PER_BONE_MEAL;

    // ---- 堆肥箱：基础层（普通堆肥箱，2 行 18 格）----
    public static final ModConfigSpec.IntValue BASIC_INTERVAL_SECONDS;
    public static final ModConfigSpec.IntValue BASIC_MAX_COMPOST;

    // ---- 堆肥箱：进阶层（高级堆肥桶，3 行 27 格）----
    public static final ModConfigSpec.IntValue ADVANCED_INTERVAL_SECONDS;
    public static final ModConfigSpec.IntValue ADVANCED_MAX_COMPOST;

    // ---- 捕蜂网 ----
    public static final ModConfigSpec.DoubleValue HIVE_PEEK_RANGE;

    // ---- 饲料槽 ----
    public static final ModConfigSpec.IntValue TROUGH_RADIUS;
    public static final ModConfigSpec.IntValue TROUGH_VERTICAL_RADIUS;
    public static final ModConfigSpec.IntValue TROUGH_FEED_COOLDOWN_SECONDS;
    public static final ModConfigSpec.IntValue TROUGH_MAX_PER_TYPE;
    public static final ModConfigSpec.IntValue TROUGH_MIN_BREEDING_PARTNERS;
    public static final ModConfigSpec.IntValue TROUGH_PREVIEW_SECONDS;

    // ---- 肥料喷洒器 ----
    public static final ModConfigSpec.IntValue SPRAYER_RADIUS;
    public static final ModConfigSpec.IntValue SPRAYER_COOLDOWN_TICKS;

    // ---- 大剪刀 ----
    public static final ModConfigSpec.IntValue BIG_SHEARS_RADIUS;
    public static final ModConfigSpec.IntValue BIG_SHEARS_MAX_TARGETS;
    public static final ModConfigSpec.IntValue BIG_SHEARS_COOLDOWN_TICKS;
    public static final ModConfigSpec.BooleanValue BIG_SHEARS_HERD;
    public static final ModConfigSpec.IntValue BIG_SHEARS_REST_SECONDS;

    // ---- 家禽窝 ----
    public static final ModConfigSpec.IntValue COOP_RADIUS;
    public static final ModConfigSpec.IntValue COOP_VERTICAL_RADIUS;
    public static final ModConfigSpec.IntValue COOP_WAIT_TICKS;
    public static final ModConfigSpec.IntValue COOP_TURTLE_RADIUS;
    public static final ModConfigSpec.IntValue COOP_TURTLE_CHANCE;
    public static final ModConfigSpec.IntValue COOP_TURTLE_SHELL_CHANCE;

    // ---- 计数板 ----
    public static final ModConfigSpec.IntValue TALLY_INTERVAL_TICKS;
    public static final ModConfigSpec.IntValue TALLY_MAX_WIDTH;
    public static final ModConfigSpec.IntValue TALLY_MAX_HEIGHT;
    public static final ModConfigSpec.IntValue TALLY_MAX_DEPTH;

    /**
     * Built once at the end of the static block; reading any handle's get() before this spec has
     * been loaded for a world fails in NeoForge.
     */
    public static final ModConfigSpec SPEC;

    static {
        // Opens compost_bin, which stays open over both tier subsections and is closed by the
        // third pop below; the comment and translation here label the section itself.
        BUILDER.comment("堆肥箱数值").translation(KEY + "compost_bin").push("compost_bin");

        SEED_VALUE = BUILDER
                .comment(
                        "单个种子（c:seeds 标签）的堆肥量。",
                        "设为 0 表示种子不产生堆肥量——此时它仍可放入箱子，但不会被消耗。")
                .translation(KEY + "compost_bin.seed_value")
                .defineInRange("seedValue", 1, 0, 100_000);

        CROP_VALUE = BUILDER
                .comment(
                        "单个成熟作物果实（c:crops 标签）的堆肥量。",
                        "设为 0 的行为同上。")
                .translation(KEY + "compost_bin.crop_value")
                .defineInRange("cropValue", 2, 0, 100_000);

        // Unlike the seed and crop values, the lower bound here is 1, so this can never be zero.
        // With defaults, one bone meal takes 8 compost, which is 8 seeds or 4 crops.
        COMPOST_PER_BONE_MEAL = BUILDER
                .comment("产出 1 个骨粉所需的堆肥量。两个层级共用。")
                .translation(KEY + "compost_bin.compost_per_bone_meal")
                .defineInRange("compostPerBoneMeal", 8, 1, 100_000);

        BUILDER.comment("普通堆肥箱：2 行共 18 个投入格")
                .translation(KEY + "compost_bin.basic")
                .push("basic");
        // Both tiers use the same key compostIntervalSeconds; they stay distinct only because each
        // is defined under its own pushed path, basic or advanced.
        BASIC_INTERVAL_SECONDS = BUILDER
                .comment("结算间隔（秒）。箱内有可堆肥物时，每隔这么久消耗一次箱内材料。")
                .translation(KEY + "compost_bin.basic.interval")
                .defineInRange("compostIntervalSeconds", 60, 1, 3_600);
        // With the default 8 compost per bone meal, a full basic bin of 100 holds enough for 12
        // bone meal with 4 left over.
        BASIC_MAX_COMPOST = BUILDER
                .comment("堆肥量上限。达到上限后停止计时，不会再消耗材料。")
                .translation(KEY + "compost_bin.basic.max_compost")
                .defineInRange("maxCompost", 100, 1, 100_000);
        // Returns from basic to compost_bin so the advanced subsection becomes a sibling rather
        // than a child of basic.
        BUILDER.pop();

        BUILDER.comment("高级堆肥桶：3 行共 27 个投入格")
                .translation(KEY + "compost_bin.advanced")
                .push("advanced");
        ADVANCED_INTERVAL_SECONDS = BUILDER
                .comment("结算间隔（秒）。")
                .translation(KEY + "compost_bin.advanced.interval")
                .defineInRange("compostIntervalSeconds", 60, 1, 3_600);
        // Default 300 is three times the basic cap; at 8 per bone meal that is 37 bone meal with 4
        // left over.
        ADVANCED_MAX_COMPOST = BUILDER
                .comment("堆肥量上限。")
                .translation(KEY + "compost_bin.advanced.max_compost")
                .defineInRange("maxCompost", 300, 1, 100_000);
        BUILDER.pop();

        // Closes compost_bin back to the root; a missing pop here would nest every later section
        // inside compost_bin and change their keys.
        BUILDER.pop();

        BUILDER.comment("捕蜂网").translation(KEY + "bee_net").push("bee_net");

        // A double range produces a DoubleValue, limited to 1.0 through 64.0 blocks.
        HIVE_PEEK_RANGE = BUILDER
                .comment(
                        "手持捕蜂网时，看向蜂巢能显示巢内蜜蜂数的最远距离（格）。",
                        "服务端会按这个值校验客户端的查询请求，所以改大它是真的能看得更远。")
                .translation(KEY + "bee_net.hive_peek_range")
                .defineInRange("hivePeekRange", 8.0, 1.0, 64.0);

        BUILDER.pop();

        BUILDER.comment("饲料槽").translation(KEY + "feeding_trough").push("feeding_trough");

        TROUGH_RADIUS = BUILDER
                .comment(
                        "吸引动物的水平半径（格）。默认 8，即一片 16×16 的区域。",
                        "这个值同时也是动物寻找饲料槽的搜索范围，调大会增加每只动物的搜索开销。")
                .translation(KEY + "feeding_trough.attract_radius")
                .defineInRange("attractRadius", 8, 1, 32);

        // Kept separate from the horizontal radius, so the search box is 17 wide by 9 tall at
        // defaults when centred on the trough.
        TROUGH_VERTICAL_RADIUS = BUILDER
                .comment("吸引动物的垂直半径（格）。默认 4，够覆盖一般的围栏与坡地。")
                .translation(KEY + "feeding_trough.attract_vertical_radius")
                .defineInRange("attractVerticalRadius", 4, 1, 32);

        TROUGH_FEED_COOLDOWN_SECONDS = BUILDER
                .comment(
                        "同一只动物两次进食之间的冷却（秒）。",
                        "注意原版本身还有繁殖冷却（约 5 分钟），所以把它调得很小也不会让繁殖变快，",
                        "只会让动物更频繁地跑过来。")
                .translation(KEY + "feeding_trough.feed_cooldown")
                .defineInRange("feedCooldownSeconds", 30, 1, 3_600);

        // Upper bound 128; the 0 case is the only value treated as no limit.
        TROUGH_MAX_PER_TYPE = BUILDER
                .comment(
                        "繁殖上限的【默认值】：范围内同种动物达到这个数量后，",
                        "饲料槽不再吸引该种动物，也不再喂它。按物种分别计算：8 头牛不会影响羊。",
                        "0 表示不限制。",
                        "注意每个饲料槽都能在自己的界面上单独调这个值——一旦玩家调过，",
                        "那个槽子就不再跟随这里；没调过的槽子会随本项一起变。")
                .translation(KEY + "feeding_trough.max_per_type")
                .defineInRange("maxAnimalsPerType", 8, 0, 128);

        TROUGH_MIN_BREEDING_PARTNERS = BUILDER
                .comment(
                        "范围内至少要有这么多只【能繁殖的】同种动物，饲料槽才会喂成年动物。",
                        "默认 2：繁殖本来就要两只，只有一只时喂了也生不出来，纯属浪费饲料。",
                        "「能繁殖」= 成年、不在繁殖冷却中，或者已经处于繁殖状态。",
                        "设为 0 或 1 表示取消这项限制（孤零零一只也照喂）。",
                        "只对成年动物生效——幼崽吃的是「长大」，跟有没有配偶无关。")
                .translation(KEY + "feeding_trough.min_breeding_partners")
                .defineInRange("minBreedingPartners", 2, 0, 16);

        TROUGH_PREVIEW_SECONDS = BUILDER
                .comment("潜行空手右键饲料槽后，范围预览粒子持续多少秒。")
                .translation(KEY + "feeding_trough.preview_seconds")
                .defineInRange("rangePreviewSeconds", 10, 1, 120);

        BUILDER.pop();

        BUILDER.comment("肥料喷洒器")
                .translation(KEY + "fertilizer_sprayer")
                .push("fertilizer_sprayer");

        // The covered area is (2r+1) squared, so radius 0 covers 1 block, the default 2 covers 25,
        // and the maximum 8 covers 17×17 = 289, costing up to 289 bone meal per click.
        SPRAYER_RADIUS = BUILDER
                .comment(
                        "一次喷洒覆盖的半径（格）。默认 2，即以指向的方块为中心的 5×5 区域。",
                        "每成功施肥一株消耗 1 个骨粉，所以调大它只是让一次点击喷得更广，",
                        "并不会变得更省——但确实会让单次点击的开销上升。")
                .translation(KEY + "fertilizer_sprayer.radius")
                .defineInRange("sprayRadius", 2, 0, 8);

        // Range 0 to 200 ticks, so at most 10 seconds between sprays.
        SPRAYER_COOLDOWN_TICKS = BUILDER
                .comment(
                        "两次喷洒之间的冷却（tick，20 tick = 1 秒）。默认 20。",
                        "走的是原版物品冷却，所以快捷栏上那个格子会像末影珍珠一样扫过一道进度条。",
                        "设为 0 表示不限制——但那样按住右键会每 4 tick 喷一次，很快就把一仓骨粉烧光。")
                .translation(KEY + "fertilizer_sprayer.cooldown")
                .defineInRange("cooldownTicks", 20, 0, 200);

        BUILDER.pop();

        BUILDER.comment("大剪刀").translation(KEY + "big_shears").push("big_shears");

        BIG_SHEARS_RADIUS = BUILDER
                .comment("右键一只动物时，以它为中心一并剪毛的半径（格）。")
                .translation(KEY + "big_shears.radius")
                .defineInRange("radius", 3, 0, 16);

        // At the default 8 targets a full swing costs up to 8 durability; with 0 the only limit is
        // how many animals fall within the radius.
        BIG_SHEARS_MAX_TARGETS = BUILDER
                .comment(
                        "一次最多剪多少只（含被点的那只）。每剪一只消耗 1 点耐久。",
                        "0 表示不限制。")
                .translation(KEY + "big_shears.max_targets")
                .defineInRange("maxTargets", 8, 0, 256);

        BIG_SHEARS_COOLDOWN_TICKS = BUILDER
                .comment(
                        "两次群剪之间的冷却（tick，20 tick = 1 秒）。走原版物品冷却。",
                        "设为 0 表示没有冷却。")
                .translation(KEY + "big_shears.cooldown")
                .defineInRange("cooldownTicks", 20, 0, 200);

        // A plain define on a boolean yields a BooleanValue with no range check.
        BIG_SHEARS_HERD = BUILDER
                .comment(
                        "赶羊：剪过的动物会被轻轻推开，没剪过的动物会跟着手持大剪刀的玩家走。",
                        "关掉后大剪刀只管剪毛。")
                .translation(KEY + "big_shears.herd")
                .define("herd", true);

        // Default 60 seconds is 1200 ticks; 0 lets a sheared animal follow again at once.
        BIG_SHEARS_REST_SECONDS = BUILDER
                .comment("刚被剪过的动物在这么多秒内不再跟随大剪刀。")
                .translation(KEY + "big_shears.rest_seconds")
                .defineInRange("restSeconds", 60, 0, 3_600);

        BUILDER.pop();

        BUILDER.comment("家禽窝").translation(KEY + "poultry_coop").push("poultry_coop");

        COOP_RADIUS = BUILDER
                .comment(
                        "快要下蛋的家禽寻找家禽窝的水平半径（格）。",
                        "调大会增加每只家禽的搜索开销。")
                .translation(KEY + "poultry_coop.radius")
                .defineInRange("searchRadius", 8, 1, 32);

        // Shared by chickens and turtles, while turtles have their own horizontal radius below.
        COOP_VERTICAL_RADIUS = BUILDER
                .comment("寻找家禽窝的垂直半径（格）。海龟也用这个值。")
                .translation(KEY + "poultry_coop.vertical_radius")
                .defineInRange("searchVerticalRadius", 4, 1, 16);

        // Default 600 ticks is 30 seconds before laying; the range runs from 1 second (20) to 5
        // minutes (6000).
        COOP_WAIT_TICKS = BUILDER
                .comment(
                        "离下蛋还剩多少 tick 时，家禽开始动身去家禽窝（20 tick = 1 秒）。",
                        "太小的话它可能还没走到窝就在半路下了蛋。")
                .translation(KEY + "poultry_coop.wait_ticks")
                .defineInRange("waitTicks", 600, 20, 6_000);

        COOP_TURTLE_RADIUS = BUILDER
                .comment("怀蛋的海龟寻找家禽窝的水平半径（格）。")
                .translation(KEY + "poultry_coop.turtle_radius")
                .defineInRange("turtleSearchRadius", 16, 1, 32);

        // A percentage from 0 to 100, rolled once per clutch, so the default 50 sends about half
        // of the clutches to a coop.
        COOP_TURTLE_CHANCE = BUILDER
                .comment(
                        "怀蛋的海龟改去家禽窝下蛋的概率（百分比），每窝蛋掷一次。",
                        "没选中时它照原版回沙滩筑巢。0 表示海龟从不用家禽窝。")
                .translation(KEY + "poultry_coop.turtle_chance")
                .defineInRange("turtleChance", 50, 0, 100);

        // Also a 0 to 100 percentage, rolled only when a turtle actually lays in a coop.
        COOP_TURTLE_SHELL_CHANCE = BUILDER
                .comment("海龟在家禽窝下蛋时，顺带留下一个海龟壳的概率（百分比）。")
                .translation(KEY + "poultry_coop.turtle_shell_chance")
                .defineInRange("turtleShellChance", 5, 0, 100);

        BUILDER.pop();

        BUILDER.comment("计数板").translation(KEY + "tally_board").push("tally_board");

        // Default 20 recounts once a second; the maximum 1200 recounts once a minute.
        TALLY_INTERVAL_TICKS = BUILDER
                .comment("每隔多少 tick 重新数一次范围内的动物（20 tick = 1 秒）。调小更实时，但更费性能。")
                .translation(KEY + "tally_board.interval")
                .defineInRange("countIntervalTicks", 20, 1, 1_200);

        // Together with the height and depth caps, the default largest counting box is 32×16×32 =
        // 16384 blocks, and the hard maximum is 128×64×128.
        TALLY_MAX_WIDTH = BUILDER
                .comment("计数范围宽度（左右方向）的上限（格）。")
                .translation(KEY + "tally_board.max_width")
                .defineInRange("maxWidth", 32, 1, 128);

        TALLY_MAX_HEIGHT = BUILDER
                .comment("计数范围高度的上限（格）。")
                .translation(KEY + "tally_board.max_height")
                .defineInRange("maxHeight", 16, 1, 64);

        TALLY_MAX_DEPTH = BUILDER
                .comment("计数范围深度（前后方向）的上限（格）。")
                .translation(KEY + "tally_board.max_depth")
                .defineInRange("maxDepth", 32, 1, 128);

        BUILDER.pop();

        // Must run after every define and after all pushes are popped; the final handle fields
        // above are all assigned before this point.
        SPEC = BUILDER.build();
    }

    /**
     * Private so the class is never instantiated; it exposes only static members.
     */
    private Config() {}
}
