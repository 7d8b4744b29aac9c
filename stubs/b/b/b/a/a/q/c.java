package b.b.b.a.a.q;

/** Stand-in for the ad SDK's initialisation listener (not rebuilt; see README). */
public interface c {
    void a(b_2 initializationStatus);
}
