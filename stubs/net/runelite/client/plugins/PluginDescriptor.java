/*
 * RuneLite's PluginDescriptor has more elements than these three, such as tags and hidden.
 */
package net.runelite.client.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Stand-in for the client's plug-in descriptor annotation.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginDescriptor
{
	String name();

	String description() default "";

	boolean enabledByDefault() default true;
}
