package jeez.pms.widget.dialog;

/**
 * Called with the position and text of the row tapped in a JPopup list.
 */
public interface OnSelectListener {
    /**
     * position is zero-based in the list given to asBottomList.
     */
    void onSelect(int position, String text);
}
