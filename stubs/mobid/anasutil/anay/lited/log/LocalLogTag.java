/*
 * Stand-in for the log helper of the mobi.android ad SDK (mobid.anasutil), which no registry serves:
 * only the members the app calls. Writes to the Android log only.
 */
package mobid.anasutil.anay.lited.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the log tag of a class. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LocalLogTag {
    String value();
}
