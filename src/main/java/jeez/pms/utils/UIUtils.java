package jeez.pms.utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UIUtils {

    /**
     * Ends both the pull-to-refresh and the load-more state.
     */
    public static void finishRefreshLayout(SmartRefreshLayout refreshLayout) {
        // A null layout is accepted and ignored.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        // Both are ended because the layout may be in either state.
        refreshLayout.finishLoadMore();
    }
}
