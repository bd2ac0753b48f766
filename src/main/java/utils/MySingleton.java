/*
 * Both fields stay null until their setters run, and each getter returns whatever was last set,
 * with no copying or locking.
 */
package utils;

import modelClasses.Driver;
import modelClasses.VehicleProfile;

/**
 * The one instance that holds the active driver and the vehicle profile.
 */
public class MySingleton {

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same driver and profile.
     */
    private static final MySingleton instance = new MySingleton();

    private Driver activeDriver;
    private VehicleProfile vehicleProfile;

    public static MySingleton getInstance() {
        return instance;
    }

    public Driver getActiveDriver() {
        return activeDriver;
    }

    public void setActiveDriver(Driver activeDriver) {
        this.activeDriver = activeDriver;
    }

    public VehicleProfile getVehicleProfile() {
        return vehicleProfile;
    }

    public void setVehicleProfile(VehicleProfile vehicleProfile) {
        this.vehicleProfile = vehicleProfile;
    }
}
