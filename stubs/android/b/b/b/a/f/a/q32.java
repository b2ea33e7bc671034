// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.f.a;

import android.os.RemoteException;

import b.b.b.a.c.b_2;

/** The SDK client: every call does nothing. */
public class q32 {
    public void I1(x42 listener) throws RemoteException {
    }

    public void b3(h9 creator) throws RemoteException {
    }

    public void B0() throws RemoteException {
    }

    public void C6(String appId, b_2<?> task) throws RemoteException {
    }

    public void b5(o52 configuration) throws RemoteException {
    }

    public String j6() throws RemoteException {
        return "0.0.0";
    }
}
