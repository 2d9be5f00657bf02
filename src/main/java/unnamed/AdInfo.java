/*
 * Immutable value for a shown ad's three ids and its ECPM as a double. The constructor takes every
 * value as given, nulls included.
 */
package unnamed;

/** The ids and ecpm of a shown ad. */
public final class AdInfo {
  private final String adId;
  private final String sourceId;
  private final String snowflakeId;
  private final double ecpm;

  public AdInfo(String adId, String sourceId, String snowflakeId, double ecpm) {
    this.adId = adId;
    this.sourceId = sourceId;
    this.snowflakeId = snowflakeId;
    this.ecpm = ecpm;
  }

  public String getAdId() {
    return adId;
  }

  public String getSourceId() {
    return sourceId;
  }

  public String getSnowflakeId() {
    return snowflakeId;
  }

  public double getEcpm() {
    return ecpm;
  }
}
