// Stand-in for the premium library's rate-dialog settings (not served by the registries here): holds what the builder is given.
package rate;

import rating.RatingStyle;

public final class RateDialogConfig {
    public RatingStyle.Type ratingStyle;
    public ValidationMode.Type validationMode;
    public Appearance appearance;
    public int ratingThreshold;
    public String actionText;
    public String feedbackText;

    public static final class Appearance {
        public int color;

        public static final class Builder {
            private final Appearance appearance = new Appearance();

            public Builder color(int color) {
                appearance.color = color;
                return this;
            }

            public Appearance build() {
                return appearance;
            }
        }
    }

    public static final class Builder {
        private final RateDialogConfig config = new RateDialogConfig();

        public Builder ratingStyle(RatingStyle.Type style) {
            config.ratingStyle = style;
            return this;
        }

        public Builder validationMode(ValidationMode.Type mode) {
            config.validationMode = mode;
            return this;
        }

        public Builder appearance(Appearance appearance) {
            config.appearance = appearance;
            return this;
        }

        public Builder ratingThreshold(int threshold) {
            config.ratingThreshold = threshold;
            return this;
        }

        public Builder actionText(String text) {
            config.actionText = text;
            return this;
        }

        public Builder feedbackText(String text) {
            config.feedbackText = text;
            return this;
        }

        public RateDialogConfig build() {
            return config;
        }
    }
}
