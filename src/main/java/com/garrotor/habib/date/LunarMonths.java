/*
 * Supplies a fixed table of Hijri month lengths, one entry per year, built fresh on each call. An
 * entry gives the year's day count first and then its months in order, so a caller can skip a
 * whole year by its total or walk through it month by month.
 */
package com.garrotor.habib.date;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Umm al-Qura month lengths for the Hijri years HijriConverter reads from its table, startYear
 * 1427 to endYear 1444. Each value holds the year's total days at index 0 and the twelve month
 * lengths at 1 to 12; the years iterate in ascending order.
 */
public class LunarMonths {

    /**
     * Builds a new LinkedHashMap on every call, so a caller that changes the map or one of its
     * arrays does not affect the next caller. The insertion order, 1427 first, is the order of
     * iteration.
     */
    public Map<Integer, int[]> getLunarMonths() {
        Map<Integer, int[]> lunarMonths = new LinkedHashMap<>();
        // Worked check for 1427: the twelve lengths 29+29+30+29+30+29+30+30+29+30+30+29 add up to
        // 354, the value at index 0.
        lunarMonths.put(1427, new int[]{354, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29});
        lunarMonths.put(1428, new int[]{355, 30, 29, 29, 30, 29, 29, 30, 30, 30, 29, 30, 30});
        lunarMonths.put(1429, new int[]{354, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30});
        lunarMonths.put(1430, new int[]{354, 29, 30, 30, 29, 29, 30, 29, 30, 29, 30, 29, 30});
        lunarMonths.put(1431, new int[]{354, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 29, 30});
        lunarMonths.put(1432, new int[]{354, 29, 30, 30, 30, 29, 30, 29, 30, 29, 30, 29, 29});
        lunarMonths.put(1433, new int[]{355, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29, 30, 29});
        lunarMonths.put(1434, new int[]{354, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29, 29});
        lunarMonths.put(1435, new int[]{355, 30, 29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30});
        lunarMonths.put(1436, new int[]{354, 29, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29, 30});
        lunarMonths.put(1437, new int[]{354, 30, 29, 30, 30, 29, 29, 30, 29, 30, 29, 29, 30});
        lunarMonths.put(1438, new int[]{354, 30, 29, 30, 30, 30, 29, 29, 30, 29, 29, 30, 29});
        lunarMonths.put(1439, new int[]{355, 30, 29, 30, 30, 30, 29, 30, 29, 30, 29, 29, 30});
        lunarMonths.put(1440, new int[]{354, 29, 30, 29, 30, 30, 30, 29, 30, 29, 30, 29, 29});
        lunarMonths.put(1441, new int[]{355, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29});
        lunarMonths.put(1442, new int[]{354, 29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 29});
        lunarMonths.put(1443, new int[]{355, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29, 30, 30});
        lunarMonths.put(1444, new int[]{354, 29, 30, 29, 30, 30, 29, 29, 30, 29, 30, 29, 30});
        return lunarMonths;
    }
}
