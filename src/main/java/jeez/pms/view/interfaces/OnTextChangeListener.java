package jeez.pms.view.interfaces;

/**
 * Callback of the licence-plate keyboards.
 */
public interface OnTextChangeListener {
    /**
     * A key was typed into the current cell.
     */
    void onInputText();

    /**
     * The delete key was pressed.
     */
    void deleteText();
}
