/*
 * Three getters from which a popup entry is drawn; the values come from the implementation.
 */
package unnamed;

/**
 * One entry of ActionPopupWindow: its text, and an icon and a text colour resource (-1 for none).
 */
public interface PopupItem {

    CharSequence getItem();

    int getItemResId();

    int getIntColorId();
}
