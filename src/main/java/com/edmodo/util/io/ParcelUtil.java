package com.edmodo.util.io;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Constructor;

/**
 * Parcel helpers: booleans written as one byte (1 or 0), and objects whose parcel starts with the
 * name of their concrete class (as the subclasses of an abstract Parcelable write it), re-created
 * as that class.
 */
public final class ParcelUtil {

    private ParcelUtil() {
    }

    public static void writeBoolean(Parcel out, boolean value) {
        out.writeByte((byte) (value ? 1 : 0));
    }

    public static boolean readBoolean(Parcel in) {
        return in.readByte() != 0;
    }

    /**
     * Reads the class name at the parcel's position, without consuming it, and builds that
     * class from the parcel with its Parcel constructor (which reads the name itself first).
     *
     * @throws IllegalStateException if the named class can't be built from a parcel
     */
    public static Parcelable createSubclassFromParcel(Parcel in) {
        int start = in.dataPosition();
        String className = in.readString();
        in.setDataPosition(start);

        try {
            Class<?> subclass = Class.forName(className, true, ParcelUtil.class.getClassLoader());
            Constructor<?> constructor = subclass.getDeclaredConstructor(Parcel.class);
            constructor.setAccessible(true);
            return (Parcelable) constructor.newInstance(in);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Can't create " + className + " from a parcel", e);
        }
    }
}
