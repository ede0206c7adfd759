/*
 * Main wires one shared Client, ConfigManager, EventBus and OverlayManager into a Guice injector
 * together with a single SquireMiner, and every task created from that injector sees those same
 * objects. The run goes in a fixed order: readWorld fills the client and config, the constructor
 * builds the injector, startUp creates the tasks, and tick advances the game. After the ticks,
 * main reads the results back from client.log and from the overlays the plug-in registered. The
 * tests in PluginTestBase reuse the constructor, readWorld and tick in the same order.
 */
package example;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.mining.SquireMiner;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.Static;

/**
 * The host's part and no more: builds the injector as the client does, reads a world file, starts
 * SquireMiner, posts game ticks and the world's chat messages, prints the log and the info box, then
 * stops the plug-in.
 * Usage: MinerExample WORLD_FILE [TICKS]
 */
public final class MinerExample
{
	/**
	 * The game state that readWorld fills and tick advances; the injector binds this same object,
	 * so tasks read what the world file wrote.
	 */
	private final Client client;
	private final EventBus eventBus = new EventBus();
	private final OverlayManager overlayManager = new OverlayManager();
	private final SquireMiner miner = new SquireMiner();
	private final Injector injector;

	public MinerExample(Client client, ConfigManager configManager)
	{
		this.client = client;
		// Registers the client with Static before any task can run, so the static game API the
		// tasks call has a client to work on.
		Static.setClient(client);
		// toInstance hands Guice the objects already created here instead of letting it build new
		// ones, so the host and the plug-in share one bus and one overlay manager. Guice injects
		// the miner's @Inject fields (injector, bus, client) while it builds the injector, which
		// is why startUp only works after this constructor.
		this.injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.bind(SquireMiner.class).toInstance(miner);
			// Adds whatever bindings the miner's configure method makes to the ones above.
			binder.install(miner);
		});
	}

	public SquireMiner getMiner()
	{
		return miner;
	}

	public Injector getInjector()
	{
		return injector;
	}

	public EventBus getEventBus()
	{
		return eventBus;
	}

	public OverlayManager getOverlayManager()
	{
		return overlayManager;
	}

	/**
	 * Each step raises the tick count, posts a GameTick, and then posts the messages scheduled for
	 * the new tick. For example, with a message at tick 3, tick(3) posts GameTicks 1, 2 and 3, and
	 * the message follows the third one. Messages keyed to a tick that is never reached are never
	 * posted.
	 */
	public void tick(int count)
	{
		for (int i = 0; i < count; i++)
		{
			// The count is raised before posting, so the first call logs as "tick 1", as the tests
			// expect.
			client.tickCount++;
			eventBus.post(new GameTick());
			client.messages.getOrDefault(client.tickCount, List.of()).forEach(eventBus::post);
		}
	}

	public static void main(String[] args) throws IOException
	{
		final Client client = new Client();
		final ConfigManager configManager = new ConfigManager();
		// args[0] is required, and without it the array access throws. Every world line is applied
		// before the plug-in exists.
		readWorld(Files.readAllLines(Path.of(args[0])), client, configManager);

		final MinerExample host = new MinerExample(client, configManager);
		host.miner.startUp();
		System.out.println("Started with " + host.miner.getTasks().size() + " tasks");
		// Runs 10 ticks when no count is given. A count that is not an integer throws
		// NumberFormatException.
		host.tick(args.length > 1 ? Integer.parseInt(args[1]) : 10);
		System.out.println("Log:");
		client.log.forEach(line -> System.out.println("  " + line));
		System.out.println("Info box:");
		for (Overlay overlay : host.overlayManager.getOverlays())
		{
			// render rebuilds the panel's lines, and they are then read back as text. The cast
			// assumes every registered overlay is an OverlayPanel, so any other kind throws
			// ClassCastException.
			overlay.render(null);
			((OverlayPanel) overlay).getPanelComponent().getChildren()
					.forEach(line -> System.out.println("  " + line.getLeft() + ": " + line.getRight()));
		}
		host.miner.shutDown();
		// The count is printed after shutDown, so it shows whether the plug-in removed the
		// overlays it added.
		System.out.println("Stopped; overlays left: " + host.overlayManager.getOverlays().size());
	}

	/** Fills the stand-in game and the config from the lines of a world file; README.md tells the format. */
	public static void readWorld(List<String> lines, Client client, ConfigManager configManager)
	{
		// Lines are applied in order. A later line adds to the state or overwrites it; for
		// example, a second "me" replaces localPlayer, but both players stay in the players list.
		for (String line : lines)
		{
			final String[] words = line.trim().split("\\s+");
			// A blank line trims to "", and split then gives one empty word, so blank lines and
			// lines starting with # are skipped.
			if (words[0].isEmpty() || words[0].startsWith("#"))
			{
				continue;
			}
			// rest is the line after the keyword, with its spaces kept. It is used where a value
			// may hold spaces or where flag words are searched for.
			final String rest = line.trim().substring(words[0].length()).trim();
			switch (words[0])
			{
				case "config":
					// The value is everything after the key: "config bankLoadout
					// Superheat:561*27,1387*1" stores "Superheat:561*27,1387*1" under the key
					// bankLoadout.
					configManager.setConfiguration("squireminer", words[1], rest.substring(words[1].length()).trim());
					break;
				case "me":
					// The local player is also added to players, so player lists include it.
					client.localPlayer = player(words);
					client.players.add(client.localPlayer);
					break;
				case "player":
					client.players.add(player(words));
					break;
				case "item":
					// "item ID COUNT NAME" adds COUNT separate items of quantity 1. For example,
					// "item 21622 27 Volcanic ash" fills 27 slots.
					for (int i = 0; i < number(words[2]); i++)
					{
						client.inventory.add(item(words, 3));
					}
					break;
				case "equip":
					client.equipment.add(item(words, 2));
					break;
				case "shop":
					// Format is "shop ID QUANTITY NAME", so the quantity is the second number and
					// the name starts at word 3.
					client.shop.add(new Item(number(words[1]), text(words, 3), number(words[2])));
					break;
				case "object":
					// The text from word 5 on is split at its first ";": "Bank chest; Bank" gives
					// the name "Bank chest" and the actions ["Bank"], and text without ";" gives
					// no actions.
					final String[] object = nameAndActions(words);
					final TileObject tileObject = new TileObject(number(words[1]), name(object[0]), point(words, 2), actions(object));
					// The flag is taken from the raw text, because name() below replaces an @ path
					// with the field's value.
					tileObject.nameFromField = object[0].startsWith("@");
					client.objects.add(tileObject);
					break;
				case "npc":
					final String[] npc = nameAndActions(words);
					final NPC created = new NPC(number(words[1]), name(npc[0]), point(words, 2), actions(npc));
					created.nameFromField = npc[0].startsWith("@");
					client.npcs.add(created);
					break;
				case "varbit":
					client.varbits.put(number(words[1]), number(words[2]));
					break;
				case "regions":
					// Replaces the whole region array with the numbers after the keyword.
					client.mapRegions = Arrays.stream(words).skip(1).mapToInt(MinerExample::number).toArray();
					break;
				case "world":
					// These are substring tests on rest. "world 303 members special" gives members
					// true and the last argument false, while "world 301" gives false and true.
					client.worlds.add(new World(number(words[1]), rest.contains("members"), !rest.contains("special")));
					break;
				case "current-world":
					client.currentWorld = number(words[1]);
					break;
				case "run":
					client.runEnergy = number(words[1]);
					// Run is enabled when any text after the energy contains "on", as in "run 100
					// on".
					client.runEnabled = rest.contains("on");
					break;
				case "message":
					// Format is "message TICK TYPE TEXT". TYPE must name a ChatMessageType
					// constant or valueOf throws, and messages for the same tick keep their file
					// order.
					final ChatMessage message = new ChatMessage(ChatMessageType.valueOf(words[2]), name(text(words, 3)));
					client.messages.computeIfAbsent(number(words[1]), tick -> new ArrayList<>()).add(message);
					break;
				case "open":
					// |= only ever sets a flag, so each "open" line adds one window and none
					// closes one. A word other than the five listed sets nothing.
					client.bankOpen |= rest.equals("bank");
					client.depositBoxOpen |= rest.equals("depositbox");
					client.shopOpen |= rest.equals("shop");
					client.dialogOpen |= rest.equals("dialog");
					client.productionOpen |= rest.equals("production");
					break;
				default:
					throw new IllegalArgumentException("Unknown world line: " + line);
			}
		}
	}

	private static Player player(String[] words)
	{
		// Coordinates are words 1 to 3. An animation in word 4 is optional and defaults to -1.
		final Player player = new Player(null, point(words, 1));
		player.animation = words.length > 4 ? number(words[4]) : -1;
		// "moving" is only read from word 5, so it needs an animation written before it.
		player.moving = words.length > 5 && words[5].equals("moving");
		return player;
	}

	private static Item item(String[] words, int nameIndex)
	{
		final String name = text(words, nameIndex);
		final Item item = new Item(number(words[1]), name(name), 1);
		item.nameFromField = name.startsWith("@");
		return item;
	}

	private static WorldPoint point(String[] words, int index)
	{
		// Reads three consecutive words as x, y and plane.
		return new WorldPoint(number(words[index]), number(words[index + 1]), number(words[index + 2]));
	}

	private static String[] nameAndActions(String[] words)
	{
		// For objects and NPCs the name starts after the kind, the id and the three coordinates,
		// which is word 5.
		return text(words, 5).split(";", 2);
	}

	private static String[] actions(String[] nameAndActions)
	{
		// Actions are split on commas with the spaces around them dropped. Each action goes
		// through name(), so it may also be an @ field.
		return nameAndActions.length < 2 ? new String[0] : Arrays.stream(nameAndActions[1].trim().split("\\s*,\\s*")).map(MinerExample::name).toArray(String[]::new);
	}

	private static String text(String[] words, int from)
	{
		// Joins with single spaces, so runs of spaces in a name collapse to one.
		return String.join(" ", Arrays.copyOfRange(words, from, words.length));
	}

	private static int number(String word)
	{
		return Integer.parseInt(word);
	}

	/**
	 * A name as written, or, for "@package.Class.field[index]", the value that the class's own
	 * decoder put in that field; such a name is never printed.
	 */
	private static String name(String written)
	{
		final String text = written.trim();
		if (!text.startsWith("@"))
		{
			return text;
		}
		// Splitting on "[" or "]" turns "@pkg.Cls.fld[2]" into ["pkg.Cls.fld", "2"], and a path
		// without an index gives a single element.
		final String[] path = text.substring(1).split("\\[|]");
		// The last dot separates the class name from the field name.
		final int dot = path[0].lastIndexOf('.');
		try
		{
			final Field field = Class.forName(path[0].substring(0, dot)).getDeclaredField(path[0].substring(dot + 1));
			field.setAccessible(true);
			final Object value = field.get(null);
			// With an index the element of the array field is returned, otherwise the field
			// itself. Either way it must be a String or the cast throws.
			return (String) (path.length > 1 ? Array.get(value, number(path[1])) : value);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalArgumentException("No such field: " + text, e);
		}
	}
}
