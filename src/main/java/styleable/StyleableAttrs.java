/*
 * Gives Java code shorter names for two generated attribute arrays; each field points at the same
 * array object as R.styleable.
 */
package styleable;

import com.elverel.app.R;

/** The attribute sets that the app's custom views and behaviors read from XML. */
public final class StyleableAttrs {
    /** behaviorFinalHeight, behaviorFinalTextSize, behaviorFinalWidth, behaviorStartX, behaviorStartY. */
    public static final int[] COMMENT_BEHAVIOR = R.styleable.CommentBehavior;
    /** ratingSpacing, ratingStarMargin, ratingStarsEmpty, ratingStarsFill, ratingStarsHalf. */
    public static final int[] CUSTOM_RATING = R.styleable.CustomRatingLayout;

    /**
     * Private, so the holder is never instantiated.
     */
    private StyleableAttrs() {
    }
}
