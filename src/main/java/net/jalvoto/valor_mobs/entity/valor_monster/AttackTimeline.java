/*
 * Runs one attack stage as a counter that must be advanced once per game tick through tick(),
 * alongside a cooldown that start() resets. A tick value of -1 means idle, and a stage runs from 0
 * through max(impactTick, lockTicks) before returning to idle.
 */
package net.jalvoto.valor_mobs.entity.valor_monster;

/**
 * One cycle: impact lands on {@code impactTick} and the mover stays rooted while the
 * stage tick is below {@code lockTicks}; the cooldown counts down from the start.
 */
public final class AttackTimeline {
    private final int impactTick;
    private final int lockTicks;
    private final int cooldownTicks;

    /**
     * Stage tick consumed by the last tick() call; isLocked reads it, so the lock follows ticks
     * already processed.
     */
    private int tick = -1;
    private int lastTick = -1;
    private int cooldown;

    public AttackTimeline(int impactTick, int lockTicks, int cooldownTicks) {
        this.impactTick = impactTick;
        this.lockTicks = lockTicks;
        this.cooldownTicks = cooldownTicks;
    }

    public boolean canStart() {
        return tick < 0 && cooldown <= 0;
    }

    public void start() {
        start(cooldownTicks);
    }

    /** Start one stage with the given cooldown. */
    public void start(int cooldownTicks) {
        tick = 0;
        lastTick = -1;
        cooldown = cooldownTicks;
    }

    /** The stage tick the last {@link #tick()} advanced from (-1 when idle or before a stage's first tick). */
    public int currentTick() {
        return lastTick;
    }

    /** True anywhere inside a running stage. */
    public boolean isSwinging() {
        return tick >= 0;
    }

    public boolean isLocked() {
        return tick >= 0 && lastTick < lockTicks;
    }

    /** @return true exactly on the impact tick */
    public boolean tick() {
        // The cooldown also counts down during a stage and may expire before it ends, yet canStart
        // still waits for idle.
        if (cooldown > 0) cooldown--;
        if (tick < 0) {
            lastTick = -1;
            return false;
        }
        lastTick = tick;
        boolean impact = tick == impactTick;
        tick++;
        // With impactTick 5 and lockTicks 8, the sixth call returns true and the ninth call ends
        // the stage.
        if (tick > Math.max(impactTick, lockTicks)) tick = -1;
        return impact;
    }
}
