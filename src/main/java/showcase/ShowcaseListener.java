/*
 * Carries one reference, fixed at construction, to the object that showed the hint.
 */
package showcase;

/** Passed along with a one-time hint (ads.SaveSnackbar.show); it keeps the hint's owner. */
public class ShowcaseListener {
    public final Object owner;

    public ShowcaseListener(Object owner) {
        this.owner = owner;
    }
}
