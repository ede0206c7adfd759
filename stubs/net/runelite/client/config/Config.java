package net.runelite.client.config;

// Stand-in for the client's marker of a plug-in's config interface.
public interface Config
{
}
