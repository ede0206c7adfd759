package net.runelite.api.events;

// Stand-in for the client event of the same name.
public class GameTick
{
}
