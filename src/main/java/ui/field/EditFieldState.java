/*
 * Holds the display state of an editable field: value, title, hint, background color, icon id and
 * an edit flag.
 */
package ui.field;

public class EditFieldState {
    private String value;
    private String title;
    private String hint;
    /**
     * Unset int fields read as 0, and unset strings read as null.
     */
    private int bgColor;
    private int iconId;
    /**
     * Starts false, and only enableEdit changes it.
     */
    private boolean shouldShowEdit;

    public final String getValue() { return value; }
    public final void setValue(String newValue) { value = newValue; }

    public final String getTitle() { return title; }
    public final void setTitle(String newTitle) { title = newTitle; }

    public final boolean isEditShown() { return shouldShowEdit; }
    /**
     * No method turns the edit flag back off once it is set.
     */
    public final void enableEdit() { shouldShowEdit = true; }

    public final int getBgColor() { return bgColor; }
    public final void setBgColor(int newBgColor) { bgColor = newBgColor; }

    public final int getIconId() { return iconId; }
    public final void setIconId(int newIconId) { iconId = newIconId; }

    public final String getHint() { return hint; }
    public final void setHint(String newHint) { hint = newHint; }
}
