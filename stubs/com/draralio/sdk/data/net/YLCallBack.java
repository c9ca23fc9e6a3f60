// Stand-in for the content SDK's network layer: an answer, or an error with its code.
package com.draralio.sdk.data.net;

public interface YLCallBack<T> {
    void onSuccess(T response);

    void onError(int errCode, String service, String errMsg);
}
