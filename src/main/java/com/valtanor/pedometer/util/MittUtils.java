/*
 * Asks the MSA device-identifier SDK for identifiers and passes the OAID to the caller's
 * AppIdsUpdater when the SDK answers through OnSupport. The listener is stored before InitSdk, so
 * a callback made during that call already finds it. An exception from InitSdk is only printed,
 * and then no answer reaches the listener.
 */
package com.valtanor.pedometer.util;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Reads the device's OAID through the MSA device-id SDK.
 */
public class MittUtils implements IIdentifierListener {
    private AppIdsUpdater listener;

    public void getDeviceIds(Context context, AppIdsUpdater listener) {
        this.listener = listener;
        try {
            MdidSdkHelper.InitSdk(context, true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A missing supplier or listener drops the answer, so the caller hears nothing.
        if (supplier == null || listener == null) {
            return;
        }
        listener.OnIdsAvailed(isSupport, supplier.getOAID());
    }

    public interface AppIdsUpdater {
        void OnIdsAvailed(boolean isSupport, String oaid);
    }
}
