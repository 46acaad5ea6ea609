/*
 * Fixed list of goods-type pages, each holding a position. getPage indexes values() directly, so
 * positions must match declaration order, and getPageNames returns the constant names themselves.
 */
package com.ellatia.sample.tablayout;

public enum GoodsTypePage {

    早餐(0),
    中餐(1),
    晚餐(2),
    课间餐(3);

    private final int position;

    GoodsTypePage(int position) {
        this.position = position;
    }

    public static GoodsTypePage getPage(int position) {
        return values()[position];
    }

    public static int size() {
        return values().length;
    }

    public static String[] getPageNames() {
        GoodsTypePage[] pages = values();
        String[] names = new String[pages.length];
        for (int i = 0; i < pages.length; i++) {
            names[i] = pages[i].name();
        }
        return names;
    }

    public int getPosition() {
        return position;
    }
}
