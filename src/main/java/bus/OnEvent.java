package bus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.eventbus.ThreadMode;

/** Marks a public one-argument method that {@link EventHub} calls for each posted event of its argument's type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnEvent {

    /** The thread the method runs on: MAIN and MAIN_ORDERED on the main looper, BACKGROUND and ASYNC off it. */
    ThreadMode threadMode() default ThreadMode.POSTING;
}
