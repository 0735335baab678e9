// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android;

public class NendAdNativeClient {

    public interface Callback {
        void onSuccess(NendAdNative ad);

        void onFailure(NendError error);
    }

    public enum NendError {
        FAILED_AD_REQUEST
    }
}
