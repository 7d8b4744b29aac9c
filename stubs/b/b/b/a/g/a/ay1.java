package b.b.b.a.g.a;

import android.content.Context;

import b.b.b.a.a.q.c;

/** Stand-in for the ad SDK's entry point (not rebuilt; see README): initialising does nothing. */
public class ay1 {
    public static final ay1 instance = new ay1();

    public static ay1 a() {
        return instance;
    }

    public void a(Context context, String appId, c listener) {
    }
}
