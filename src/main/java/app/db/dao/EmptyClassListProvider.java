/*
 * Returns an empty, immutable list of dependency classes from a static method.
 */
package app.db.dao;

import java.util.Collections;
import java.util.List;

public final class EmptyClassListProvider implements ClassListProvider {

    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }
}
