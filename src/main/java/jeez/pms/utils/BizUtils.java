/*
 * Two small lookups: one checks whether the stored parking-lot id counts as a valid duty, and one
 * finds a status by stack id in a list.
 */
package jeez.pms.utils;

import android.text.TextUtils;

import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.imps.beans.StackIDData;

import java.util.List;

public class BizUtils {

    /**
     * 判断岗位有效性
     */
    public static boolean isDuty(){
        String dutyId = IpmsSpUtils.getInstance().getString(SelfInfo.PARKING_LOT_ID,"");
        // An empty id or the literal "0" means no duty; any other stored string counts as valid.
        if (!TextUtils.isEmpty(dutyId) && !TextUtils.equals("0",dutyId))
            return true;
        return false;
    }

    /**
     * 根据StackId查找对应Status
     */
    public static int getStatusByStackIDData(List<StackIDData> stackIDData,int id){
        if (stackIDData == null || stackIDData.size() == 0)
            return 0;
        // The first entry with a matching stack id wins, so later duplicates are ignored.
        for (StackIDData entry: stackIDData){
            if (entry.getStackId() == id)
                return entry.getStatus();
        }
        // 0 comes back both for an empty or null list and for an id that is not found, so callers
        // cannot tell these apart from a real status of 0.
        return 0;
    }
}
