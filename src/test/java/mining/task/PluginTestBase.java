package mining.task;

import example.MinerExample;

import gg.normetro.mining.SquireMiner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.client.config.ConfigManager;

import org.junit.jupiter.api.AfterEach;

/** Starts SquireMiner the way the example does, on a world written in the example's format. */
abstract class PluginTestBase
{
	final Client client = new Client();
	final ConfigManager configManager = new ConfigManager();
	MinerExample host;

	void world(String... lines)
	{
		MinerExample.readWorld(Arrays.asList(lines), client, configManager);
	}

	SquireMiner start()
	{
		host = new MinerExample(client, configManager);
		host.getMiner().startUp();
		return host.getMiner();
	}

	/** Starts an activity with run on, on the given world lines. */
	SquireMiner start(String activity, String... lines)
	{
		world("config activity " + activity, "run 100 on");
		world(lines);
		return start();
	}

	void tick(int count)
	{
		host.tick(count);
	}

	void post(Object event)
	{
		host.getEventBus().post(event);
	}

	/** The log lines, without the mark of whether an action text was given. */
	List<String> calls()
	{
		return client.log.stream().map(line -> line.replaceFirst(" \\((no )?action text\\)", "")).collect(Collectors.toList());
	}

	/** The calls that one task made. */
	List<String> actions(String taskName)
	{
		return calls().stream().filter(line -> line.contains("[" + taskName + "]")).collect(Collectors.toList());
	}

	<T> T task(Class<T> type)
	{
		return host.getMiner().getTasks().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
	}

	@AfterEach
	void stop()
	{
		if (host != null && !host.getMiner().getTasks().isEmpty())
		{
			host.getMiner().shutDown();
		}
	}
}
