// Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app start and shows no ads.
package b.b.b.a.f.a;

import b.b.b.a.a.q.c;

/** Tells the listener that set-up ended. */
public class w42 implements Runnable {
    public w42(u42 manager, c listener) {
    }

    @Override
    public void run() {
    }
}
