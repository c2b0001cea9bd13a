// Stand-in for the premium library's rating style (not served by the registries here).
package rating;

public final class RatingStyle {
    public enum Type { STARS, THUMBS }
}
