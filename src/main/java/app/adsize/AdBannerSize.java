package app.adsize;

import com.google.android.gms.ads.AdSize;

/**
 * Each instance wraps a Mobile Ads AdSize; the constants below build their AdSize from a width and
 * height.
 */
@Deprecated
public final class AdBannerSize {

  private final AdSize adSize;

  /**
   * Wraps the given ad size.
   *
   * @param adSize AdSize for the ad.
   */
  public AdBannerSize(AdSize adSize) {
    // adSize must be non-null: every accessor and equals dereferences it.
    this.adSize = adSize;
  }

  /** 320x50 banner. */
  public static final AdBannerSize BANNER = new AdBannerSize(320, 50, "mb");

  /** 728x90 leaderboard. */
  public static final AdBannerSize LEADERBOARD = new AdBannerSize(728, 90, "as");

  /** 300x250 medium rectangle. */
  public static final AdBannerSize MEDIUM_RECTANGLE = new AdBannerSize(300, 250, "as");

  /** 160x600 wide skyscraper. */
  public static final AdBannerSize WIDE_SKYSCRAPER = new AdBannerSize(160, 600, "as");

  /** 468x60 full banner. */
  public static final AdBannerSize FULL_BANNER = new AdBannerSize(468, 60, "as");

  /** Banner built from the AdSize placeholder values -1 (width) and -2 (height). */
  public static final AdBannerSize FULL_WIDTH_BANNER = new AdBannerSize(AdSize.FULL_WIDTH, AdSize.AUTO_HEIGHT, "mb");

  /**
   * Get banner size height.
   *
   * @return banner size height.
   */
  public final int getHeight() {
    return adSize.getHeight();
  }

  /**
   * Get banner size width.
   *
   * @return banner size width.
   */
  public final int getWidth() {
    return adSize.getWidth();
  }

  @Override
  public final boolean equals(Object object) {
    // instanceof also rejects null, so equals(null) returns false.
    if (!(object instanceof AdBannerSize)) {
      return false;
    }
    AdBannerSize other = (AdBannerSize) object;
    // Equality depends only on the wrapped AdSize, so two wrappers with the same dimensions are
    // equal.
    return adSize.equals(other.adSize);
  }

  @Override
  public final int hashCode() {
    // Delegates to the same AdSize as equals, which keeps hashCode consistent with it.
    return adSize.hashCode();
  }

  @Override
  public final String toString() {
    return adSize.toString();
  }

  // The type tag is not stored.
  private AdBannerSize(int width, int height, String type) {
    this(new AdSize(width, height));
  }
}
