/*
 * One callback per tap; it receives the tab index and answers a boolean.
 */
package tabs;

/** The bottom bar's listener: called with the index of the tab the user tapped. */
public interface OnTabSelectedListener {
    boolean onTabSelected(int position);
}
