// Stand-in for AndroidEventBus (not served here): only what the app calls.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-parameter method of a registered object as receiving every posted event that is
 * an instance of the parameter type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /**
     * AndroidEventBus's Subscriber also declares a tag element. This one has only mode, so methods
     * can't be told apart by tag.
     */
    ThreadMode mode() default ThreadMode.MAIN;
}
