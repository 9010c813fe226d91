/*
 * Fuses Android accelerometer, magnetometer and gyroscope samples into an orientation estimate,
 * and uses it to smooth or stand in for the camera pose that a tracking Frame reports. Samples
 * enter through onSensorSample. Accelerometer samples refresh the accelerometer/magnetometer
 * orientation, which must succeed once before any gyro integration happens, and also update a
 * dead-reckoned position. Gyroscope samples advance worldRotation and, while imuTracking is set,
 * imuQuat under poseLock. trackPose keeps the last three anchor and camera distances and smooths
 * translation with a scalar Kalman filter and rotation with slerp when the nearest anchor is close
 * enough. trackPoseWithFlags records the pose when anchors appear and, after tracking is lost,
 * rebuilds the camera pose from that record plus imuQuat.
 */
package com.tencent.tar.utils;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.tencent.tar.Anchor;
import com.tencent.tar.Frame;
import com.tencent.tar.Transform;
import com.tencent.tar.image.RotationMath;
import com.tencent.tar.image.math.Matrix4;
import com.tencent.tar.image.math.Pose;
import com.tencent.tar.image.math.Quaternion;
import com.tencent.tar.image.math.Vector3;
import com.tencent.tar.internal.SensorProvider;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PoseFilter{
    /**
     * Per-axis dead-reckoned velocity, integrated from accelerometer samples by calculateMoveSpeed
     * and zeroed together with position when resetPending is consumed.
     */
    protected float[] velocity;
    /**
     * Per-axis dead-reckoned position. Apart from calculateMoveSpeed, the only reader is a log
     * line in buildTrackedPose.
     */
    protected float[] position;
    /**
     * Set by requestReset when IMU tracking takes over. The next accelerometer sample zeroes
     * position and velocity and restarts its timing from that sample.
     */
    boolean resetPending;
    /**
     * Seconds between the last two gyro samples. integrateDelta sets it before integrateGyro uses
     * it.
     */
    protected float deltaTime = 0.0f;

    // Handler and thread
    protected Handler handler;
    /**
     * The constructor creates and starts this thread and binds handler to its looper; stopThread
     * quits it.
     */
    protected HandlerThread thread;

    // Configuration and state flags
    protected boolean orientationReady = false;
    /**
     * Off by default, so the three moving-average filters are built but skipped unless this is
     * set.
     */
    protected boolean filterEnabled = false;
    /**
     * Scale handed to every MovingAverageFilter. Window length is measured sample rate times this
     * value, so 0.2 at 200 Hz keeps 40 samples, about 0.2 s.
     */
    protected float smoothingFactor = 0.2f;

    // Sensor state
    protected float[] rotationMatrix = new float[9];
    /**
     * Nanosecond timestamp of the latest gyro sample, compared with previousTimestamp to get
     * deltaTime.
     */
    protected long gyroTimestamp = 0;
    /**
     * Zero means no earlier gyro sample was seen since orientation became ready, so integrateDelta
     * skips integration once to avoid a huge first step.
     */
    protected long previousTimestamp = 0;
    // Sensor data
    protected float[] acceleration = new float[3];
    /**
     * Gyro rates in rad/s. When filtering is on, the array is replaced by the filter's new output
     * array rather than updated in place.
     */
    protected float[] angularVelocity = new float[3];
    /**
     * Held until the next accelerometer sample, which pairs it with acceleration in
     * updateRotation.
     */
    protected float[] magneticField = new float[3];
    /**
     * Azimuth, pitch and roll in radians from the accelerometer/magnetometer rotation matrix;
     * fuseAngles blends these with the gyro angles.
     */
    protected float[] orientationAngles = new float[3];
    /**
     * Timestamp of the previous accelerometer sample, used for the integration step in
     * calculateMoveSpeed.
     */
    protected long accelTimestamp = 0;

    // Rotation data
    private boolean rotationInitialized = false;
    /**
     * Weight given to the gyro-derived angles in fuseAngles; the magnetometer/accelerometer angles
     * get 1 minus this, so 0.5 is an even mix.
     */
    public float blendWeight = 0.5f;
    private float angularSpeed = 0.0f;
    private float halfAngle = 0.0f;
    private float sinHalfAngle = 0.0f;
    private float cosHalfAngle = 0.0f;
    /**
     * Row-major 3×3 rotation. It starts as identity, is seeded once by updateRotation, is advanced
     * by integrateGyro and is rebuilt from the fused angles by fuseAngles.
     */
    private float[] worldRotation = new float[9];
    /**
     * Angles read back from worldRotation after each gyro step; fuseAngles overwrites them with
     * the fused result.
     */
    private float[] eulerAngles = new float[3];
    private float[] fusedAngles = new float[3];
    /**
     * Latest gyro step as x, y, z, w, the order SensorManager.getRotationMatrixFromVector expects.
     */
    private float[] quaternion = new float[4];
    private float[] deltaRotation = new float[9];
    private boolean stable;

    /**
     * One three-axis angle reading; computeStdDevs aggregates these per axis.
     */
    class AngleSample {
        public float rotX;
        public float rotY;
        public float rotZ;

        public AngleSample(float x,float y,float z){
            this.rotX = x;
            this.rotY = y;
            this.rotZ = z;
        }
    }

    /**
     * Samples read by computeStdDevs; its per-axis averages divide by this list's size.
     */
    protected LinkedList<AngleSample> angleHistory = new LinkedList<AngleSample>();



    private Quaternion deltaQuat = new Quaternion();



    private boolean trackGyro = false;
    private Quaternion gyroQuat = new Quaternion();
    protected final Object gyroLock = new Object();

    /**
     * Camera pose (already sign-flipped) captured the first time anchors are seen while tracking.
     * buildTrackedPose takes its translation, so it must be set before IMU fallback runs.
     */
    private Matrix4 initialPose;
    /**
     * qR·R_w_i captured at the same moment as initialPose; buildTrackedPose premultiplies the
     * IMU-derived transform by it.
     */
    private Matrix4 initialOffset;

    /**
     * Records that a tracked frame had anchors. trackPoseWithFlags needs it to arm IMU tracking
     * after tracking is lost.
     */
    private boolean anchorsSeen = false;
    /**
     * Gyro rotation accumulated while imuTracking is set. It is written on the sensor path and
     * read by buildTrackedPose, both under poseLock.
     */
    private Quaternion imuQuat = new Quaternion();
    /**
     * While set, integrateGyro accumulates every gyro step into imuQuat, and trackPoseWithFlags
     * uses buildTrackedPose once tracking is lost.
     */
    private boolean imuTracking = false;

    protected final Object poseLock = new Object();

    

    protected LinkedList<Matrix4> poseHistory = new LinkedList<>();
    /**
     * Nearest-anchor distance of each of the last three tracked frames that had anchors; trackPose
     * only smooths when it holds exactly three.
     */
    protected LinkedList<Float> anchorDistances = new LinkedList<>();
    /**
     * Distance of the inverted camera pose's translation from the origin for the last three
     * tracked frames.
     */
    protected LinkedList<Float> cameraDistances = new LinkedList<>();

    /**
     * Receives the flipped camera pose whenever trackPose returns without smoothing.
     */
    protected final Matrix4 fallbackMatrix = new Matrix4();

    /**
     * Builds a new matrix on every call from fixed angles via RotationMath.eulerToMatrix; callers
     * transpose it before use.
     */
    public static Matrix4 getAxisCorrection(){
        return RotationMath.eulerToMatrix(-90.0f,0.0f,180.0f);
    }


    /**
     * Blends gyro angles (eulerAngles) and accelerometer/magnetometer angles (orientationAngles)
     * per axis with weights blendWeight and 1-blendWeight. It then rebuilds worldRotation from the
     * result and copies the result back into eulerAngles, so the next gyro step starts from the
     * fused estimate.
     */
    private void fuseAngles(){
        float alpha = this.blendWeight;
        float beta = 1.0f-alpha;
        // When one angle is below -π/2 and the other is positive, the pair straddles ±π. Adding 2π
        // to the negative one before blending stops the average from landing on the wrong side of
        // the circle. Example with weight 0.5: -3.1 and 3.0 give (3.1832+3.0)/2 = 3.0916 instead
        // of -0.05.
        if((this.eulerAngles[0]<-1.5707963267948966) && this.orientationAngles[0]>0.0){
            this.fusedAngles[0] = (float)(alpha*(this.eulerAngles[0]+6.283185307179586) + beta*this.orientationAngles[0]);
            // Results above π are wrapped back into range. Example: -2.0 and 3.0 give
            // (4.2832+3.0)/2 = 3.6416, which becomes -2.6416.
            this.fusedAngles[0] = (float)(this.fusedAngles[0] - (this.fusedAngles[0]>3.141592653589793 ? 6.283185307179586 : 0.0));
        }else if (this.orientationAngles[0]<-1.5707963267948966 && this.eulerAngles[0]>0.0){
            this.fusedAngles[0] = (float)(alpha*this.eulerAngles[0] + beta*(this.orientationAngles[0]+6.283185307179586));
            this.fusedAngles[0] = (float)(this.fusedAngles[0] - (this.fusedAngles[0]>3.141592653589793 ? 6.283185307179586 : 0.0));
        }else{
            this.fusedAngles[0] = alpha*this.eulerAngles[0] + beta*this.orientationAngles[0];
        }

        if(this.eulerAngles[1]<-1.5707963267948966 && this.orientationAngles[1]>0.0){
            this.fusedAngles[1] = (float)(alpha*(this.eulerAngles[1]+6.283185307179586) + beta*this.orientationAngles[1]);
            this.fusedAngles[1] = (float)(this.fusedAngles[1] - (this.fusedAngles[1]>3.141592653589793 ? 6.283185307179586 : 0));
        }else if (this.orientationAngles[1]<-1.5707963267948966 && this.eulerAngles[1]>0.0){
            this.fusedAngles[1] = (float)(alpha*this.eulerAngles[1] + beta*(this.orientationAngles[1]+6.283185307179586));
            this.fusedAngles[1] = (float)(this.fusedAngles[1] - (this.fusedAngles[1]>3.141592653589793 ? 6.283185307179586 : 0.0));
        }else{
            this.fusedAngles[1] = alpha*this.eulerAngles[1] + beta*this.orientationAngles[1];
        }

        if(this.eulerAngles[2]<-1.5707963267948966 && this.orientationAngles[2]>0.0){
            this.fusedAngles[2] = (float)(alpha*(this.eulerAngles[2]+6.283185307179586) + beta*this.orientationAngles[2]);
            this.fusedAngles[2] = (float)(this.fusedAngles[2] - (this.fusedAngles[2]>3.141592653589793 ? 6.283185307179586 : 0.0));
        }else if (this.orientationAngles[2]<-1.5707963267948966 && this.eulerAngles[2]>0.0){
            this.fusedAngles[2] = (float)(alpha*this.eulerAngles[2] + beta*(this.orientationAngles[2]+6.283185307179586));
            this.fusedAngles[2] = (float)(this.fusedAngles[2] - (this.fusedAngles[2]>3.141592653589793 ? 6.283185307179586 : 0.0));
        }else{
            this.fusedAngles[2] = alpha*this.eulerAngles[2] + beta*this.orientationAngles[2];
        }

        // eulerToMatrix returns a fresh array, so worldRotation is replaced rather than modified
        // in place.
        this.worldRotation = this.eulerToMatrix(this.fusedAngles);
        System.arraycopy(this.fusedAngles,0,this.eulerAngles,0,3);
    }

    /**
     * Per axis, returns the square root of the summed squared deviations from the mean, not
     * divided by the sample count. For example, x values 1, 2, 3 give sqrt(2) ≈ 1.414.
     */
    private double[] computeStdDevs(){
        float sumX = 0;
        float sumY = 0;
        float sumZ = 0;

        for (AngleSample sample : this.angleHistory) {
            sumX += sample.rotX;
            sumY += sample.rotY;
            sumZ += sample.rotZ;
        }

        // With an empty history these are float 0/0 and give NaN, which then flows into every
        // result.
        float avgX = sumX / this.angleHistory.size();
        float avgY = sumY / this.angleHistory.size();
        float avgZ = sumZ / this.angleHistory.size();

        double varX = 0;
        double varY = 0;
        double varZ = 0;

        for (AngleSample sample : this.angleHistory) {
            varX += (sample.rotX - avgX) * (sample.rotX - avgX);
            varY += (sample.rotY - avgY) * (sample.rotY - avgY);
            varZ += (sample.rotZ - avgZ) * (sample.rotZ - avgZ);
        }

        double stdDevX = Math.sqrt(varX);
        double stdDevY = Math.sqrt(varY);
        double stdDevZ = Math.sqrt(varZ);
        return new double[]{stdDevX, stdDevY, stdDevZ};
    }

    /**
     * Reconstructs the camera-to-world pose without the tracker. It combines the gyro rotation in
     * imuQuat with initialOffset for orientation, and takes the translation unchanged from
     * initialPose. The result is sign-flipped back into the Frame's convention.
     */
    private Transform buildTrackedPose(){

        Matrix4 camToWorld = new Matrix4();
        camToWorld.copyFrom(PoseFilter.getAxisCorrection());
        // Transposing the correction matrix gives its inverse when it is a pure rotation.
        camToWorld.transpose();
        Quaternion quaternion = new Quaternion();
        Matrix4 matrix;
        // Copies imuQuat under the lock so the sensor thread cannot change it mid-conversion.
        synchronized (this.poseLock){
            quaternion.set(this.imuQuat);
            matrix = quaternion.toMatrix();
        }

        Matrix4 imuToColor = RotationMath.multiply(camToWorld,matrix);
        Matrix4 worldToColor = new Matrix4();
        // Inverting the IMU-to-color transform gives world-to-color, the direction initialOffset
        // expects.
        Transform.fromMatrix(imuToColor.data).inverse().toMatrix(worldToColor.data,0);

        // initialOffset was captured when IMU tracking was armed, so it ties the gyro rotation
        // accumulated since then to the camera frame at that moment.
        Matrix4 worldToCurrentCamera = RotationMath.multiply(this.initialOffset,worldToColor);
        Matrix4 cameraToWorld = new Matrix4();

        Transform.fromMatrix(worldToCurrentCamera.data).inverse().toMatrix(cameraToWorld.data, 0);

        Pose tmpPose = new Pose();
        // Only the translation of initialPose is used; the rotation comes entirely from the gyro.
        Transform.fromMatrix(this.initialPose.data).getTranslation(tmpPose.values(),0);

        Log.d("PoseFilter",  "PoseFilter tracking _currP:"+this.position[0]+" "+this.position[1]+" "+this.position[2]);
        Log.d("PoseFilter",  "PoseFilter tracking ct_c_cw:"+tmpPose.getX()+" "+tmpPose.getY()+" "+tmpPose.getZ());

        Matrix4 newPose = RotationMath.poseToMatrix(cameraToWorld,tmpPose);
        float[] matrixDate = newPose.data;
        // Negates rows 1 and 2 (elements 1,2,5,6,9,10 and translation 13,14) of the column-major
        // matrix, which is left multiplication by diag(1,-1,-1,1). Applying it twice is the
        // identity, so this undoes the flip applied to incoming poses.
        matrixDate[1] *= -1;
        matrixDate[2] *= -1;
        matrixDate[5] *= -1;
        matrixDate[6] *= -1;
        matrixDate[9] *= -1;
        matrixDate[10] *= -1;
        matrixDate[13] *= -1;
        matrixDate[14] *= -1;

        return Transform.fromMatrix(matrixDate);
    }

    /**
     * Calling this also rewrites worldRotation and eulerAngles through fuseAngles.
     */
    private float[] getFusedAngles(){//this function fuse the rotation angles in World frame

        this.fuseAngles();

        return this.fusedAngles;
    }
    
    /**
     * Turns the current angular velocity into one rotation step over deltaTime and applies it to
     * worldRotation and, when enabled, to imuQuat.
     */
    private  void integrateGyro(){
        float rotSpeedX = this.angularVelocity[0];
        float rotSpeedY = this.angularVelocity[1];
        float rotSpeedZ = this.angularVelocity[2];

        // The magnitude is the rotation rate in rad/s; the normalized vector becomes the rotation
        // axis.
        this.angularSpeed = (float)Math.sqrt(Math.pow(rotSpeedX,2)+Math.pow(rotSpeedY,2)+Math.pow(rotSpeedZ,2));

        // At near-zero speed the axis is left unnormalized. The half angle is then about 0, giving
        // the identity quaternion (0,0,0,1) rather than dividing by zero.
        if(this.angularSpeed > 1e-9f){
            rotSpeedX /= this.angularSpeed;
            rotSpeedY /= this.angularSpeed;
            rotSpeedZ /= this.angularSpeed;
        }


        // Half of the angle turned in this step. Example: 1 rad/s about z with deltaTime 0.01 s
        // gives 0.005, so the quaternion is (0, 0, 0.005, 0.9999875).
        this.halfAngle = this.angularSpeed*this.deltaTime/2.0f;
        this.sinHalfAngle = (float)Math.sin(this.halfAngle);
        this.cosHalfAngle = (float)Math.cos(this.halfAngle);

        this.quaternion[0] = rotSpeedX*this.sinHalfAngle;
        this.quaternion[1] = rotSpeedY*this.sinHalfAngle;
        this.quaternion[2] = rotSpeedZ*this.sinHalfAngle;
        this.quaternion[3] = this.cosHalfAngle;

        if(this.trackGyro){
            this.deltaQuat.setX(this.quaternion[0]);
            this.deltaQuat.setY(this.quaternion[1]);
            this.deltaQuat.setZ(this.quaternion[2]);
            // With w negated, (x,y,z,-w) is the negated conjugate of the step, which is the same
            // rotation as its inverse.
            this.deltaQuat.setW(-this.cosHalfAngle);
            synchronized (this.gyroLock){
                this.deltaQuat.multiply(this.gyroQuat,this.gyroQuat);
            }
        }

        if (this.imuTracking) {
            this.deltaQuat.setX(this.quaternion[0]);
            this.deltaQuat.setY(this.quaternion[1]);
            this.deltaQuat.setZ(this.quaternion[2]);
            this.deltaQuat.setW(-this.cosHalfAngle);
            // poseLock pairs this update with the read in buildTrackedPose.
            synchronized (this.poseLock){
                this.deltaQuat.multiply(this.imuQuat,this.imuQuat);
            }

            Log.d("imufilter", "imu_cT_c_cw:\t" + " _deltaQuaternion:" + this.deltaQuat.toString() + "\t _quatRi2:" + this.imuQuat.toString());
        }

        // A four-element input makes getRotationMatrixFromVector use quaternion[3] as w instead of
        // deriving it.
        SensorManager.getRotationMatrixFromVector(this.deltaRotation,this.quaternion);

        // The step is multiplied on the right, applying it in the device's own frame after the
        // accumulated rotation.
        this.worldRotation = this.multiplyMatrices(this.worldRotation,this.deltaRotation);

        // Refreshes the gyro-side angles that fuseAngles blends.
        SensorManager.getOrientation(this.worldRotation,this.eulerAngles);
    }

    /**
     * Relies on the smoothingFactor field initializer having already run, which holds because the
     * constructor calls this after field initialization.
     */
    private void initFilters(){
        accelFilter = new MovingAverageFilter();
        accelFilter.setScale(smoothingFactor);
        magFilter = new MovingAverageFilter();
        magFilter.setScale(smoothingFactor);
        gyroFilter = new MovingAverageFilter();
        gyroFilter.setScale(smoothingFactor);
    }

    /**
     * The reset happens lazily, on the next accelerometer sample in calculateMoveSpeed.
     */
    private void requestReset(){
        resetPending = true;
    }

    /**
     * Quitting the looper ends the thread; handler cannot deliver messages after this.
     */
    public void stopThread(){
        this.thread.quit();
    }

    /**
     * Stores the gyro reading, optionally smooths it, then integrates it. Integration does nothing
     * until orientationReady is set.
     */
    private void onGyroSample(long timestamp,float x,float y,float z) {
        this.angularVelocity[0] = x;
        this.angularVelocity[1] = y;
        this.angularVelocity[2] = z;
        if(this.filterEnabled){
            // The filter returns a new array, so angularVelocity is reassigned here.
            this.angularVelocity = this.gyroFilter.filter(this.angularVelocity);
        }

        this.gyroTimestamp = timestamp;
        this.integrateDelta();
    }

    /**
     * Only stores the reading; it is used when the next accelerometer sample calls updateRotation.
     */
    private void onMagneticSample(long timestamp,float x,float y,float z) {
        this.magneticField[0] = x;
        this.magneticField[1] = y;
        this.magneticField[2] = z;
        if(this.filterEnabled){
            this.magneticField = this.magFilter.filter(magneticField);
        }
    }



    /**
     * Returns the frame's pose, smoothed when tracking is active and the last three nearest-anchor
     * distances sit within reach of that anchor's depth. Otherwise the pose is returned unchanged
     * and histories may be cleared.
     */
    public Transform trackPose(Frame frame, ArrayList<Anchor> anchors) {

        Transform colorPose = frame.getPose();
        float[] colorPoseArray = new float[16];
        colorPose.toMatrix(colorPoseArray,0);

        // Converts the incoming pose into the flipped convention (diag(1,-1,-1,1) on the left);
        // the same flip is applied again before returning.
        colorPoseArray[1] *= -1;
        colorPoseArray[2] *= -1;
        colorPoseArray[5] *= -1;
        colorPoseArray[6] *= -1;
        colorPoseArray[9] *= -1;
        colorPoseArray[10] *= -1;
        colorPoseArray[13] *= -1;
        colorPoseArray[14] *= -1;

        Matrix4 T_w_c_cw = new Matrix4();
        T_w_c_cw.setValues(colorPoseArray);


        Matrix4 T_c_cw_ct = new Matrix4();
        Transform t_c_cw_ct = Transform.fromMatrix(T_w_c_cw.data);
        // The inverse's translation feeds the camera-distance history.
        t_c_cw_ct.inverse().toMatrix(T_c_cw_ct.data, 0);

        Pose ct_c_cw = new Pose();
        Transform.fromMatrix(T_c_cw_ct.data).getTranslation(ct_c_cw.values(),0);

        Matrix4 qc_cw_ct = new Matrix4();
        Transform.fromMatrix(T_c_cw_ct.data).rotationOnly().toMatrix(qc_cw_ct.data,0);


        Pose qtc = new Pose();
        Transform.fromMatrix(T_w_c_cw.data).getTranslation(qtc.values(),0);


        Matrix4 qR = new Matrix4();
        Transform.fromMatrix(T_w_c_cw.data).rotationOnly().toMatrix(qR.data,0);

        if (frame.getTrackingState() == Frame.TrackingState.TRACKING) {
            // Trimming to two before appending keeps each history at most three long.
            if(anchorDistances.size()>=3){
                anchorDistances.removeFirst();
            }
            if(cameraDistances.size()>=3){
                cameraDistances.removeFirst();
            }

            Pose minMPw = new Pose();
            // A frame with no anchors adds nothing to anchorDistances, so after trimming it holds
            // two and the method returns early.
            if(anchors.size()>0){

                float minDistance = 10000;
                for (Anchor anchor : anchors) {
                    Transform anchorPose = anchor.getPose();
                    Pose mPm = new Pose();
                    anchorPose.getTranslation(mPm.values(), 0);
                    mPm.setW(1);

                    // Each anchor translation (w set to 1 as a point) is moved by the camera pose,
                    // and the norm of the result is its distance.
                    Pose mPw = RotationMath.appendPose(T_w_c_cw, mPm);
                    float distance = (float) Math.sqrt(Math.pow(mPw.getX(), 2) + Math.pow(mPw.getY(), 2) + Math.pow(mPw.getZ(), 2));
                    if(minDistance>distance){
                        minDistance = distance;
                        // Stores the anchor's own translation, not the transformed point; its z is
                        // used for the threshold below.
                        minMPw.copyFrom(mPm);
                    }
                }
                Log.d("poseSmooth3", "poseSmooth3 kalmanfilter minDistance=" + minDistance+" minMPw.z()="+minMPw.getZ());
                anchorDistances.add(minDistance);
                
            }

            // Norm of the inverted pose's translation.
            float distance_h = (float) Math.sqrt(Math.pow(ct_c_cw.getX(), 2) + Math.pow(ct_c_cw.getY(), 2) + Math.pow(ct_c_cw.getZ(), 2));
            cameraDistances.add(distance_h);

            // Smoothing needs three entries in both histories; until then the raw pose is returned
            // and fallbackMatrix updated.
            if(anchorDistances.size()!=3||cameraDistances.size()!=3){
                Transform.fromMatrix(T_w_c_cw.data).toMatrix(this.fallbackMatrix.data,0);
                return colorPose;
            }

            float sum = 0;
            for (float num : anchorDistances) {
                sum += num;
            }
            float avg = sum / anchorDistances.size();

            double varianceSum = 0;
            for (float num : anchorDistances) {
                varianceSum += (num - avg) * (num - avg);
            }
            // The spread values below are only logged; the decision uses avg and
            // anchor_camera_max.
            double variance = varianceSum;
            double standard = Math.sqrt(variance);

            double percent = standard * 1.0/avg;

            sum = 0;
            for (float num : cameraDistances) {
                sum += num;
            }
            float avg_h = sum / cameraDistances.size();

            varianceSum = 0;
            for (float num : cameraDistances) {
                varianceSum += (num - avg_h) * (num - avg_h);
            }
            double standard_h = Math.sqrt(varianceSum);

            // Threshold is the nearest anchor's |z| plus 0.2. Example: z = -0.6 gives 0.8, so avg
            // 0.5 gives ratio 0.625 and smoothing, while avg 1.0 gives ratio 1.25 and no
            // smoothing.
            double anchor_camera_max = Math.abs(minMPw.getZ())+0.2f;
            float ratio = (float)(avg)/(float)anchor_camera_max;


            Log.d("poseSmooth3","poseSmooth3 standard=" + standard + " percent=" + percent + " avg=" + avg+ " standard_h=" + standard_h+" _DistanceList.get(last)="+anchorDistances.get(2));
            if(avg<anchor_camera_max){
                Log.d("poseSmooth3", "poseSmooth3 kalmanfilter ct_c_cw=" + qtc);

                // Translation goes through the Kalman filter; rotation is slerped with ratio,
                // which is below 1 in this branch.
                Pose newT = smoothPose(qtc,ratio);
                Matrix4 newR = smoothMatrix(qR,ratio);
                Log.d("poseSmooth3", "poseSmooth3 kalmanfilter ct_c_cw newT=" + newT);


                // smoothMatrix returns a rotation-only matrix, so the smoothed translation is
                // written into column 3 (elements 12-14) afterwards.
                Transform.fromMatrix(newR.data).toMatrix(T_w_c_cw.data, 0);
                T_w_c_cw.data[12] = newT.getX();
                T_w_c_cw.data[13] = newT.getY();
                T_w_c_cw.data[14] = newT.getZ();

            }else{
                // Zeroing kalmanSteps makes the next smoothPose call reseed from the current
                // translation instead of blending with an older estimate.
                kalmanSteps=0;
                smoothPose(qtc,ratio);
                Transform.fromMatrix(T_w_c_cw.data).toMatrix(this.fallbackMatrix.data, 0);
            }

            float[] updateMatix = T_w_c_cw.data;

            updateMatix[1] *= -1;
            updateMatix[2] *= -1;
            updateMatix[5] *= -1;
            updateMatix[6] *= -1;
            updateMatix[9] *= -1;
            updateMatix[10] *= -1;
            updateMatix[13] *= -1;
            updateMatix[14] *= -1;

            // The second flip restores the Frame's convention.
            return Transform.fromMatrix(updateMatix);
        }else{
            // Losing tracking discards the distance histories, so three new tracked frames are
            // needed before smoothing resumes.
            anchorDistances.clear();
            cameraDistances.clear();
            poseHistory.clear();

            return colorPose;
        }
    }

    /**
     * Gyro integration waits for the first successful accelerometer/magnetometer orientation, so
     * worldRotation has been seeded before it is advanced.
     */
    protected void integrateDelta(){
        if(!this.orientationReady){
            return;
        }

        if(this.previousTimestamp!=0){
            // Nanoseconds to seconds. Example: samples 5,000,000 ns apart give 0.005 s.
            this.deltaTime = (this.gyroTimestamp-this.previousTimestamp)*1e-9f;
            this.integrateGyro();
        }
        this.previousTimestamp = this.gyroTimestamp;
    }

    double processNoise;
    double measureNoise;
    double estimateError;
    double priorError;
    double kalmanGain;

    Pose predicted = new Pose();
    Pose estimate = new Pose();
    Pose measurement = new Pose();
    Pose innovation = new Pose();
    int kalmanSteps = 0;
    Pose lastEstimate = new Pose();
    /**
     * One-dimensional Kalman filter with a constant-position model. A single scalar gain is shared
     * by all pose components, with process noise 1e-4 and measurement noise 1e-2; ratio does not
     * enter the computation.
     */
    private Pose smoothPose(Pose pose,float ratio){
        processNoise = 0.0001;
        measureNoise = 0.01;

        // The first call after a reseed only stores the measurement and returns it unchanged.
        if(kalmanSteps==0){
            kalmanSteps += 1;
            lastEstimate.copyFrom(pose);
            return pose;
        }

        predicted.copyFrom(lastEstimate);
        measurement.copyFrom(pose);

        estimate.copyFrom(predicted);

        // estimateError starts at 0. On the first update the prior is 1e-4, so the gain is
        // 1e-4/0.0101 ≈ 0.0099. Over later calls the gain rises toward about 0.095.
        estimateError += processNoise;

        priorError = estimateError;

        kalmanGain = priorError/(priorError+measureNoise);

        // The estimate moves toward the measurement by gain × (measurement − estimate). Example:
        // gain 0.0099 and a 0.1 difference move it 0.00099.
        measurement.subtract(estimate,innovation);
        innovation.scale((float)kalmanGain);
        estimate.add(innovation);
        estimateError = (1.0-kalmanGain)*priorError;
        kalmanSteps += 1;
        lastEstimate.copyFrom(estimate);

        // Returns the shared estimate field, which the next call overwrites; callers must read it
        // before calling again.
        return estimate;
    }

    Quaternion lastSmoothedQuat = new Quaternion();
    int rotationSteps = 0;
    /**
     * Smooths rotation by slerping the current orientation against the last smoothed one with
     * fraction ratio. The result is stored for the next call, and rotationSteps is never reset, so
     * smoothing carries across tracking loss.
     */
    private Matrix4 smoothMatrix(Matrix4 qR,float ratio){
        float[] rotate = new float[4];
        // writeRotation yields the quaternion in x, y, z, w order, matching the setValues
        // arguments.
        Transform.fromMatrix(qR.data).writeRotation(rotate,0);
        Quaternion _currQ = new Quaternion();
        _currQ.setValues(rotate[0],rotate[1],rotate[2],rotate[3]);

        // The first call only records the rotation and returns the input matrix.
        if(rotationSteps==0){
            rotationSteps += 1;
            lastSmoothedQuat.copyFrom(_currQ);
            return qR;
        }
        Quaternion smoothedQuat = new Quaternion();
        _currQ.slerp(lastSmoothedQuat,smoothedQuat,ratio);


        // Builds a rotation-only transform, so the matrix has no translation.
        Transform smoothedTranform = Transform.withRotation(smoothedQuat.getX(),smoothedQuat.getY(),smoothedQuat.getZ(),smoothedQuat.getW());
        Matrix4 newR = new Matrix4();
        smoothedTranform.toMatrix(newR.data,0);

        rotationSteps += 1;
        lastSmoothedQuat.copyFrom(smoothedQuat);

        return newR;
    }

    /**
     * Passes the frame's pose through while tracking, arming IMU tracking when anchors are
     * present. After tracking is lost, it returns either the recorded pose or one rebuilt from the
     * gyro. tracking[0] is set to true only when an IMU-derived pose is returned and is never
     * cleared here, so the caller must reset it and supply at least one element.
     */
    public Transform trackPoseWithFlags(Frame frame,boolean[] tracking, ArrayList<Anchor> anchors) {

        Transform colorPose = frame.getPose();
        float[] colorPoseArray = new float[16];
        colorPose.toMatrix(colorPoseArray,0);
        colorPoseArray[1] *= -1;
        colorPoseArray[2] *= -1;
        colorPoseArray[5] *= -1;
        colorPoseArray[6] *= -1;
        colorPoseArray[9] *= -1;
        colorPoseArray[10] *= -1;
        colorPoseArray[13] *= -1;
        colorPoseArray[14] *= -1;

        Matrix4 T_w_c_cw = new Matrix4();
        T_w_c_cw.setValues(colorPoseArray);

        Matrix4 T_c_cw_ct = new Matrix4();
        // qR is the rotation of the inverted (flipped) camera pose, used to build initialOffset.
        Transform.fromMatrix(T_w_c_cw.data).inverse().toMatrix(T_c_cw_ct.data, 0);

        Matrix4 qR = new Matrix4();
        Transform.fromMatrix(T_c_cw_ct.data).rotationOnly().toMatrix(qR.data,0);


        Pose ct_c_cw = new Pose();
        Transform.fromMatrix(T_w_c_cw.data).getTranslation(ct_c_cw.values(),0);


        Matrix4 cc_Rc_cw = new Matrix4();
        Transform.fromMatrix(T_w_c_cw.data).rotationOnly().toMatrix(cc_Rc_cw.data,0);

        Matrix4 R_w_i = new Matrix4();
        // R_w_i is the transposed axis correction, the same matrix buildTrackedPose uses as
        // camToWorld.
        R_w_i.copyFrom(getAxisCorrection());
        R_w_i.transpose();

        if (frame.getTrackingState() == Frame.TrackingState.TRACKING) {
            // Anchors keep imuTracking on, so imuQuat accumulates gyro motion from the moment
            // initialPose is captured.
            if(anchors.size()>0){
                this.anchorsSeen=true;
                if(!imuTracking){
                    this.imuTracking=true;
                    initialPose = new Matrix4();
                    Transform.fromMatrix(T_w_c_cw.data).toMatrix(initialPose.data, 0);

                    // Captured together with initialPose, so buildTrackedPose can relate later
                    // gyro rotation to this camera orientation.
                    initialOffset = RotationMath.multiply(qR,R_w_i);
                }
            }else{
                this.imuTracking=false;
                // A tracked frame without anchors stops accumulation and resets imuQuat to
                // identity, while leaving anchorsSeen set.
                imuQuat.assign(0,0,0,1);
            }
            return colorPose;
        }else{
            // This branch runs after tracking was lost following a tracked frame without anchors.
            // It restarts IMU tracking with a new imuQuat, resets dead reckoning and returns the
            // recorded pose.
            if(this.anchorsSeen&&!imuTracking){
                imuQuat = new Quaternion();
                this.imuTracking=true;
                // Makes the next accelerometer sample zero position and velocity.
                this.requestReset();
                Log.d("PoseFilter","PoseFilter tracking start imu #################################");


                // Flips a copy of initialPose, so buildTrackedPose later reads its translation
                // in the same frame as T_w_c_cw.
                float[] dataM = initialPose.data.clone();
                dataM[1] *= -1;
                dataM[2] *= -1;
                dataM[5] *= -1;
                dataM[6] *= -1;
                dataM[9] *= -1;
                dataM[10] *= -1;
                dataM[13] *= -1;
                dataM[14] *= -1;

                Transform poseTransform = Transform.fromMatrix(dataM);
                // Signals to the caller that the pose came from the IMU path rather than the
                // frame.
                tracking[0] = true;

                return poseTransform;
            }
            // Clearing anchorsSeen means a later tracked frame must see anchors again before this
            // fallback can re-arm.
            if(this.imuTracking){
                this.anchorsSeen=false;

                colorPose = buildTrackedPose();
                tracking[0] = true;
            }
            return colorPose;
        }
    }

    /**
     * Routes a sample by its Android sensor type; every handled type reads values[0..2], and other
     * types are ignored.
     */
    public void onSensorSample(SensorProvider.SensorSample sample){
        switch (sample.type) {
            case Sensor.TYPE_ACCELEROMETER:
                this.onAccelSample(sample.timestamp,sample.values[0],sample.values[1],sample.values[2]);
                break;
            case Sensor.TYPE_GYROSCOPE:
                this.onGyroSample(sample.timestamp,sample.values[0],sample.values[1],sample.values[2]);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                this.onMagneticSample(sample.timestamp,sample.values[0],sample.values[1],sample.values[2]);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the reading, updates dead reckoning, optionally smooths, then refreshes the
     * accelerometer/magnetometer orientation.
     */
    private void onAccelSample(long timestamp,float x,float y,float z) {
        this.acceleration[0] = x;
        this.acceleration[1] = y;
        this.acceleration[2] = z;
        // Dead reckoning runs before filtering, so it uses the raw reading; updateRotation uses
        // the filtered one.
        this.calculateMoveSpeed(timestamp);
        if(this.filterEnabled){
            this.acceleration = this.accelFilter.filter(this.acceleration);
        }
        this.updateRotation();
    }

    /**
     * Integrates acceleration into velocity and position over the time since the previous
     * accelerometer sample.
     */
    protected void calculateMoveSpeed(long timestamp){
        // Setting accelTimestamp to this sample makes the step below zero, so nothing is
        // integrated on the reset sample.
        if (resetPending) {
            accelTimestamp = timestamp;
            for (int i = 0; i < 3; i++) {
                position[i] = 0.0f;
                velocity[i] = 0.0f;
            }
            resetPending = false;
        }


        float[] linear_acceleration = new float[3];
        float[] gravity = new float[3];
        float alpha = 0.8f;
        float beta = 1.0f - alpha;


        // gravity starts at zero on every call, so it equals 0.2 × acceleration and
        // linear_acceleration equals 0.8 × acceleration. Example: 9.81 on z gives 1.962 and 7.848.
        gravity[0] = alpha*gravity[0]+beta*acceleration[0];
        gravity[1] = alpha*gravity[1]+beta*acceleration[1];
        gravity[2] = alpha*gravity[2]+beta*acceleration[2];

        linear_acceleration[0] = acceleration[0]-gravity[0];
        linear_acceleration[1] = acceleration[1]-gravity[1];
        linear_acceleration[2] = acceleration[2]-gravity[2];

        // Nanoseconds to seconds, measured from the previous accelerometer sample.
        float timeStep =  (timestamp-accelTimestamp)*1.0e-9f;
        accelTimestamp = timestamp;

        Log.d("PoseFilter",  "PoseFilter tracking calculateMoveSpeed dt="+timeStep+" linear_acceleration="+linear_acceleration[0]+" "+linear_acceleration[1]+" "+linear_acceleration[2]);

        for (int i = 0; i < 3; i++) {
            // Constant-acceleration step: position gains v·dt + ½·a·dt², then velocity gains a·dt.
            // Example: v = 0, a = 1, dt = 0.01 adds 0.00005 to position and sets v to 0.01.
            position[i] = (float)(position[i] + (velocity[i] * timeStep + 0.5 * timeStep * timeStep * linear_acceleration[i]));
            velocity[i] += linear_acceleration[i] * timeStep;
        }


    }

    /**
     * Computes the absolute orientation from gravity and the magnetic field. The first success
     * enables gyro integration and seeds worldRotation exactly once.
     */
    protected void updateRotation(){
        // getRotationMatrix returns false when the inputs cannot define a frame, for example in
        // free fall; orientationAngles then keep their previous values.
        boolean success = SensorManager.getRotationMatrix(this.rotationMatrix,null, this.acceleration, this.magneticField);
        if (success) {
            SensorManager.getOrientation(this.rotationMatrix, this.orientationAngles);
            this.orientationReady = true;
        }

        if(this.orientationReady){
            // worldRotation is still identity here, so the product equals rotationMatrix.
            if (!this.rotationInitialized) {
                this.worldRotation = this.multiplyMatrices(this.worldRotation,this.rotationMatrix);
                this.rotationInitialized = true;
            }
        }
    }

    /**
     * Takes angles in SensorManager.getOrientation order (azimuth, pitch, roll) and builds a
     * rotation about X from input[1], about Y from input[2] and about Z from input[0], returning
     * Z·(X·Y).
     */
    private float[] eulerToMatrix(float[] input) {
        float[] rollRot = new float[9];
        float[] pitchRot = new float[9];
        float[] yawRot = new float[9];


        float sinPitch = (float)Math.sin(input[1]);
        float cosPitch = (float)Math.cos(input[1]);
        float sinYaw = (float)Math.sin(input[2]);
        float cosYaw = (float)Math.cos(input[2]);
        float sinRoll = (float)Math.sin(input[0]);
        float cosRoll = (float)Math.cos(input[0]);

        rollRot[0] = 1.0f;
        rollRot[1] = 0.0f;
        rollRot[2] = 0.0f;
        rollRot[3] = 0.0f;
        rollRot[4] = cosPitch;
        rollRot[5] = sinPitch;
        rollRot[6] = 0.0f;
        rollRot[7] = -sinPitch;
        rollRot[8] = cosPitch;
        pitchRot[0] = cosYaw;
        pitchRot[1] = 0.0f;
        pitchRot[2] = sinYaw;
        pitchRot[3] = 0.0f;
        pitchRot[4] = 1.0f;
        pitchRot[5] = 0.0f;
        pitchRot[6] = -sinYaw;
        pitchRot[7] = 0.0f;
        pitchRot[8] = cosYaw;
        yawRot[0] = cosRoll;
        yawRot[1] = sinRoll;
        yawRot[2] = 0.0f;
        yawRot[3] = -sinRoll;
        yawRot[4] = cosRoll;
        yawRot[5] = 0.0f;
        yawRot[6] = 0.0f;
        yawRot[7] = 0.0f;
        yawRot[8] = 1.0f;

        // Order of multiplication matters: swapping operands gives a different rotation.
        float[] pitchYaw = multiplyMatrices(rollRot,pitchRot);
        float[] euler = multiplyMatrices(yawRot,pitchYaw);

        return euler;
    }



    /**
     * Row-major 3×3 product a·b written to a new array, so passing the same array as input and
     * target is harmless.
     */
    private float[] multiplyMatrices(float[] a, float[] b) {
        float[] result = {
                a[0] * b[0] + a[1] * b[3] + a[2] * b[6],
                a[0] * b[1] + a[1] * b[4] + a[2] * b[7],
                a[0] * b[2] + a[1] * b[5] + a[2] * b[8],
                a[3] * b[0] + a[4] * b[3] + a[5] * b[6],
                a[3] * b[1] + a[4] * b[4] + a[5] * b[7],
                a[3] * b[2] + a[4] * b[5] + a[5] * b[8],
                a[6] * b[0] + a[7] * b[3] + a[8] * b[6],
                a[6] * b[1] + a[7] * b[4] + a[8] * b[7],
                a[6] * b[2] + a[7] * b[5] + a[8] * b[8]
        };
        return result;
    }



    private MovingAverageFilter accelFilter;
    private MovingAverageFilter magFilter;
    private MovingAverageFilter gyroFilter;

    /**
     * Sliding-window mean per input component. The window size is recomputed on every call from
     * the measured call rate times scale.
     */
    public class MovingAverageFilter {
        private int sampleCount = 0;
        private int windowSize = 20;
        private float sampleRate = 0.0f;
        private float startTime = 0.0f;
        private float scale = 1.0f;
        private float lastTime = 0.0f;
        private ArrayList<LinkedList<Number>> buffers = new ArrayList<LinkedList<Number>>();
        private boolean initialized = false;

        public float[] filter(float[] input) {
            if (this.startTime == 0)
                this.startTime = System.nanoTime();

            this.lastTime = System.nanoTime();
            // Rate is calls so far over elapsed seconds since the first call. Example: 100 calls
            // in 0.5 s gives 200 Hz, and with scale 0.2 a window of 40.
            this.sampleRate = sampleCount++ / ((this.lastTime - this.startTime) / 1000000000);
            this.windowSize = (int) (this.sampleRate * this.scale);

            for (int i = 0; i < input.length; i++) {
                // Buffers are created on the first call, one per element, so later inputs must
                // have the same length.
                if (!initialized)
                    this.buffers.add(new LinkedList<Number>());

                this.buffers.get(i).addLast(input[i]);
                // Trimming after adding keeps each buffer at most windowSize long; a window of 0
                // leaves it empty.
                if (this.buffers.get(i).size() > this.windowSize)
                    this.buffers.get(i).removeFirst();
            }

            initialized = true;
            // Returns a new array each call; callers replace their reference with it.
            float result[] = new float[this.buffers.size()];
            for (int i = 0; i < buffers.size(); i++) {
                result[i] = this.average(buffers.get(i));
            }
            return result;
        }

        public void setScale(float scale){
            this.scale = scale;
        }

        /**
         * An empty list returns 0.
         */
        private float average(List<Number> list) {
            float sum = 0;
            float count = 0;
            for (int i = 0; i < list.size(); i++) {
                float n = list.get(i).floatValue();
                sum += n;
                count += 1.0f;
            }

            if (count != 0) {
                return sum / count;
            }
            return sum;
        }
    }

    /**
     * Sets zero motion state, builds the filters and identity worldRotation, and starts the
     * handler thread.
     */
    public PoseFilter(){
        // Scratch objects that are allocated but never kept
        new Pose();
        new Vector3();
        new Vector3();
        new Vector3();
        new Vector3();
        new Vector3();
        new Vector3();
        new Quaternion();
        new Quaternion();
        new Vector3();
        new Vector3();
        new Quaternion();
        new Vector3();
        new Vector3();
        new Vector3();

        this.velocity = new float[]{0.0f, 0.0f, 0.0f};
        this.position = new float[]{0.0f, 0.0f, 0.0f};
        this.resetPending = false;

        initFilters();
        this.eulerAngles[0] = 0.0f;
        this.eulerAngles[1] = 0.0f;
        this.eulerAngles[2] = 0.0f;

        // Identity, so the first successful updateRotation seeds worldRotation with the
        // accelerometer/magnetometer matrix unchanged.
        this.worldRotation[0] = 1.0f;
        this.worldRotation[1] = 0.0f;
        this.worldRotation[2] = 0.0f;
        this.worldRotation[3] = 0.0f;
        this.worldRotation[4] = 1.0f;
        this.worldRotation[5] = 0.0f;
        this.worldRotation[6] = 0.0f;
        this.worldRotation[7] = 0.0f;
        this.worldRotation[8] = 1.0f;

        // The thread runs until stopThread is called.
        this.thread = new HandlerThread("posefilter");
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());

        new Runnable() {
            @Override
            public void run() {
                PoseFilter.this.handler.postDelayed(this,10);

                float[] eulerAngles = PoseFilter.this.getFusedAngles();
                float rotX = (float)Math.toDegrees(eulerAngles[0]);
                float rotY = (float)Math.toDegrees(eulerAngles[1]);
                float rotZ = (float)Math.toDegrees(eulerAngles[2]);

                if(PoseFilter.this.angleHistory.size()>=5){
                    PoseFilter.this.angleHistory.removeFirst();
                }
                PoseFilter.AngleSample currAngle = PoseFilter.this.new AngleSample(rotX,rotY,rotZ);
                PoseFilter.this.angleHistory.add(currAngle);
                double[] stdDevs = PoseFilter.this.computeStdDevs();
                double stdDevX = stdDevs[0];
                double stdDevY = stdDevs[1];
                double stdDevZ = stdDevs[2];

                if(((stdDevX > 2.5f) && (stdDevX < 300))||
                        ((stdDevY > 2.5f) && (stdDevY < 300))||
                        ((stdDevZ > 2.5f) && (stdDevZ < 300))){
                    PoseFilter.this.stable = false;
                }else{
                    PoseFilter.this.stable = true;
                }

            }
        };
    }

}
