/*
 * Owns the single saved-state registry that its activity saves through.
 */
package state;

public final class SavedStateHolder {
    public final SavedStateRegistry registry = new SavedStateRegistry();
}
