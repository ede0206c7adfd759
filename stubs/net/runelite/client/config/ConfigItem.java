/*
 * RuneLite's ConfigItem has more elements than these four, such as hidden and secret.
 */
package net.runelite.client.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Stand-in for the client's config item annotation.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConfigItem
{
	String keyName();

	String name();

	String description() default "";

	int position() default 0;
}
