package jeez.pms.widget.dialog;

/**
 * Called when the cancel button of a JPopup is pressed.
 */
public interface OnCancelListener {
    /**
     * Runs before the popup is dismissed.
     */
    void onCancel();
}
