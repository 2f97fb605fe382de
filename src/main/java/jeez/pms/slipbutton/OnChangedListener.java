/*
 * Callback that receives a name string and a boolean check state.
 */
package jeez.pms.slipbutton;

public interface OnChangedListener {
        public void OnChanged(String strName, boolean CheckState);

}
