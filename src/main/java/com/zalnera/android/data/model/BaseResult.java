/*
 * Base for serializable results that carry an error code and a message; subclasses must supply
 * toString. deepClone copies the whole object graph: it writes this object to an in-memory byte
 * array with Java serialization, then reads a new object back from those bytes. The result shares
 * no references with the source, and the caller must cast it to the concrete type.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class BaseResult implements Serializable {
    private int errorCode;
    private String message;

    public Object deepClone() {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        Object cloneObject = null;

        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            bais = new ByteArrayInputStream(baos.toByteArray());
            ois = new ObjectInputStream(bais);
            cloneObject = ois.readObject();

        } catch (Exception e) {
            // Any failure is logged and the method goes on to return null, so callers must check
            // for null. One such failure is NotSerializableException, raised when a reachable
            // field is not Serializable.
            LogUtils.error(""+e);
        } finally {
            // The streams are closed in reverse order of opening. Each close has its own try, so
            // one failing close does not skip the others.
            if (ois != null)
                try {
                    ois.close();
                } catch (Exception e) {
                    LogUtils.error(""+e);
                }
            if (bais != null)
                try {
                    bais.close();
                } catch (Exception e) {
                    LogUtils.error(""+e);
                }
            if (oos != null)
                try {
                    oos.close();
                } catch (Exception e) {
                    LogUtils.error(""+e);
                }
            if (baos != null)
                try {
                    baos.close();
                } catch (Exception e) {
                    LogUtils.error(""+e);
                }
        }
        return cloneObject;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public abstract String toString();
}
