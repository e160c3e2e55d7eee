package com.elvario.wy.gameactivity;

import android.content.Context;
import android.os.Handler;

/**
 * The billing listener's handler on the main looper. IAPListener obtains its messages (10000 init,
 * 10001 billing, 10002 query) but sends none.
 */
public class IAPHandler extends Handler
{
	public IAPHandler(Context context)
	{
		super(context.getMainLooper());
	}
}
