/*
 * Sends a job's result back across processes through the binder taken from the job.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The scheduler's callback binder taken out of a job's bundle: jobFinished sends the result back
 * through it.
 */
public class PendingCallback implements Callback {
    public final IBinder binder;

    public PendingCallback(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public void jobFinished(int result) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(result);
            // A blocking call with flags 0 that waits for the other side to reply.
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply.
            reply.readException();
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // Both parcels go back to the pool on every path, including a failed transact.
            data.recycle();
            reply.recycle();
        }
    }
}
