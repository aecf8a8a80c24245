/*
 * Orders AIStyleAction.Lora items by ascending num, treating a null num as 0, so nums null, 3 and
 * -1 sort as -1, null, 3.
 */
package app.ai.figure;

import com.torvitec.video.module.action.AIStyleAction;

import app.sort.ComparisonUtil;

import java.util.Comparator;

public final class LoraScoreComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Integer num = ((AIStyleAction.Lora) obj).getNum();
        int intValue = num != null ? num.intValue() : 0;
        Integer num2 = ((AIStyleAction.Lora) obj2).getNum();
        return ComparisonUtil.compareValues(intValue, num2 != null ? num2.intValue() : 0);
    }
}
