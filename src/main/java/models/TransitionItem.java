package models;

/** One row of the video screen's transition list; type is the transition Slideshow.create draws. */
public class TransitionItem {
    public final int icon;
    public final String name;
    public final int type;

    public TransitionItem(int icon, String name, int type) {
        this.icon = icon;
        this.name = name;
        this.type = type;
    }
}
