package app.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Compatibility helper for {@link Context#registerReceiver(BroadcastReceiver, IntentFilter)}.
 */
public abstract class ReceiverRegistrar extends androidx.core.content.ContextCompat {

    /**
     * Registers the receiver; when {@link SdkChecks#supportsReceiverFlags()} is true
     * the flag RECEIVER_EXPORTED is passed along.
     *
     * @param context       context to register with
     * @param receiver      dynamic receiver instance
     * @param filter        intent filter to match
     * @return              the result of {@code registerReceiver}
     */
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (SdkChecks.supportsReceiverFlags()) {
            // Inside this branch the check already holds, so the flag is always RECEIVER_EXPORTED.
            final int flag = (SdkChecks.supportsReceiverFlags())
                    ? Context.RECEIVER_EXPORTED
                    : 0;
            return context.registerReceiver(receiver, filter, flag);
        } else {
            // Older platforms use the two-argument overload, which takes no flags.
            return context.registerReceiver(receiver,filter);
        }
    }
}
