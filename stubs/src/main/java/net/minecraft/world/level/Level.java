// Stand-in for Minecraft 1.21.1's Level: blocks (air by default), block entities and entities in maps a client view shares.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class Level implements LevelAccessor {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final List<Entity> entities;
    private final long[] gameTime;

    protected Level(@Nullable Level shareWith, boolean isClientSide) {
        this.isClientSide = isClientSide;
        blocks = shareWith == null ? new HashMap<>() : shareWith.blocks;
        blockEntities = shareWith == null ? new LinkedHashMap<>() : shareWith.blockEntities;
        entities = shareWith == null ? new ArrayList<>() : shareWith.entities;
        gameTime = shareWith == null ? new long[1] : shareWith.gameTime;
    }

    @Override public RandomSource getRandom() { return random; }
    @Override public long getGameTime() { return gameTime[0]; }
    protected void advanceGameTime() { gameTime[0]++; }
    /**
     * Always null, even for a server-side level, unlike Minecraft, where a server level returns
     * its server.
     */
    @Nullable @Override public MinecraftServer getServer() { return null; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    /**
     * Every position counts as loaded, with no build-height or chunk check.
     */
    public boolean isLoaded(BlockPos pos) { return true; }
    public boolean mayInteract(Player player, BlockPos pos) { return true; }

    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Override public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        old.onRemove(this, pos, state, false);
        if (state.getBlock() instanceof EntityBlock eb) {
            BlockEntity be = getBlockEntity(pos);
            if (be != null && be.getType().isValid(state)) be.setBlockState(state);
            else if ((be = eb.newBlockEntity(pos, state)) != null) setBlockEntity(be);
        } else removeBlockEntity(pos);
        // Unlike Minecraft, neither the new state's onPlace nor the neighbours' neighborChanged is
        // called, and shape updates recurse with no depth limit.
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) for (Direction d : Direction.values()) {
            BlockPos np = pos.relative(d);
            BlockState ns = getBlockState(np), updated = ns.updateShape(d.getOpposite(), state, this, np, pos);
            if (updated == ns) continue;
            // Always drops and runs on client-side levels too, whereas Minecraft destroys only on
            // the server and skips drops when flag 32 is set.
            if (updated.isAir()) destroyBlock(np, true, null); else setBlock(np, updated, flags & ~33);
        }
        return true;
    }

    /**
     * isMoving is ignored; Minecraft adds its moved-by-piston flag for it.
     */
    @Override public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL); }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock) Block.dropResources(state, this, pos, getBlockEntity(pos), entity, ItemStack.EMPTY);
        // No break particles, sound or block-destroy game event, unlike Minecraft's destroyBlock.
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
    }

    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos);
        return be == null || be.isRemoved() ? null : be;
    }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        be.clearRemoved();
        BlockEntity old = blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) old.setRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState state = getBlockState(be.getBlockPos());
            if (be.isRemoved() || !(state.getBlock() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.getTicker(this, state, (BlockEntityType) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
    }

    /**
     * Empty, so no client is told of the change.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public List<Entity> getAllEntities() { return List.copyOf(entities); }
    public List<? extends Player> players() { return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList(); }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    protected void removeRemovedEntities() { entities.removeIf(Entity::isRemoved); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> getEntities(EntityType<T> type, AABB box, Predicate<? super T> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e.getType() == type && filter.test((T) e)).stream().map(e -> (T) e).toList();
    }

    public boolean isUnobstructed(BlockState state, BlockPos pos, CollisionContext ctx) {
        VoxelShape shape = state.getCollisionShape(this, pos, ctx).move(pos.getX(), pos.getY(), pos.getZ());
        for (Entity e : entities) {
            // Only living entities block placement here; Minecraft counts every entity that blocks
            // building, such as boats.
            if (!(e instanceof LivingEntity) || e.isRemoved() || ctx instanceof CollisionContext.Of o && o.entity() == e) continue;
            for (AABB b : shape.toAabbs()) if (b.intersects(e.getBoundingBox())) return false;
        }
        return true;
    }

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, @Nullable C context) {
        return cap.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    // Own: how many particles this level has shown; nothing draws them.
    public int particles;
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { particles++; }
    public void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, Vec3 pos) {}
    public void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, BlockPos pos) {}
    public void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) {}
}
