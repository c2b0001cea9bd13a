/*
 * Runtime-retained parameter annotation holding one non-null string, so reflection can read the
 * name attached to each annotated parameter.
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
@Target(ElementType.PARAMETER)
public @interface ParamName {

  @NonNull
  String value();

}
