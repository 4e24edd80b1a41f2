package o9;

/** Stand-in for Crashlytics' report device record (machine-made name; crash reporting is not rebuilt). */
public class f0_2 {
    public final Integer arch;
    public final String model;
    public final Integer cores;
    public final Long ram;
    public final Long diskSpace;
    public final Boolean simulator;
    public final Integer state;
    public final String manufacturer;
    public final String modelClass;

    public f0_2(Integer arch, String model, Integer cores, Long ram, Long diskSpace, Boolean simulator,
                Integer state, String manufacturer, String modelClass) {
        this.arch = arch;
        this.model = model;
        this.cores = cores;
        this.ram = ram;
        this.diskSpace = diskSpace;
        this.simulator = simulator;
        this.state = state;
        this.manufacturer = manufacturer;
        this.modelClass = modelClass;
    }
}
