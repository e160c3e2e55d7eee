// Stand-in for the billing SDK (the SDK and its server can't be had here). It answers every order
// unpaid: no billing service is reachable. Its answers are posted on the main looper, as the SDK's are.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Purchase
{
    static final int INIT_OK = 100;
    static final int NOT_PAID = 401;
    private static Purchase instance;

    protected Purchase()
    {
    }

    public static Purchase getInstance()
    {
        if (instance == null)
            instance = new Purchase();
        return instance;
    }

    public static String getReason(int code)
    {
        switch (code)
        {
        case INIT_OK: return "初始化完成";
        case NOT_PAID: return "计费服务不可用，未付款";
        default: return "未知结果 " + code;
        }
    }

    public void setAppInfo(String appId, String appKey)
    {
    }

    public void init(Context context, final OnPurchaseListener listener)
    {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitFinish(INIT_OK);
            }
        });
    }

    public String order(Context context, String payCode, final OnPurchaseListener listener)
    {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingFinish(NOT_PAID, null);
            }
        });
        return null;
    }

    protected static void post(Runnable r)
    {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
