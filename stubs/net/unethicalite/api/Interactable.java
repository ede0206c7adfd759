package net.unethicalite.api;

// Stand-in for the client's interface of things with menu actions.
public interface Interactable
{
	void interact(String action);
}
