package models;

/** One row of the adjust tool list: its label, icons and the type code AdjustToolAdapter matches. */
public class AdjustTool {
    public String label;
    public int icon;
    public int selectedIcon;
    public int type;

    public AdjustTool(String label, int icon, int selectedIcon, int type) {
        this.label = label;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.type = type;
    }
}
