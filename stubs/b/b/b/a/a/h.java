package b.b.b.a.a;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad (not rebuilt; see README). It fetches and shows no ad,
 * so a_5.b(), "is loaded", is always false.
 */
public class h {
    public final Ad a_5 = new Ad();
    public d request;

    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(b_2 listener) {
    }

    // Load: keeps the request, fetches nothing.
    public void a(d request) {
        this.request = request;
    }

    public static class Ad {
        public boolean b() {
            return false;
        }

        public void c() {
        }
    }
}
