/*
 * Carries a shown ad's ids, ECPM and timestamp as strings, filled through setters only. Gson
 * serializes the private fields themselves, so each field's name is its JSON key, and renaming a
 * field changes what is sent.
 */
package com.renrilin.stepward.module.main.bean;

/** The ECPM record of a shown ad, as the server takes it (Gson). */
public class EcpmBean {
  private String adId;
  private String sourceId;
  private String snowflakeId;
  private String ecpm;
  private String timestamp;

  public void setAdId(String adId) {
    this.adId = adId;
  }

  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }

  public void setSnowflakeId(String snowflakeId) {
    this.snowflakeId = snowflakeId;
  }

  public void setEcpm(String ecpm) {
    this.ecpm = ecpm;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }
}
