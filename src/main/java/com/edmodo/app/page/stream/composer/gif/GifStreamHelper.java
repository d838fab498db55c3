/*
 * Decides whether the GIF picker may be offered. Attaching needs both the home or group page as
 * source and the A/B flag on, while isGifABEnable checks the flag alone.
 */
package com.edmodo.app.page.stream.composer.gif;

import com.edmodo.app.util.ABTestUtils;

public class GifStreamHelper {
    public static final String FROM_PAGE_OTHERS = "";

    public static boolean isGifAttachable(String fromPage) {
        return ("home_page".equals(fromPage)
                || "group_page".equals(fromPage))
                && ABTestUtils.isGifPickerEnable();
    }

    public static boolean isGifABEnable() {
        return ABTestUtils.isGifPickerEnable();
    }

}
