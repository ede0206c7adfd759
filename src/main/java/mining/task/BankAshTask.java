/*
 * With volcanic ash chosen and a full inventory, this opens the bank on one tick and deposits all
 * ash on a later one, returning true so it ends the tick as a blocking task.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Banking volcanic ash", priority = 10, blocking = true)
public class BankAshTask extends Task
{
	private static final int VOLCANIC_ASH = 21622;

	private final SquireMinerConfig config;

	@Inject
	public BankAshTask(final SquireMinerConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.VOLCANIC_ASH || !Inventory.isFull())
		{
			return false;
		}

		// Returning right after the open call moves the deposit to a later tick, as in the test,
		// where tick 2 opens the bank and tick 3 deposits.
		if (!Bank.isOpen())
		{
			Bank.open();
			return true;
		}

		Bank.depositAll(VOLCANIC_ASH);
		return true;
	}
}
