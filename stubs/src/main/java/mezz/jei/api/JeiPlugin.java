// Stand-in for JEI's @JeiPlugin: marks a class whose IModPlugin methods the launcher calls.
package mezz.jei.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JeiPlugin {
}
