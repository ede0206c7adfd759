package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.events.ChatMessage;

/**
 * Stand-in for the game client: a plain in-memory game (local player, inventory, equipment,
 * objects, NPCs, other players, varbits, map regions, worlds, open windows, chat messages by
 * tick) and a log of every call that acts. It keeps no game rules.
 */
public class Client
{
	public static final int INVENTORY_SIZE = 28;

	public final List<Player> players = new ArrayList<>();
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final List<Item> equipment = new ArrayList<>();
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final List<Item> shop = new ArrayList<>();
	public final List<World> worlds = new ArrayList<>();
	public final List<String> log = new ArrayList<>();
	/** The chat messages that the game sends on a tick, by tick. */
	public final Map<Integer, List<ChatMessage>> messages = new HashMap<>();
	public int[] mapRegions = {};
	public Player localPlayer;
	public int tickCount;
	public int currentWorld;
	public int runEnergy = 100;
	public boolean runEnabled;
	public boolean bankOpen;
	public boolean depositBoxOpen;
	public boolean shopOpen;
	public boolean dialogOpen;
	public boolean productionOpen;
	public String currentTask = "-";

	public int getTickCount()
	{
		return tickCount;
	}

	public int[] getMapRegions()
	{
		return mapRegions;
	}

	public Player getLocalPlayer()
	{
		return localPlayer;
	}

	/** Appends one acting call to the log, with the tick, the running task and the target. */
	public void act(String call, Object target)
	{
		log.add("tick " + tickCount + " [" + currentTask + "] " + call + (target == null ? "" : " " + target));
	}

	/** The log tells whether an action text was given, never the text itself. */
	public static String withAction(String call, String action)
	{
		return call + (action == null || action.isEmpty() ? " (no action text)" : " (action text)");
	}

	public static String describe(String kind, int id, String name, boolean nameFromField)
	{
		return kind + " " + id + (nameFromField ? " (name from a field)" : name == null ? "" : " \"" + name + "\"");
	}
}
