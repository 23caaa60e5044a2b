// Stand-in for Minecraft 1.21.1's BlockStateProperties: the shared vanilla block state properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final BooleanProperty OPEN = BooleanProperty.create("open"), POWERED = BooleanProperty.create("powered"),
            IN_WALL = BooleanProperty.create("in_wall"), NORTH = BooleanProperty.create("north"), EAST = BooleanProperty.create("east"),
            SOUTH = BooleanProperty.create("south"), WEST = BooleanProperty.create("west");
    public static final DirectionProperty HORIZONTAL_FACING = DirectionProperty.create("facing", Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
    public static final IntegerProperty AGE_7 = IntegerProperty.create("age", 0, 7), STAGE = IntegerProperty.create("stage", 0, 1),
            MOISTURE = IntegerProperty.create("moisture", 0, 7), LEVEL_HONEY = IntegerProperty.create("honey_level", 0, 5);
}
