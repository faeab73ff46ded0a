package cn.com.pelribex.xiaomancall.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ListUtils {
    /**
     * 判断是否为空
     */

    public static boolean isEmpty(List list) {

        return list == null || list.size() == 0;

    }

    /**
     * 分页,把总数据按指定的数量分割
     *
     * @param list      待分割的list
     * @param pageSize  个数
     * @return
     */
    public static <T> Map<Integer, List<T>> partition(List<T> list, int pageSize) {
        // Empty input or a pageSize below 1 gives an empty map.
        if (isEmpty(list) || pageSize < 1) {
            return new HashMap<>();
        }
        Map<Integer, List<T>> map = new LinkedHashMap<>();
        int totalSize = list.size();
        // Ceiling division: 10 items with pageSize 4 give pages 1 to 3 holding 4, 4 and 2.
        int totalPages = (totalSize + pageSize - 1) / pageSize;// 总页数
        for (int i = 0, page = 1; i < totalPages; i++, page++) {
            int indexFrom = i * pageSize;
            int indexTo = (i + 1) * pageSize;
            if (indexTo > totalSize) {// 最后一页
                indexTo = totalSize;
            }
            // Copied, so pages do not change with the source list.
            map.put(page, new ArrayList<>(list.subList(indexFrom, indexTo)));
        }
        return map;
    }
}
