package b.b.b.a.a;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad SDK's ad request (not rebuilt; see README). Built from a_2, whose a.d holds
 * test device ids; nothing is sent anywhere.
 */
public class d {
    public d(a_2 builder, Object unused) {
    }

    public static class a_2 {
        public final Params a = new Params();
    }

    public static class Params {
        public final Set<String> d = new HashSet<>();
    }
}
