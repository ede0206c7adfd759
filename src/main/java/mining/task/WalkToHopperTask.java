package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Walking to hopper", priority = 10, blocking = true)
public class WalkToHopperTask extends MiningTaskBase
{
    private static int[] intConstants;
    
    @Inject
    public WalkToHopperTask(final SquireMinerConfig config, final SquireMiner miner, final MiningStateTracker stateTracker) {
        super(config, miner, stateTracker);
    }
    
    @Override
    public boolean doMining() {
        if (!mineContext.shouldDropItems()) {
            return WalkToHopperTask.intConstants["".length()] != 0;
        }
        if (!mineContext.canReachHopper()) {
            return WalkToHopperTask.intConstants["".length()] != 0;
        }
        final Player me = Players.getLocal();
        if (me == null) {
            return WalkToHopperTask.intConstants["".length()] != 0;
        }
        if (Dialog.isOpen() && Dialog.canContinue()) {
            Dialog.continueSpace();
        }
        final TileObject target = this.findNextTarget();
        if (target == null) {
            return WalkToHopperTask.intConstants["".length()] != 0;
        }
        if (target.distanceTo(me.getWorldLocation()) < WalkToHopperTask.intConstants[" ".length()]) {
            return WalkToHopperTask.intConstants["".length()] != 0;
        }
        if (Movement.shouldWalk()) {
            Movement.walkTo(target);
        }
        return WalkToHopperTask.intConstants["  ".length()] != 0;
    }
    
    static {
        initIntConstants();
    }
    
    private static void initIntConstants() {
        WalkToHopperTask.intConstants = new int[3];
        WalkToHopperTask.intConstants[0] = (0x71 ^ 0xc ^ (0x97 ^ 0xb6)) & (" ".length() ^ (0x25 ^ 0x78) ^ -" ".length());
        WalkToHopperTask.intConstants[" ".length()] = "   ".length();
        WalkToHopperTask.intConstants["  ".length()] = " ".length();
    }
}
