package jeez.pms.event;

/**
 * EventBus event asking the host activity for a permission (requestCode 1 camera, 2 storage);
 * the listener runs once it is granted.
 */
public class PermissionEvent {

    /**
     * Carries no result; the call itself means the permission was granted.
     */
    public interface Listener {
        void onMessage();
    }

    /**
     * 1 for camera, 2 for storage.
     */
    private final int requestCode;
    private final Listener listener;

    public PermissionEvent(int requestCode, Listener listener) {
        this.requestCode = requestCode;
        this.listener = listener;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Listener getListener() {
        return listener;
    }
}
