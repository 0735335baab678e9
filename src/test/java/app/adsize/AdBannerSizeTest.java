/*
 * Checks that the banner size constants report the expected width and height, and that equality
 * and hash codes follow the wrapped width and height.
 */
package app.adsize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;

public class AdBannerSizeTest {

    @Test
    public void standardSizesReportWidthAndHeight() {
        StringBuilder sizes = new StringBuilder();
        for (AdBannerSize size : new AdBannerSize[] {AdBannerSize.BANNER, AdBannerSize.LEADERBOARD,
                AdBannerSize.MEDIUM_RECTANGLE, AdBannerSize.WIDE_SKYSCRAPER, AdBannerSize.FULL_BANNER,
                AdBannerSize.FULL_WIDTH_BANNER}) {
            sizes.append(size.getWidth()).append('x').append(size.getHeight()).append(' ');
        }
        // FULL_WIDTH_BANNER reports AdSize's special values -1 (full width) and -2 (auto height)
        // rather than pixels.
        assertEquals("320x50 728x90 300x250 160x600 468x60 -1x-2 ", sizes.toString());
    }

    @Test
    public void equalSizesAreEqual() {
        AdBannerSize banner = new AdBannerSize(new AdSize(320, 50));

        assertEquals(AdBannerSize.BANNER, banner);
        assertEquals(AdBannerSize.BANNER.hashCode(), banner.hashCode());
        assertNotEquals(AdBannerSize.LEADERBOARD, banner);
        // Swapping the dimensions gives a different size, so width and height are compared in
        // order.
        assertNotEquals(new AdBannerSize(new AdSize(50, 320)), banner);
    }
}
