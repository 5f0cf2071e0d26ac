/*
 * Defines an abstract hostile mob base whose subclasses declare gaits, attacks and a spin by
 * overriding hook methods, while this class turns those declarations into tick timelines and
 * GeckoLib controllers. Each server tick, method_5773 advances the spin, combo, heavy and special
 * timelines, calls the frame and impact hooks, and syncs the spin phase through the tracked
 * DATA_SPIN_PHASE byte. Clients only read that byte and the controllers' states to pick
 * animations. The timelines are built lazily from the declared records and then cached, so later
 * changes to what those hooks return are not picked up. The boss bar, fight state and once-only
 * last words are driven from the AI step, the damage override and save/load.
 */
package net.jalvoto.valor_mobs.entity.valor_monster;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5134;
import net.jalvoto.rpgdialogue.murmur.MurmurManager;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Base GeckoLib monster: locomotion animations scaled to the measured speed,
 * timeline-driven melee, heavy, special and spin attacks, and an optional
 * boss bar with last words.
 */
public abstract class ValorMonster extends class_1588 implements GeoEntity {

    // ==========================================================
    // Controller and trigger names
    // ==========================================================

    public static final String BASE_CONTROLLER = "base_controller";
    /**
     * Names the controller that plays only triggered attack, combo and special animations; every
     * triggerAnim call in this class addresses it by this name.
     */
    public static final String ATTACK_CONTROLLER = "attack_controller";
    /**
     * Names the controller that is registered only when spinAttack() is non-null; it plays the
     * clip matching the synced spin phase.
     */
    public static final String SPIN_CONTROLLER = "spin_controller";

    /** The basic attack swing; the first blow of a combo. */
    public static final String ATTACK_TRIGGER = "attack";

    /** The heavy attack — see {@link HeavyAttack}. */
    public static final String ALT_ATTACK_TRIGGER = "attack_2";

    /** Combo blows trigger as {@code combo_N} (N >= 2); the first blow reuses {@link #ATTACK_TRIGGER}. */
    public static final String COMBO_TRIGGER = "combo_";

    // Transition length of the base (gait) controller.
    private static final int GAIT_TRANSITION_TICKS = 5;

    // Transition length of the attack controller while it is stopped; also
    // the blend padding added in front of every attack timeline.
    protected static final int ATTACK_TRANSITION_TICKS = 3;

    // Transition length of the spin controller.
    private static final int SPIN_TRANSITION_TICKS = 0;

    // Speed modifier for random strolling.
    private static final double STROLL_MODIFIER = 0.75;

    // Extra horizontal slack allowed on a blow's reach check.
    private static final double IMPACT_GRACE = 0.5;

    // Vanilla's walked distance advances 0.6 per block moved.
    private static final float MOVE_DIST_PER_BLOCK = 0.6f;

    // Follow range given to boss mobs.
    private static final double BOSS_FOLLOW_RANGE = 48.0;

    // Ticks a boss keeps its target after losing sight of it.
    private static final int BOSS_UNSEEN_MEMORY_TICKS = 1200;

    // Fraction of max health at or below which the mob says its last words.
    private static final float LAST_WORDS_AT = 0.25f;

    // Range within which the last words are heard.
    private static final double LAST_WORDS_EARSHOT = 20.0;

    // Save key for whether the last words were already said.
    private static final String LAST_WORDS_TAG = "ValorSaidLastWords";

    // ==========================================================
    // Shared animations
    // ==========================================================

    protected static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    protected static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");

    protected static final RawAnimation RUN = RawAnimation.begin().thenLoop("run");

    protected static final RawAnimation FLY = RawAnimation.begin().thenLoop("fly");

    /**
     * Registered under ATTACK_TRIGGER only when a subclass returns it from attackAnimation() or as
     * its first combo step's animation.
     */
    protected static final RawAnimation ATTACK = RawAnimation.begin()
            .then(ATTACK_TRIGGER, Animation.LoopType.PLAY_ONCE);
    /** Heavy attack slot. */
    protected static final RawAnimation ATTACK_2 = RawAnimation.begin()
            .then(ALT_ATTACK_TRIGGER, Animation.LoopType.PLAY_ONCE);
    protected static final RawAnimation GROUND_SMASH = RawAnimation.begin()
            .then("ground_smash", Animation.LoopType.PLAY_ONCE);
    /** Second blow of the basic-attack combo; declare it as a {@link ComboStep}. */
    protected static final RawAnimation ATTACK_2_CHAIN = RawAnimation.begin()
            .then("attack2", Animation.LoopType.PLAY_ONCE);
    /** Third blow of the combo — see {@link #ATTACK_2_CHAIN}. */
    protected static final RawAnimation ATTACK_3_CHAIN = RawAnimation.begin()
            .then("attack3", Animation.LoopType.PLAY_ONCE);

    /**
     * handleSpinAnimation chooses among these three one-shot clips from the synced phase:
     * starting, spinning and stopping in turn.
     */
    protected static final RawAnimation SPIN_START = RawAnimation.begin().thenPlay("spin_start");
    protected static final RawAnimation SPIN = RawAnimation.begin().thenPlay("spin");
    protected static final RawAnimation SPIN_STOP = RawAnimation.begin().thenPlay("spin_stop");

    /** The spin phase, synced to clients so they can play the matching animation. */
    private static final class_2940<Byte> DATA_SPIN_PHASE =
            class_2945.method_12791(ValorMonster.class, class_2943.field_13319);

    /**
     * A locomotion gait tied to the animation it plays.
     *
     * @param animation               looping clip to play
     * @param authoredBlocksPerSecond blocks/sec the clip travels at rate 1;
     *                                {@code 0} when the clip isn't scaled to speed
     * @param footfallDistance        blocks between successive footfalls;
     *                                {@code 0} keeps vanilla steps
     */
    public record Gait(RawAnimation animation, double authoredBlocksPerSecond, double footfallDistance) {

        /** A gait with an authored pace and vanilla footsteps. */
        public Gait(RawAnimation animation, double authoredBlocksPerSecond) {
            // Delegates with a footfall distance of 0, so method_5867 falls back to the super step
            // distance for this gait.
            this(animation, authoredBlocksPerSecond, 0.0);
        }

        /** An unscaled gait with vanilla footsteps. */
        public static Gait unscaled(RawAnimation animation) {
            // With both values 0, the gait tracker receives 0 as this gait's pace and footsteps
            // stay vanilla.
            return new Gait(animation, 0.0, 0.0);
        }
    }

    /**
     * Per-entity GeckoLib cache, handed back by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticked every tick in method_5773; its isMoving feeds currentGait, and its rateFor turns a
     * gait's authored pace into the base controller's playback rate.
     */
    private final GaitTracker gaitTracker = new GaitTracker();
    /** Null until {@link #registerAttackController} runs, which it skips for mobs without an attack. */
    @Nullable
    private AnimationController<ValorMonster> attackController;

    /** Null for mobs without a spin attack. */
    @Nullable
    private AnimationController<ValorMonster> spinController;

    /** Whether the gait was overridden by an attack or spin animation last frame. */
    private boolean gaitWasOverridden;

    // Built lazily from the declared attacks.
    @Nullable
    private ComboTimeline comboTimeline;
    /**
     * Cached like comboTimeline, but stays null while heavyAttack() returns null, so
     * heavyTimeline() asks the hook again on each call.
     */
    @Nullable
    private AttackTimeline heavyTimeline;
    /**
     * Filled on first call of specialTimelines(); its order matches specialAttacks(), so an index
     * names the same attack in both.
     */
    @Nullable
    private List<AttackTimeline> specialTimelines;
    /**
     * Stays null for mobs whose spinAttack() returns null; spinTimeline() then returns null and
     * tickSpin does nothing.
     */
    @Nullable
    private SpinTimeline spinTimeline;

    /** Built on first use for {@linkplain #boss() boss} mobs. */
    @Nullable
    private class_3213 bossBar;

    /**
     * Set once health first reaches the last-words threshold and saved under LAST_WORDS_TAG, so a
     * reloaded mob does not speak again.
     */
    private boolean saidLastWords;
    /**
     * Not saved; it turns true on the first qualifying hit, on target acquisition or via
     * beginFight, and nothing in this class sets it back to false.
     */
    private boolean fighting;

    /**
     * Neither timelines nor the boss bar are built here; each is created on first use.
     */
    public ValorMonster(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Starts the spin phase byte at NONE's ordinal, so a fresh mob reads as not spinning on
        // both sides.
        builder.method_56912(DATA_SPIN_PHASE, (byte) SpinTimeline.Phase.NONE.ordinal());
    }

    /** What the mob may say when it's almost dead; empty (the default) means nothing. */
    protected List<class_2561> lastWords() {
        return List.of();
    }

    /** Says one of {@link #lastWords()} once, when health drops low enough. */
    private void considerLastWords() {
        // The threshold is a quarter of max health: with a max of 200, the check passes once
        // health is 50 or lower. The flag is set before the list is read, so an empty list still
        // uses up the single chance.
        if (saidLastWords || method_6032() > method_6063() * LAST_WORDS_AT) {
            return;
        }
        saidLastWords = true;
        List<class_2561> words = lastWords();
        if (!words.isEmpty()) {
            // Picks one entry uniformly with the mob's own random source; MurmurManager is given
            // the LAST_WORDS_EARSHOT range of 20.
            MurmurManager.speak(this, words.get(field_5974.method_43048(words.size())), LAST_WORDS_EARSHOT);
        }
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10556(LAST_WORDS_TAG, saidLastWords);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // Restores the flag, so a mob loaded below the threshold stays silent if it had already
        // spoken.
        saidLastWords = tag.method_10577(LAST_WORDS_TAG);
    }

    // ==========================================================
    // Boss fight
    // ==========================================================

    /** Whether this mob is a boss with a boss bar; {@code false} by default. */
    protected boolean boss() {
        return false;
    }

    /** A {@linkplain #boss() boss} mob's boss bar colour. */
    protected class_1259.class_1260 bossBarColour() {
        return class_1259.class_1260.field_5784;
    }

    /** A boss's bar, built on first use; {@code null} for non-boss mobs. */
    @Nullable
    private class_3213 bossBar() {
        if (bossBar == null && boss()) {
            // The bar's title comes from method_5476, the same value method_5665 pushes on rename;
            // the chained method_5406(true) result is cast back to the bar type.
            bossBar = (class_3213) new class_3213(method_5476(), bossBarColour(), class_1259.class_1261.field_5795)
                    .method_5406(true);
            // A bar built after the fight began starts visible; one built earlier stays hidden
            // until enterFight shows it.
            bossBar.method_14091(fighting);
        }
        return bossBar;
    }

    /** Marks the fight as started and reveals the boss bar, once. */
    private void enterFight() {
        // Guarded so progress and visibility are set only on the first call; later progress
        // updates come from method_5958.
        if (fighting) {
            return;
        }
        fighting = true;
        class_3213 bar = bossBar();
        if (bar != null) {
            // Progress is health over max health, for example 150 of 200 gives 0.75.
            bar.method_5408(method_6032() / method_6063());
            bar.method_14091(true);
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // The fight starts only when super reports that the damage took effect and the source
        // yields an entity from method_5529; when that returns null, the bar is not revealed.
        boolean hurt = super.method_5643(source, amount);
        if (hurt && source.method_5529() != null) {
            enterFight();
        }
        return hurt;
    }

    /** Starts the fight of the given entity if it is a {@link ValorMonster}. */
    public static void beginFight(class_1297 entity) {
        // Entities that are not ValorMonster, including null, fail the pattern match and are
        // ignored.
        if (entity instanceof ValorMonster monster) {
            monster.enterFight();
        }
    }

    @Override
    public void method_5837(class_3222 player) {
        // For a boss, the first call builds the bar, so the player is registered with it even
        // while it is still hidden before the fight.
        super.method_5837(player);
        class_3213 bar = bossBar();
        if (bar != null) {
            bar.method_14088(player);
        }
    }

    @Override
    public void method_5742(class_3222 player) {
        // Mirrors method_5837, calling method_14089 on the same bar; non-boss mobs only run super.
        super.method_5742(player);
        class_3213 bar = bossBar();
        if (bar != null) {
            bar.method_14089(player);
        }
    }

    @Override
    public void method_5665(@Nullable class_2561 name) {
        // Runs after super so the bar title picks up the new display name.
        super.method_5665(name);
        class_3213 bar = bossBar();
        if (bar != null) {
            bar.method_5413(method_5476());
        }
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Reads the field instead of calling bossBar(), so removal never builds a bar only to
        // discard it; method_14094 runs before super.
        if (bossBar != null) {
            bossBar.method_14094();
        }
        super.method_5650(reason);
    }

    // ==========================================================
    // Configuration
    // ==========================================================

    /** The gait played while standing, and while moving if no other gait is declared. */
    protected abstract Gait idleGait();

    /** The gait while moving; {@code null} (the default) means the idle gait plays. */
    @Nullable
    protected Gait moveGait() {
        // Returning null here leaves currentGait on idleGait even while the mob moves, unless a
        // chase gait applies.
        return null;
    }

    /** The gait while moving and aggressive; {@code null} (the default) falls back to {@link #moveGait()}. */
    @Nullable
    protected Gait chaseGait() {
        return null;
    }

    @Nullable
    protected RawAnimation attackAnimation() {
        return null;
    }

    @Nullable
    protected RawAnimation altAttackAnimation() {
        return null;
    }

    /**
     * One blow of a combo chain.
     *
     * @param impactFrame ticks into the animation where the blow lands
     * @param lengthTicks the animation's playing length
     * @param linkFrame   tick at which the chain may link into the next blow;
     *                    {@code <= 0} means no link
     * @param reach       reach required to link into this blow;
     *                    {@code 0.0} means no reach gate
     */
    public record ComboStep(RawAnimation animation, int impactFrame, int lengthTicks, int linkFrame, double reach) {
    }

    /** A mob's combo chain, in order. Empty (the default) means one blow from {@link #attackAnimation()}. */
    protected List<ComboStep> comboSteps() {
        return List.of();
    }

    /** Ticks of recovery after a combo ends. */
    protected int attackRecoveryTicks() {
        return 6;
    }

    /**
     * One heavy blow.
     *
     * @param impactFrame   ticks into the animation where the blow lands
     * @param lengthTicks   the animation's playing length
     * @param cooldownTicks ticks before the heavy attack can start again
     */
    public record HeavyAttack(int impactFrame, int lengthTicks, int cooldownTicks) {
    }

    @Nullable
    protected HeavyAttack heavyAttack() {
        return null;
    }

    /**
     * An additional attack triggered on the attack controller.
     *
     * @param trigger the animation's trigger name, sent via {@link #triggerAnim}
     */
    public record SpecialAttack(String trigger, RawAnimation animation, int impactFrame, int lengthTicks,
                                int cooldownTicks) {
    }

    protected List<SpecialAttack> specialAttacks() {
        return List.of();
    }

    /**
     * A spinning attack driven by {@link SpinAttackGoal}.
     *
     * @param startTicks      duration of the start clip
     * @param revolutions     number of passes
     * @param revolutionTicks duration of one pass
     * @param stopTicks       duration of the stop clip
     * @param stopPassTick    tick of the stop clip at which a final pass fires
     * @param cooldownTicks   ticks before the spin can start again
     */
    public record SpinAttack(int startTicks, int revolutions, int revolutionTicks,
                             int stopTicks, int stopPassTick, int cooldownTicks) {
    }

    @Nullable
    protected SpinAttack spinAttack() {
        return null;
    }

    /** Multiplier on movement speed while spinning. */
    protected double spinSpeedModifier() {
        return STROLL_MODIFIER;
    }

    /** Target distance within which the spin may start. */
    protected double spinTriggerRange() {
        return 8.0;
    }

    /** Called on each spin pass; {@code plantingPass} marks the planting pass. */
    protected void onSpinPass(boolean plantingPass) {
    }

    /** Extra horizontal reach added to the attack box. */
    protected double extraAttackReach() {
        return 0.0;
    }

    // ==========================================================
    // Footfalls
    // ==========================================================

    /** The per-mob step sound; {@code null} (the default) plays only vanilla step sounds. */
    @Nullable
    protected class_3414 stepSound() {
        return null;
    }

    /** Volume of {@link #stepSound()}; {@code 1.0f} by default. */
    protected float stepSoundVolume() {
        return 1.0f;
    }

    /** Pitch of {@link #stepSound()}; {@code 1.0f} by default. */
    protected float stepSoundPitch() {
        return 1.0f;
    }

    @Override
    protected float method_5867() {
        // The next footfall point comes from the current gait, so changing gait mid-stride changes
        // the spacing at once.
        Gait gait = currentGait();
        double spacing = gait.footfallDistance();
        if (spacing <= 0.0) {
            return super.method_5867();
        }
        // Next footfall at the next multiple of the gait's spacing.
        double step = spacing * MOVE_DIST_PER_BLOCK;
        // Example: spacing 2.0 gives a step of 1.2; with field_5994 at 3.0, floor(2.5) + 1 = 3, so
        // the next footfall is at 3.6.
        return (float) ((Math.floor(this.field_5994 / step) + 1.0) * step);
    }

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        // Suppresses both vanilla and per-mob step sounds while the synced phase is not NONE;
        // clients read the same synced byte.
        if (isSpinning()) {
            return; // no footsteps while spinning
        }
        playFootfall(pos, state);
    }

    /** Plays the vanilla step sound plus {@link #stepSound()} for the given block. */
    protected void playFootfall(class_2338 pos, class_2680 state) {
        // Calls super directly, skipping the spin check in method_5712, so subclasses can play a
        // footfall mid-spin, for example from onSpinPass.
        super.method_5712(pos, state);
        class_3414 step = stepSound();
        if (step != null) {
            this.method_5783(step, stepSoundVolume(), stepSoundPitch());
        }
    }

    /** Plays a footfall on the block the mob stands on, if it isn't air. */
    protected void playFootfall() {
        // method_43260 supplies the block position for the step; an air state (method_26215) is
        // skipped, so nothing plays over empty space.
        class_2338 pos = this.method_43260();
        class_2680 state = this.method_37908().method_8320(pos);
        if (!state.method_26215()) {
            playFootfall(pos, state);
        }
    }

    // ==========================================================
    // Gaits + attacks
    // ==========================================================

    /** The gait playing right now: chase gait when moving aggressively, else move gait when moving, else idle. */
    protected Gait currentGait() {
        // Chase wins only if declared and method_6510 is true. A mob that declares only a chase
        // gait and is not aggressive shows its idle gait while moving.
        if (gaitTracker.isMoving()) {
            Gait chase = chaseGait();
            if (chase != null && method_6510()) {
                return chase;
            }

            Gait move = moveGait();
            if (move != null) {
                return move;
            }
        }
        return idleGait();
    }

    /** Playback rate of the base controller for the current gait. */
    public double gaitPlaybackRate() {
        // For unscaled gaits, rateFor receives 0; how it scales other paces is decided inside
        // GaitTracker.
        return gaitTracker.rateFor(currentGait().authoredBlocksPerSecond());
    }

    /** The declared chain, or a single blow read from {@link #attackAnimation()}. */
    private List<ComboStep> attackChain() {
        List<ComboStep> declared = comboSteps();
        if (!declared.isEmpty()) {
            return declared;
        }
        // A new list is made on each call. The single blow uses attackImpactFrame() and
        // attackLengthTicks(), both 0 by default, with no link and no reach gate.
        return List.of(new ComboStep(attackAnimation(), attackImpactFrame(), attackLengthTicks(), 0, 0.0));
    }

    /** Blend ticks in front of a combo step: only the first blow blends in. */
    private static int comboBlend(int step) {
        // Step 0 gets ATTACK_TRANSITION_TICKS of padding because the controller blends into it
        // from stopped; later blows follow with transition 0 (see holdAnimationSeams).
        return step == 0 ? ATTACK_TRANSITION_TICKS : 0;
    }

    private ComboTimeline comboTimeline() {
        if (comboTimeline == null) {
            List<ComboTimeline.Step> steps = new ArrayList<>();
            for (ComboStep step : attackChain()) {
                // steps.size() is the index of the step being added. For example, impact 10,
                // length 20 and link 15 at step 0 become 13, 23 and 18; the same values at step 1
                // stay 10, 20 and 15.
                int pad = comboBlend(steps.size());
                steps.add(new ComboTimeline.Step(
                        pad + step.impactFrame(),
                        pad + step.lengthTicks(),
                        step.linkFrame() > 0 ? pad + step.linkFrame() : 0));
            }
            // Recovery ticks are read only here; later return values of attackRecoveryTicks() are
            // ignored.
            comboTimeline = new ComboTimeline(steps, attackRecoveryTicks());
        }
        return comboTimeline;
    }

    @Nullable
    private AttackTimeline heavyTimeline() {
        HeavyAttack heavy = heavyAttack();
        if (heavy == null) {
            return null;
        }
        if (heavyTimeline == null) {
            // The lock covers the padding plus the clip: impact 12 and length 30 give an impact at
            // tick 15 and a lock of 33.
            heavyTimeline = new AttackTimeline(ATTACK_TRANSITION_TICKS + heavy.impactFrame(),
                    ATTACK_TRANSITION_TICKS + heavy.lengthTicks(), heavy.cooldownTicks());
        }
        return heavyTimeline;
    }

    private List<AttackTimeline> specialTimelines() {
        if (specialTimelines == null) {
            List<AttackTimeline> timelines = new ArrayList<>();
            for (SpecialAttack special : specialAttacks()) {
                // Uses the same padding as the heavy attack, since specials also trigger on the
                // attack controller.
                timelines.add(new AttackTimeline(ATTACK_TRANSITION_TICKS + special.impactFrame(),
                        ATTACK_TRANSITION_TICKS + special.lengthTicks(),
                        special.cooldownTicks()));
            }
            specialTimelines = timelines;
        }
        return specialTimelines;
    }

    private boolean specialSwinging() {
        // Any special in its swing makes canStartAttack false for every attack.
        for (AttackTimeline special : specialTimelines()) {
            if (special.isSwinging()) {
                return true;
            }
        }
        return false;
    }

    /** Is the {@code index}th entry of {@link #specialAttacks()} mid-swing? */
    protected boolean isSpecialSwinging(int index) {
        // The index must lie within specialAttacks(); otherwise List.get throws.
        return specialTimelines().get(index).isSwinging();
    }

    /** Can the {@code index}th special start? Its cooldown is over and no other attack is running. */
    protected boolean specialAttackReady(int index) {
        // canStartAttack already includes specialSwinging, so one special mid-swing blocks every
        // other special.
        return specialTimelines().get(index).canStart() && canStartAttack();
    }

    /** Starts the {@code index}th special attack with its declared cooldown. */
    protected boolean startSpecialAttack(int index) {
        return startSpecialAttack(index, specialAttacks().get(index).cooldownTicks());
    }

    /** Starts the {@code index}th special attack with the given cooldown instead of the declared one. */
    protected boolean startSpecialAttack(int index, int cooldownTicks) {
        if (!specialAttackReady(index)) {
            return false;
        }
        // The timeline starts before the animation trigger, using the given cooldown in place of
        // the declared one.
        specialTimelines().get(index).start(cooldownTicks);
        triggerAnim(ATTACK_CONTROLLER, specialAttacks().get(index).trigger());
        return true;
    }

    /** Can the {@linkplain #heavyAttack() heavy attack} start? */
    protected boolean heavyAttackReady() {
        AttackTimeline heavy = heavyTimeline();
        // With no heavy attack this is always false; unlike specialAttackReady, it does not
        // consult canStartAttack.
        return heavy != null && heavy.canStart();
    }

    @Nullable
    private SpinTimeline spinTimeline() {
        SpinAttack spin = spinAttack();
        if (spin == null) {
            return null;
        }
        if (spinTimeline == null) {
            spinTimeline = new SpinTimeline(spin.startTicks(), spin.revolutions(),
                    spin.revolutionTicks(), spin.stopTicks(), spin.stopPassTick(), spin.cooldownTicks());
        }
        return spinTimeline;
    }

    /** Can the {@linkplain #spinAttack() spin} start? Its cooldown is over and no attack is locked. */
    public boolean canStartSpin() {
        SpinTimeline spin = spinTimeline();
        // A spin cannot start while any combo, heavy or special attack is locked; isAttackLocked
        // is always false for mobs without attackAnimation().
        return spin != null && spin.canStart() && !isAttackLocked();
    }

    /** Starts the spin and syncs its phase. */
    public void startSpin() {
        SpinTimeline spin = spinTimeline();
        if (spin == null) {
            return;
        }
        spin.start();
        // Writes the phase immediately instead of waiting for tickSpin, so clients see the start
        // at once.
        field_6011.method_12778(DATA_SPIN_PHASE, (byte) spin.phase().ordinal());
    }

    /** The synced spin phase. */
    public SpinTimeline.Phase spinPhase() {
        // The byte is always a Phase ordinal written by this class; byId maps it back.
        return SpinTimeline.Phase.byId(field_6011.method_12789(DATA_SPIN_PHASE));
    }

    /** {@code true} in any spin phase other than {@code NONE}. */
    public boolean isSpinning() {
        return spinPhase() != SpinTimeline.Phase.NONE;
    }

    /** Can an attack start this tick? Not spinning, combo ready, and no heavy or special swing in progress. */
    public boolean canStartAttack() {
        AttackTimeline heavy = heavyTimeline();
        // Spinning blocks every attack, as do a combo that cannot start, a heavy swing and a
        // special swing.
        return !isSpinning() && comboTimeline().canStart()
                && (heavy == null || !heavy.isSwinging())
                && !specialSwinging();
    }

    /**
     * Starts the next attack: the heavy attack if it is ready, otherwise a
     * new combo.
     */
    public void startAttack() {
        AttackTimeline heavy = heavyTimeline();
        // The heavy attack wins whenever its own timeline can start; canStartAttack is not
        // consulted here. Mobs without a heavy attack always start a combo.
        if (heavy != null && heavy.canStart()) {
            heavy.start();
            triggerAnim(ATTACK_CONTROLLER, ALT_ATTACK_TRIGGER);
            return;
        }
        // The blow count is planned before the first trigger; the first blow always uses
        // ATTACK_TRIGGER, and later blows use combo_N from tickCombo.
        comboTimeline().start(planComboBlows());
        triggerAnim(ATTACK_CONTROLLER, ATTACK_TRIGGER);
    }

    /**
     * How many blows a fresh combo plans.
     * Default: 1..{@link ComboTimeline#length()}, uniform.
     */
    protected int planComboBlows() {
        // Example: a three-step chain gives 1, 2 or 3 with equal chance; a single-blow chain
        // always gives 1.
        return 1 + field_5974.method_43048(comboTimeline().length());
    }

    /**
     * Called when the combo reaches a link. {@code true} advances to the
     * {@code next} blow; it requires a living target within that blow's reach.
     */
    protected boolean pressCombo(int next) {
        class_1309 target = method_5968();
        // A missing or dead target stops the chain at the link, so the combo then ends once spent.
        if (target == null || !target.method_5805()) {
            return false;
        }
        List<ComboStep> chain = attackChain();
        // An index past the chain's end refuses the advance.
        if (next >= chain.size()) {
            return false;
        }
        double reach = chain.get(next).reach();
        if (reach <= 0.0) {
            return true; // no reach gate
        }

        // Reach is doubled and IMPACT_GRACE added, then squared against method_5858: reach 1.5
        // gives 3.5, so values up to 12.25 pass.
        double covered = reach * 2.0 + IMPACT_GRACE;
        return method_5858(target) <= covered * covered;
    }

    /** Is the current blow the last planned one? */
    public boolean isFinalComboBlow() {
        // The answer depends on the blow count that planComboBlows chose when the combo started.
        return comboTimeline().isLastPlanned();
    }

    /** {@code true} (the default) pins movement while an attack is locked. */
    protected boolean attackPins() {
        return true;
    }

    /** Is any combo, heavy or special attack still locked? Always {@code false} without an attack animation. */
    public boolean isAttackLocked() {
        // Returns before any timeline is built, so for mobs without attackAnimation() even heavy
        // or special timelines never count as locked.
        if (attackAnimation() == null) {
            return false;
        }

        AttackTimeline heavy = heavyTimeline();
        if (comboTimeline().isLocked() || (heavy != null && heavy.isLocked())) {
            return true;
        }

        for (AttackTimeline special : specialTimelines()) {
            if (special.isLocked()) {
                return true;
            }
        }
        return false;
    }

    // ==========================================================
    // Hit windows
    // ==========================================================

    @Override
    protected class_238 method_53511() {
        double extra = extraAttackReach();
        // Grows only x and z by the extra reach; a value of 0 or less keeps super's box unchanged.
        return extra <= 0.0 ? super.method_53511() : super.method_53511().method_1009(extra, 0.0, extra);
    }

    /** Lands a blow on the target if it is within the attack box plus a grace. */
    protected void onAttackImpact(int step) {
        class_1309 target = method_5968();
        // Grows the attack box by another IMPACT_GRACE on x and z and calls method_6121 only if it
        // intersects the target's box; this default ignores step.
        if (target != null
                && method_53511().method_1009(IMPACT_GRACE, 0.0, IMPACT_GRACE).method_994(target.method_5829())) {
            method_6121(target);
        }
    }

    protected void onHeavyAttackImpact() {
        // Heavy blows reuse the combo impact check, passing step 0.
        onAttackImpact(0);
    }

    /** Called every tick of a combo blow with the frame into its animation. */
    protected void onAttackFrame(int step, int frame) {
    }

    /** Called every tick of the heavy attack with the frame into its animation. */
    protected void onHeavyAttackFrame(int frame) {
    }

    protected void onSpecialAttackImpact(int index) {
    }

    protected void onSpecialAttackFrame(int index, int frame) {
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The base controller always exists; its rate is read through gaitPlaybackRate, so
        // playback follows whichever gait is current.
        controllers.add(new GaitAnimationController<>(this, BASE_CONTROLLER, GAIT_TRANSITION_TICKS,
                this::handleGaitAnimation, ValorMonster::gaitPlaybackRate));
        registerAttackController(controllers);
        if (spinAttack() != null) {
            // spinController is set only here, so gaitOverridden ignores spin if spinAttack()
            // returned null at registration.
            spinController = new AnimationController<>(this, SPIN_CONTROLLER, SPIN_TRANSITION_TICKS,
                    this::handleSpinAnimation);
            controllers.add(spinController);
        }
    }

    /** Skipped for mobs with neither an attack nor an alternate attack animation. */
    private void registerAttackController(AnimatableManager.ControllerRegistrar controllers) {
        List<ComboStep> chain = comboSteps();
        // With declared combo steps, the first step's animation takes the ATTACK_TRIGGER slot and
        // attackAnimation() is not consulted.
        RawAnimation attack = chain.isEmpty() ? attackAnimation() : chain.get(0).animation();
        RawAnimation altAttack = altAttackAnimation();
        if (attack == null && altAttack == null) {
            return;
        }

        // Plays only triggered animations.
        AnimationController<ValorMonster> attackController = new AnimationController<>(this, ATTACK_CONTROLLER,
                ATTACK_TRANSITION_TICKS, state -> PlayState.STOP);
        if (attack != null) {
            attackController.triggerableAnim(ATTACK_TRIGGER, attack);
        }
        if (altAttack != null) {
            attackController.triggerableAnim(ALT_ATTACK_TRIGGER, altAttack);
        }
        // Combo blows trigger as combo_N — see COMBO_TRIGGER.
        for (int i = 1; i < chain.size(); i++) {
            // Index i registers as combo_(i+1), so the second step is combo_2, matching the name
            // tickCombo builds from step() + 1 after advancing.
            attackController.triggerableAnim(COMBO_TRIGGER + (i + 1), chain.get(i).animation());
        }
        for (SpecialAttack special : specialAttacks()) {
            // Each special registers under its own trigger, the same name startSpecialAttack
            // sends.
            attackController.triggerableAnim(special.trigger(), special.animation());
        }
        // Kept so holdAnimationSeams and gaitOverridden can read the controller's state.
        this.attackController = attackController;
        controllers.add(attackController);
    }

    /**
     * Blends into an attack only from a stopped controller; while an attack
     * plays, the next one follows without a transition.
     */
    private void holdAnimationSeams() {
        if (attackController != null) {
            // Example: from stopped, a basic attack blends in over 3 ticks; when combo_2 fires
            // while the attack still plays, the transition is 0, matching comboBlend's zero
            // padding for later steps.
            // A blow triggered this tick has already turned the controller from stopped to
            // transitioning, so only a running controller drops the blend.
            attackController.transitionLength(
                    attackController.getAnimationState() != AnimationController.State.RUNNING
                            ? ATTACK_TRANSITION_TICKS : 0);
        }
    }

    private boolean gaitOverridden() {
        // Any attack or spin controller that is not STOPPED counts as overriding the gait.
        return (attackController != null
                && attackController.getAnimationState() != AnimationController.State.STOPPED)
                || (spinController != null
                && spinController.getAnimationState() != AnimationController.State.STOPPED);
    }

    // Resets the gait animation once, when an attack or spin animation
    // stops overriding it.
    protected PlayState handleGaitAnimation(AnimationState<ValorMonster> state) {
        boolean overridden = gaitOverridden();
        // The reset happens only on the change from overridden to free, so the gait clip restarts
        // once after an attack, not every frame.
        if (gaitWasOverridden && !overridden) {
            state.getController().forceAnimationReset();
        }
        gaitWasOverridden = overridden;
        // Always continues; the clip is chosen anew each frame from currentGait.
        return state.setAndContinue(currentGait().animation());
    }

    protected PlayState handleSpinAnimation(AnimationState<ValorMonster> state) {
        return switch (spinPhase()) {
            case STARTING -> state.setAndContinue(SPIN_START);
            case SPINNING -> state.setAndContinue(SPIN);
            case STOPPING -> state.setAndContinue(SPIN_STOP);
            case NONE -> PlayState.STOP;
        };
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Runs on both sides before the client return, so the gait tracker has movement data where
        // animations play.
        gaitTracker.tick(this);

        // Also runs on both sides, because the transition length must be set on the side that
        // plays the animations.
        holdAnimationSeams();

        if (this.method_37908().method_8608()) {
            return; // timelines run on the server only
        }

        // The spin ticks even for mobs without attackAnimation(); the attack timelines below do
        // not.
        tickSpin();

        if (attackAnimation() == null) {
            return;
        }

        tickCombo();

        AttackTimeline heavy = heavyTimeline();
        if (heavy != null) {
            // tick returns true only on the impact tick; the frame hook below still runs on that
            // tick, before the impact hook.
            boolean heavyImpact = heavy.tick();

            // Frames count from the clip's start: with padding 3, timeline tick 3 is frame 0 and
            // ticks 0 to 2 fire no frame hook.
            int heavyFrame = heavy.currentTick() - ATTACK_TRANSITION_TICKS;
            if (heavyFrame >= 0) {
                onHeavyAttackFrame(heavyFrame);
            }

            if (heavyImpact) {
                onHeavyAttackImpact();
            }
        }

        List<AttackTimeline> specials = specialTimelines();
        for (int i = 0; i < specials.size(); i++) {
            AttackTimeline special = specials.get(i);
            boolean impact = special.tick();

            int frame = special.currentTick() - ATTACK_TRANSITION_TICKS;
            if (special.currentTick() >= 0 && frame >= 0) {
                onSpecialAttackFrame(i, frame);
            }

            if (impact) {
                onSpecialAttackImpact(i);
            }

        }
    }

    private void tickCombo() {
        ComboTimeline combo = comboTimeline();
        boolean impact = combo.tick();

        int step = combo.step();
        // A negative step means no combo is running, and frame becomes -1. Step 0 at timeline tick
        // 5 gives frame 2; later steps have no padding, so their tick is the frame.
        int frame = step < 0 ? -1 : combo.currentTick() - comboBlend(step);

        if (step >= 0 && frame >= 0) {
            onAttackFrame(step, frame);
        }

        if (impact) {
            // The impact hook fires before the link check of the same tick.
            onAttackImpact(step);
        }

        // At a link, advance to the next blow if it can land; otherwise end
        // the combo once it is spent.
        if (combo.atLink() && pressCombo(combo.nextStep())) {
            combo.advance();
            // Triggers with the index step() now reports, so index 1 plays combo_2.
            triggerAnim(ATTACK_CONTROLLER, COMBO_TRIGGER + (combo.step() + 1));
        } else if (combo.spent()) {
            combo.end();
        }
    }

    private void tickSpin() {
        SpinTimeline spin = spinTimeline();
        if (spin == null) {
            return;
        }
        boolean pass = spin.tick();

        SpinTimeline.Phase phase = spin.phase();
        // Writes only when the phase changes, so the tracked byte is set on transitions rather
        // than every tick.
        if (spinPhase() != phase) {
            field_6011.method_12778(DATA_SPIN_PHASE, (byte) phase.ordinal());
        }

        if (pass) {
            // isPlantingPass is read after tick, on the tick the pass fires.
            onSpinPass(spin.isPlantingPass());
        }
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        // Acquiring a target starts the fight.
        if (method_5968() != null) {
            enterFight();
        }
        // Progress refreshes every AI step while the bar exists, even before it is shown.
        class_3213 bar = bossBar();
        if (bar != null) {
            bar.method_5408(method_6032() / method_6063());
        }
        // Checked every AI step; once the flag is set, the call returns at once.
        considerLastWords();
        // Pinning applies only while an attack is locked and attackPins() is true.
        if (!isAttackLocked() || !attackPins()) {
            return;
        }
        // Stops navigation, aims the move control at the current position with speed 0, and zeroes
        // method_5930 and method_5938, so the mob stays put for the whole lock.
        method_5942().method_6340();

        method_5962().method_6239(this.method_23317(), this.method_23318(), this.method_23321(), 0.0);
        method_5930(0.0F);
        method_5938(0.0F);
        this.method_18800(0.0, this.method_18798().field_1351, 0.0); // horizontal only: keep falling
    }

    @Override
    protected void method_5959() {
        // Movement goals come first; for bosses, the attribute from method_5996(field_23717), if
        // present, then gets a base of 48.
        registerMovementGoals();
        if (boss()) {
            class_1324 followRange = method_5996(class_5134.field_23717);
            if (followRange != null) {
                followRange.method_6192(BOSS_FOLLOW_RANGE);
            }
        }

        // Targets class_1657 entities with the constructor flag true; bosses keep an unseen target
        // for 1200 ticks.
        class_1400<class_1657> targeting = new class_1400<>(this, class_1657.class, true);
        if (boss()) {
            targeting.method_6330(BOSS_UNSEEN_MEMORY_TICKS);
        }

        // Targeting sits alone at priority 0 in field_6185.
        this.field_6185.method_6277(0, targeting);
    }

    /**
     * Override for custom movement goals. The spin goal sits at priority 1,
     * above the melee goal at priority 2.
     */
    protected void registerMovementGoals() {
        // Priority 0 puts this above spin at 1 and melee at 2.
        this.field_6201.method_6277(0, new class_1347(this));
        if (spinAttack() != null) {
            this.field_6201.method_6277(1, new SpinAttackGoal(this, spinSpeedModifier(), spinTriggerRange()));
        }

        // With attackAnimation(), the timed goal drives attacks through the timelines; without it,
        // class_1366 is used with the flag true.
        this.field_6201.method_6277(2, attackAnimation() != null
                ? new TimedMeleeAttackGoal(this, chaseSpeedModifier())
                : new class_1366(this, chaseSpeedModifier(), true));
        // Strolling runs at STROLL_MODIFIER, 0.75, below the default chase modifier of 1.0.
        this.field_6201.method_6277(3, new class_1394(this, STROLL_MODIFIER));
        // Priorities 4 and 5 add the class_1361 goal with range 8 and the class_1376 goal.
        this.field_6201.method_6277(4, new class_1361(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(5, new class_1376(this));
    }

    /** Multiplier on AI movement speed while chasing. */
    protected double chaseSpeedModifier() {
        return 1.0;
    }

    /** Ticks into {@link #attackAnimation()} where the single-blow attack lands. */
    protected int attackImpactFrame() {
        // The default 0 puts the single blow's impact at padded tick 3, the first tick after the
        // blend.
        return 0;
    }

    /** How long {@link #attackAnimation()} plays once triggered, in ticks. */
    protected int attackLengthTicks() {
        // The default 0 gives the single blow a timeline length of 3, only the blend padding.
        return 0;
    }
}
