package net.runelite.api;

// Stand-in for the game's skills.
public enum Skill
{
	MINING
}
