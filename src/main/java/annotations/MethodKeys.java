/*
 * Runtime-retained annotation for methods, carrying a non-null array of string keys that
 * reflection can read while the program runs.
 */
package annotations;

import androidx.annotation.NonNull;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodKeys {
  @NonNull String[] value();
}
