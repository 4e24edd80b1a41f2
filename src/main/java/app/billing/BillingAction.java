package app.billing;

import billing.InAppPurchaseUtils;

public interface BillingAction 
{
    /**
     * One method covers every IAPProductType; the type is passed along with the action.
     */
    void runBillingAction(InAppPurchaseUtils.IAPProductType type, Runnable action);

    /** The same action, under the name the purchase logger calls it by. */
    default void query(InAppPurchaseUtils.IAPProductType type, Runnable action) {
        runBillingAction(type, action);
    }
    
  }
