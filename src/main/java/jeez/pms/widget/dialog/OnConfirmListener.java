package jeez.pms.widget.dialog;

/**
 * Called when the confirm button of a JPopup is pressed.
 */
public interface OnConfirmListener {
    /**
     * Runs before the popup is dismissed.
     */
    void onConfirm();
}
