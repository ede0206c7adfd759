package net.unethicalite.api.events;

import net.runelite.api.Skill;

// Stand-in for the client event of experience gained in a skill.
public class ExperienceGained
{
	private final Skill skill;

	public ExperienceGained(Skill skill)
	{
		this.skill = skill;
	}

	public Skill getSkill()
	{
		return skill;
	}
}
