package talvonix.android;

/**
 * The styleable arrays that the custom views read with fixed indexes. aapt orders each array by
 * attr id, that is by the order of the attrs in res/values/attrs.xml, so that order is the index
 * order the views use.
 */
public final class Attrs {
    public static final class Styleables {
        /**
         * 0 green weight, 1 yellow weight, 2 red weight, 3 green colour, 4 yellow colour,
         * 5 red colour, 6 grey colour, 7 completed percent (HorizontalTaskProgress).
         */
        public static final int[] HorizontalTaskProgress = R.styleable.HorizontalTaskProgress;
        /**
         * 0 HTML text, 1 text colour, 2 background colour, 3 text size (JustifiedWebView).
         */
        public static final int[] JustifiedWebView = R.styleable.JustifiedWebView;
    }
}
