/*
 * Maps ad API type codes to a paired integer using two fixed tables, where each row holds the code
 * at index 0 and its paired value at index 1. Both lookups scan their table in order and return
 * the first matching row itself, or null when no row has that code.
 */
package com.synovan.adapters;

public class AdApiIdTable {
    /**
     * The second values are not in code order: 517 pairs with 1 and 518 with 3.
     */
    public static final int[][] ADV_API_IDS = new int[][]{{501, 2}, {502, 4}, {503, 5},
            {504, 6}, {505, 7}, {506, 8}, {507, 9}, {508, 10}, {509, 11}, {510, 12}, {511, 13},
            {512, 14}, {513, 15}, {514, 16}, {515, 17}, {516, 18}, {517, 1}, {518, 3}, {519, 19},
            {520, 20}, {521, 21}, {522, 22}, {523, 23}, {524, 24}, {525, 25}, {526, 26},
            {527, 27}, {528, 28}, {529, 29}, {530, 30}, {531, 31}, {532, 32}, {533, 33},
            {534, 34}, {535, 35}, {536, 36}, {537, 37}, {538, 38}, {539, 39}, {540, 40}};




    /**
     * Every row here is also a row of ADV_API_IDS.
     */
    public static final int[][] ADV_VIDEO_INTERS_API_IDS =
            new int[][]{{522, 22}, {524, 24}};

    public static int[] getVideoIntersApiIds(int apiType) {
        int[] ret = null;

        for (int i = 0; i < ADV_VIDEO_INTERS_API_IDS.length; i++) {
            if(ADV_VIDEO_INTERS_API_IDS[i][0] == apiType){
                // The table's own row array is returned, so writing into it changes the table for
                // all later lookups.
                ret = ADV_VIDEO_INTERS_API_IDS[i];
                break;
            }
        }
        return ret;
    }

    public static int[] getApiIds(int apiType) {
        int[] ret = null;

        for (int i = 0; i < ADV_API_IDS.length; i++) {
            if(ADV_API_IDS[i][0] == apiType){
                ret = ADV_API_IDS[i];
                break;
            }
        }
        return ret;
    }
}
