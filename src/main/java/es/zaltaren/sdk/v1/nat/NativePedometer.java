/*
 * Java-side singleton for a native dead-reckoning library. Class initialization loads the library
 * once, before getInstance can return. The instance exposes native entry points for sensor input,
 * motion mode, server pose and data reads, and relays pose triples to one registered listener
 * through receivePose. Every caller shares this one instance, so mode changes and the listener
 * apply to all of them.
 */
package es.zaltaren.sdk.v1.nat;

public class NativePedometer {
    static char MODE_FOOT = '0';
    static char MODE_CAR = '1';
    private static final NativePedometer INSTANCE = new NativePedometer();
    private static final String TAG = "NativePedometer";
    /**
     * Only one listener is held, and PoseTracker.start overwrites it. receivePose drops poses
     * while it is null.
     */
    PoseListener listener;

    public static NativePedometer getInstance() {
        return INSTANCE;
    }

    static {
        System.loadLibrary("androidPodometro");
    }

    private NativePedometer() {
    }


    public native void initDeadReckoning();

    public native void stopDeadReckoning();

    public native void setMotionMode(char mode);

    public native boolean isPhoneInHand();

    public native long newPedometer(boolean sampleOnly);

    public native long newPedometer(boolean sampleOnly, char mode);

    public native void sendAcc(float[] linearAcc, float normAcc);

    public native void sendGyro(float[] angularSpeed, float normSpeed);

    public native void sendMagneticField(float[] magneticField, int accuracy, float normField);

    public native void setServerPose(float x, float y, float azimuth);

    public native float[] getData();


    /**
     * The array is read as x, y, heading, so it must hold at least three elements. A shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    public void receivePose(float[] pose){
        if(listener!=null){
            listener.onPose(pose[0],pose[1],pose[2]);
        }
    }

    /**
     * PoseTracker treats heading as radians when converting it.
     */
    interface PoseListener {
        void onPose( float x, float y, float heading);
    }

}
