package com.elvario.wy;

import android.content.Context;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/** Test code only: a billing service that answers every order paid (code 102, with its order map). */
public class PaidPurchase extends Purchase
{
	@Override
	public String order(Context context, String payCode, final OnPurchaseListener listener)
	{
		final HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		result.put("OrderId", "test-" + payCode);
		post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingFinish(102, result);
			}
		});
		return result.get("OrderId");
	}
}
