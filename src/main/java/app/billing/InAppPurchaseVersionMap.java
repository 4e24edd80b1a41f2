/*
 * Builds, once at class initialisation, a table from each BillingClientVersion ordinal to a case
 * number from 1 to 4, used when switching over that enum. Each constant that is missing at run
 * time is skipped by catching NoSuchFieldError, which leaves its slot at 0.
 */
package app.billing;

import billing.InAppPurchaseUtils;

/** Case indexes for switching over {@link InAppPurchaseUtils.BillingClientVersion}. */
public abstract class InAppPurchaseVersionMap  {

  public static final int[] $SwitchMap$com$facebook$appevents$iap$InAppPurchaseUtils$BillingClientVersion;

  static {
    // The array is sized by values().length so every ordinal has a slot; constants not listed here
    // keep 0, which matches no case.
    int[] cases = new int[InAppPurchaseUtils.BillingClientVersion.values().length];
    try {
      cases[InAppPurchaseUtils.BillingClientVersion.NONE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      cases[InAppPurchaseUtils.BillingClientVersion.V1.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      cases[InAppPurchaseUtils.BillingClientVersion.V2_V4.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      cases[InAppPurchaseUtils.BillingClientVersion.V5_V7.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$facebook$appevents$iap$InAppPurchaseUtils$BillingClientVersion = cases;
  }
}
