// Stand-in for Minecraft 1.21.1's Entity: position, rotation, level, ticking, removal and save/load to a CompoundTag.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private static int nextId;
    private final EntityType<?> type;
    private Level level;
    private final int id = ++nextId;
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private double x, y, z, dx, dy, dz;
    private float yRot, xRot;
    public int tickCount;
    @Nullable private RemovalReason removalReason;
    private boolean shiftKeyDown;
    @Nullable private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getEyeY() { return y + getEyeHeight(); }
    public float getEyeHeight() { return type.getHeight() * 0.85F; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); setYRot(yRot); setXRot(xRot); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    public void setDeltaMovement(double dx, double dy, double dz) { this.dx = dx; this.dy = dy; this.dz = dz; }
    public AABB getBoundingBox() { double w = type.getWidth() / 2; return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w); }
    public double distanceToSqr(double px, double py, double pz) { double a = x - px, b = y - py, c = z - pz; return a * a + b * b + c * c; }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    /**
     * Minecraft's Entity.tick does not move the entity. Here any delta movement is applied, then
     * scaled by 0.6 and zeroed once it is tiny.
     */
    public void tick() {
        tickCount++;
        if (dx != 0 || dy != 0 || dz != 0) {
            setPos(x + dx, y + dy, z + dz);
            dx *= 0.6; dy *= 0.6; dz *= 0.6;
            if (dx * dx + dy * dy + dz * dz < 1.0E-6) setDeltaMovement(0, 0, 0);
        }
    }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public boolean isAlive() { return removalReason == null; }
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { removalReason = reason; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    /**
     * These methods, along with both gameEvent methods and playSound, do nothing here. Minecraft
     * dismounts riders, emits game events and plays sounds.
     */
    public void stopRiding() {}
    public void ejectPassengers() {}
    public void gameEvent(Holder<GameEvent> event) {}
    public void gameEvent(Holder<GameEvent> event, @Nullable Entity cause) {}
    public void playSound(SoundEvent sound, float volume, float pitch) {}
    public boolean hasInfiniteMaterials() { return false; }

    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    @Nullable public ItemEntity spawnAtLocation(ItemLike item) { return spawnAtLocation(new ItemStack(item), 0.0F); }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide) return null;
        ItemEntity e = new ItemEntity(level, x, y + yOffset, z, stack);
        e.setDefaultPickUpDelay();
        level.addFreshEntity(e);
        return e;
    }

    /**
     * Samples the look ray every 0.05 blocks and ignores partialTick and fluids, unlike
     * Minecraft's exact clip, so block corners can be skipped. The face points back toward the
     * last empty cell, or is UP otherwise.
     */
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        double f = Math.toRadians(xRot), g = Math.toRadians(-yRot);
        Vec3 dir = new Vec3(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
        Vec3 eye = new Vec3(x, getEyeY(), z);
        BlockPos prev = BlockPos.containing(eye.x, eye.y, eye.z);
        for (double t = 0; t <= distance; t += 0.05) {
            Vec3 p = new Vec3(eye.x + dir.x * t, eye.y + dir.y * t, eye.z + dir.z * t);
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            if (!level.getBlockState(pos).isAir()) {
                Direction face = Direction.UP;
                for (Direction d : Direction.values()) if (pos.relative(d).equals(prev)) face = d;
                return new BlockHitResult(p, face, pos, false);
            }
            prev = pos;
        }
        Vec3 end = new Vec3(eye.x + dir.x * distance, eye.y + dir.y * distance, eye.z + dir.z * distance);
        return BlockHitResult.miss(end, Direction.UP, BlockPos.containing(end.x, end.y, end.z));
    }

    @Nullable public String getEncodeId() { return this instanceof Player ? null : EntityType.getKey(type).toString(); }

    public boolean save(CompoundTag tag) {
        String id = getEncodeId();
        // Killed entities are not saved but discarded ones are. In Minecraft, neither removal
        // reason lets save write the entity.
        if (id == null || isRemoved() && removalReason != RemovalReason.DISCARDED) return false;
        tag.putString("id", id);
        saveWithoutId(tag);
        return true;
    }

    /**
     * Writes only Pos and NeoForgeData. Minecraft also saves UUID, rotation and motion, so an
     * entity reloaded here gets a new random UUID.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        ListTag pos = new ListTag();
        pos.add(DoubleTag.valueOf(x)); pos.add(DoubleTag.valueOf(y)); pos.add(DoubleTag.valueOf(z));
        tag.put("Pos", pos);
        if (persistentData != null) tag.put("NeoForgeData", persistentData.copy());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
        if (pos.size() == 3) setPos(((DoubleTag) pos.get(0)).getAsDouble(), ((DoubleTag) pos.get(1)).getAsDouble(), ((DoubleTag) pos.get(2)).getAsDouble());
        if (tag.contains("NeoForgeData", Tag.TAG_COMPOUND)) persistentData = tag.getCompound("NeoForgeData").copy();
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}

    @Override public String toString() { return getClass().getSimpleName() + "[" + BuiltInRegistries.ENTITY_TYPE.getKey(type) + " " + id + " at " + x + ", " + y + ", " + z + "]"; }

    public enum RemovalReason { KILLED, DISCARDED }
}
