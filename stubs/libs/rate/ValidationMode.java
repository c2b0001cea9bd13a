// Stand-in for the premium library's rating validation mode (not served by the registries here).
package rate;

public final class ValidationMode {
    public enum Type { VALIDATE_INTENT, NONE }
}
