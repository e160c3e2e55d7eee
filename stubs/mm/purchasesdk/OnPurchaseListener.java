// Stand-in for the billing SDK's listener (the SDK can't be had here): the callbacks IAPListener implements.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener
{
    void onBillingFinish(int code, HashMap arg1);
    void onInitFinish(int code);
    void onAfterApply();
    void onAfterDownload();
    void onBeforeApply();
    void onBeforeDownload();
    void onQueryFinish(int code, HashMap arg1);
    void onUnsubscribeFinish(int result);
}
