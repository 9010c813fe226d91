/*
 * Keeps the session's planes and anchors behind one lock. mergePlanes folds each frame's detected
 * planes into a persistent list keyed by the plane's updateCount field. updateAnchors refreshes
 * anchor poses through native code every tenth call, and clear empties everything when tracking is
 * lost. The getters return the live lists rather than copies, so callers see later changes.
 */
package com.tencent.tar;

import com.tencent.tar.jni.TARMarkerlessNative;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PlaneAnchorStore {
    private ArrayList<Plane> planes = new ArrayList<>();
    /**
     * Index over the same Plane objects held in planes, keyed by updateCount; clear and
     * mergePlanes change both together.
     */
    private Map<Integer, Plane> planesById = new HashMap<>();

    private final ArrayList<Anchor> anchors = new ArrayList<>();
    private final Object lock = new Object();

    /**
     * Calls to updateAnchors since the last native refresh.
     */
    private int updateCount = 0;

    PlaneAnchorStore(Session session){

    }

    /**
     * The lock guards only this read; the caller gets the same list object that later updates
     * mutate.
     */
    ArrayList<Anchor> getAnchors() {
        synchronized (lock) {
            return anchors;
        }
    }

    ArrayList<Plane> getPlanes(){
        synchronized (lock) {
            return planes;
        }
    }

    void clear(){
        synchronized (lock){
            planes.clear();
            anchors.clear();
            planesById.clear();
        }
    }

    ArrayList<Anchor> updateAnchors(){
        synchronized (lock) {
            ++updateCount;

            // The native refresh runs on calls 10, 20, 30 and so on, and the counter returns to 0
            // each time so it cannot grow without bound.
            if ((updateCount % 10) == 0) {
                updateCount = 0;

                for (Anchor a : anchors) {
                    Transform t = a.getPose();
                    float[] mat = new float[16];
                    t.toMatrix(mat, 0);
                    // The matrix is read back as the anchor's new pose afterwards, so any values
                    // the native call writes into it take effect.
                    TARMarkerlessNative.tarUpdateAnchorPose(a.getIndex(), a.getUuid().hashCode(), mat);
                    a.setPose(Transform.fromMatrix(mat));
                }
            }

            return anchors;
        }
    }

    ArrayList<Plane> mergePlanes(Collection<Plane> detected){
        synchronized (lock) {
            for (Plane p : detected) {
                // a known plane is updated, a new one is added
                if (planesById.containsKey(p.updateCount)) {
                    // A known plane keeps its identity: only its pose, boundary and confidence are
                    // copied from the newly detected instance.
                    planesById.get(p.updateCount).update(p.getPose(), p.getBoundaryPoints(), p.getConfidence());
                } else {
                    planesById.put(p.updateCount, p);
                    planes.add(p);
                }
            }
            return planes;
        }
    }
}
