package billing;

/** Stand-in for the Facebook SDK's purchase auto-logger (billing is not rebuilt): nothing to launch. */
public final class BillingLauncher {
    private BillingLauncher() {
    }
}
