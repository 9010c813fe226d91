/*
 * Request carrying a session id, a list of AppImageData and an integer scene, serialized as JCE
 * tags 0, 1 and 2. writeTo skips a null session id or a null list, but it always writes scene
 * because a primitive int cannot be null. readFrom reads the tags in the same order, using a
 * one-element prototype list for the element type and the current scene as the fallback value.
 * equals, display and displaySimple walk the three fields in tag order.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppImageRecognizeReq extends JceStruct implements Cloneable {
    /**
     * Prototype list holding one empty AppImageData, added by the static block and handed to
     * readFrom as the element-type template for tag 1.
     */
    static ArrayList<AppImageData> cache_images = new ArrayList();
    public ArrayList<AppImageData> images = null;
    /**
     * Defaults to 0 and is serialized on every writeTo call, so data from this writer always
     * contains tag 2.
     */
    public int scene = 0;
    public String sessionUuid = "";

    public AppImageRecognizeReq() {
    }

    public AppImageRecognizeReq(String sessionUuid, ArrayList<AppImageData> images, int scene) {
        this.sessionUuid = sessionUuid;
        this.images = images;
        this.scene = scene;
    }

    public String className() {
        return "QB.AppImageRecognizeReq";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer _ds = new JceDisplayer(stringBuilder, level);
        _ds.display(this.sessionUuid, "sessionUuid");
        _ds.display(this.images, "images");
        _ds.display(this.scene, "scene");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer _ds = new JceDisplayer(stringBuilder, level);
        _ds.displaySimple(this.sessionUuid, true);
        _ds.displaySimple(this.images, true);
        _ds.displaySimple(this.scene, false);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        AppImageRecognizeReq t = (AppImageRecognizeReq) o;
        if (JceUtil.equals(this.sessionUuid, t.sessionUuid) && JceUtil.equals(this.images, t.images) && JceUtil.equals(this.scene, t.scene)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.translator.QB.AppImageRecognizeReq";
    }

    public ArrayList<AppImageData> getImages() {
        return this.images;
    }

    public int getScene() {
        return this.scene;
    }

    public String getSessionUuid() {
        return this.sessionUuid;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream _ios) {
        this.sessionUuid = _ios.readString(0, false);
        this.images = (ArrayList) _ios.read(cache_images, 1, false);
        // The current scene is passed as the default value, so it stays at its prior value when
        // tag 2 is absent.
        this.scene = _ios.read(this.scene, 2, false);
    }

    public void setImages(ArrayList<AppImageData> images) {
        this.images = images;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.sessionUuid != null) {
            _os.write(this.sessionUuid, 0);
        }
        if (this.images != null) {
            _os.write(this.images, 1);
        }
        _os.write(this.scene, 2);
    }

    static {
        cache_images.add(new AppImageData());
    }
}
