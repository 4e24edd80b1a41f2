package app.billing;

import com.facebook.appevents.iap.InAppPurchaseUtils;

public interface BillingAction 
{
    /**
     * One method covers every IAPProductType; the type is passed along with the action.
     */
    void runBillingAction(InAppPurchaseUtils.IAPProductType type, Runnable action);
    
  }
