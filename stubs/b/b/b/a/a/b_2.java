package b.b.b.a.a;

/**
 * Stand-in for the ad SDK's ad listener (not rebuilt; see README). a() is called when an ad is
 * closed, which never happens here.
 */
public abstract class b_2 {
    public void a() {
    }
}
