/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package internetspeed.meter.live;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "internetspeed.meter.live.permission.C2D_MESSAGE";
    }
}
