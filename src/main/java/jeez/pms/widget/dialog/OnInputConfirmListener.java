package jeez.pms.widget.dialog;

/**
 * Called with the entered text when the confirm button of an input JPopup is pressed.
 */
public interface OnInputConfirmListener {
    /**
     * text is the field's content at tap time and may be empty.
     */
    void onConfirm(String text);
}
