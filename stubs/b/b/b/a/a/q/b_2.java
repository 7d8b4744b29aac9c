package b.b.b.a.a.q;

/** Stand-in for the ad SDK's initialisation status (not rebuilt; see README). */
public interface b_2 {
}
