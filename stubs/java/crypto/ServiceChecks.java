/* Stand-in for BouncyCastle's CryptoServicesRegistrar constraint check. */
package crypto;

/** The registrar's constraint check; this stand-in registers no constraints, so all pass. */
public final class ServiceChecks {
    private ServiceChecks() {
    }

    public static void check() {
    }
}
