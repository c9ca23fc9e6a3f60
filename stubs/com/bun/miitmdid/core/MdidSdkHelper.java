// Stand-in for the MSA device-id SDK's MdidSdkHelper: this device is not supported, so no id is given.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        // Always reports no support, unlike the MSA SDK, which asks the device's id service.
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public boolean isSupported() {
                    return false;
                }

                @Override
                public String getOAID() {
                    return "";
                }

                @Override
                public String getVAID() {
                    return "";
                }

                @Override
                public String getAAID() {
                    return "";
                }
            });
        }
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
