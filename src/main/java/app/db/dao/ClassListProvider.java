package app.db.dao;

/**
 * Marks a class that lists the classes a generated database part depends on.
 */
public interface ClassListProvider {
}
