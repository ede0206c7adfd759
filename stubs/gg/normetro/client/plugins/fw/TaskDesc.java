package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the framework's task description: tasks run by priority, higher first; a blocking
 * task that did something ends the tick; a registered task gets game events.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
	String name();

	int priority() default 0;

	boolean blocking() default false;

	boolean register() default false;
}
