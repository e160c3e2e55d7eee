/*
 * Listens for callbacks from the mm.purchasesdk billing SDK and builds a result text for each one.
 * On success codes 102 or 104 with a non-null detail map, it sends a message to the activity's
 * handler, chosen by the static buyResultCode. The billing, query and unsubscribe callbacks all
 * close the activity's progress dialog. The caller must set buyResultCode before starting a
 * purchase so the right item is granted.
 */
package com.elvario.wy.gameactivity;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener
{
    private final String      TAG = "IAPListener";
    private IAPHandler        iapHandler;
    private ddhActivity context;
    /**
     * The value is static and shared: 1 to 4 choose which purchase message is sent. Nothing in
     * this class resets it after a purchase.
     */
    public static int buyResultCode = 0; //0表示未购买， 1 break 2 nuke  3 freeze 4cannon
    
    public IAPListener(Context context, IAPHandler handler)
    {
        // The cast requires the Context to be a ddhActivity; any other Context throws
        // ClassCastException.
        this.context = (ddhActivity) context;
        iapHandler = handler;
    }

    // 购买请求完成（请求成功与否都会调用这个）
    @Override
    public void onBillingFinish(int code, HashMap arg1)
    {
        Log.d(TAG, "billing finish, status code = " + code);
        String result = "";// 描述

        result = "订购结果：订购成功";
        iapHandler.obtainMessage(10001);
        

        // 计费成功
        if (code == 102 || code == 104)
        {

            // With a null detail map, no purchase message is sent even on a success code.
            if (arg1 != null)
            {
                String str = (String) arg1.get("LeftDay");// 剩余时间

                // Each field is added to the text only if it is present and not blank.
                if (null != str && 0 != str.trim().length())
                {
                    result += ",剩余时间 ： " + str;
                }

                str = (String) arg1.get("OrderId");// 计费流水号
                if (null != str && 0 != str.trim().length())
                {
                    result += ",OrderID ： " + str;
                }

                str = (String) arg1.get("Paycode");// paycode
                if (null != str && 0 != str.trim().length())
                {
                    result += ",Paycode:" + str;
                }

                str = (String) arg1.get("TradeID");// tradeid
                if (null != str && 0 != str.trim().length())
                {
                    result += ",tradeID:" + str;
                }
                str = (String) arg1.get("OrderType");// ordertype
                if (null != str && 0 != str.trim().length())
                {
                    result += ",ORDERTYPE:" + str;
                }
            
                // For example, buyResultCode 3 sends message 107. A value of 0, or anything
                // outside 1 to 4, sends nothing.
                switch(IAPListener.buyResultCode)
                {
                case 1: ddhActivity.instance.myHandler.sendEmptyMessage(105);
                    break;
                 case 2: ddhActivity.instance.myHandler.sendEmptyMessage(106); 
                    break;
                case 3: ddhActivity.instance.myHandler.sendEmptyMessage(107);
                    break; 
                case 4: ddhActivity.instance.myHandler.sendEmptyMessage(108); 
                    break;
                default: break;
                }
            }
        }
        else
        {
            result = "订购结果：" + Purchase.getReason(code);
        }

        // 关闭进度框
        context.dismissProgressDialog();

        System.out.println(result);
    }

    @Override
    public void onInitFinish(int code)
    {
        Log.d(TAG, "Init finish, status code = " + code);
        Message msg = iapHandler.obtainMessage(10000);
        String result = "初始化结果：" + Purchase.getReason(code);
        msg.obj = result;
    }

    @Override
    public void onAfterApply()
    {

    }

    @Override
    public void onAfterDownload()
    {

    }

    @Override
    public void onBeforeApply()
    {

    }

    @Override
    public void onBeforeDownload()
    {

    }


    @Override
    public void onQueryFinish(int code, HashMap arg1)
    {
        iapHandler.obtainMessage(10002);
        String str = "";
        String result = "";// 描述
        result = "查询成功,该商品已购买";

        // Code 101 means the item is already bought, and only then are the detail fields read from
        // the map.
        if (code != 101)
        {
            result = "查询结果：" + Purchase.getReason(code);
        }
        else
        {
            str = (String) arg1.get("LeftDay");// 剩余时间
            if (null != str && 0 != str.trim().length())
            {
                result += ",剩余时间 ： " + str;
            }
            str = (String) arg1.get("OrderId");// 计费流水号
            if (null != str && 0 != str.trim().length())
            {
                result += ",OrderID ： " + str;
            }
            str = (String) arg1.get("Paycode");// paycode
            if (null != str && 0 != str.trim().length())
            {
                result += ",Paycode:" + str;
            }
            

        }
        System.out.println(result);
        context.dismissProgressDialog();
    }

    
    /**
     * 退订结果回调
     * 
     * @param result
     */
    @Override
    public void onUnsubscribeFinish(int result)
    {
        // The unsubscribe result only produces a printed message and closes the dialog.
        String res = "退订结果：" + Purchase.getReason(result);
        System.out.println(res);
        context.dismissProgressDialog();
    }
}
