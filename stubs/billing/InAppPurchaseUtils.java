package billing;

/**
 * Stand-in for the in-app purchase types of newer facebook-core versions (the served 16.3.0 has
 * none): the Play Billing client generations and the product types asked about.
 */
public final class InAppPurchaseUtils {
    private InAppPurchaseUtils() {
    }

    public enum BillingClientVersion {
        NONE,
        V1,
        V2_V4,
        V5_V7
    }

    public enum IAPProductType {
        INAPP("inapp"),
        SUBS("subs");

        public final String type;

        IAPProductType(String type) {
            this.type = type;
        }
    }
}
